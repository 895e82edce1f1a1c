/*
 * Supplies the sorted country list to the view and filters it as the user types. init shows the
 * full sorted list and then subscribes to the SearchView's query changes. Each query is debounced,
 * matched case-insensitively as a substring of the display names, and the result is delivered on
 * the main thread. The view must be attached before init, and clearSubscription ends the search
 * stream.
 */
package de.st.swatchtouchtwo.ui.fanselection;

import android.content.Context;
import android.widget.SearchView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.Country;
import de.st.swatchtouchtwo.data.CountryComparator;
import de.st.swatchtouchtwo.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class CountrySelectionPresenter extends BasePresenter<CountrySelectionMvpView>{

    /**
     * Starts as an already-unsubscribed placeholder, so clearSubscription does nothing if init
     * never ran.
     */
    Subscription mSubscription = Subscriptions.unsubscribed();
    List<Country.Code> countries;

    public void init(Context context, SearchView searchView){
        // Kept as the source list for every later filter, and sorted in place once here.
        countries = Country.getAll();
        Collections.sort(countries, new CountryComparator());
        getMvpView().showCountries(countries);

        // Debounce passes a query only after no new one has arrived for general_delay
        // milliseconds. For example, typing "ger" quickly gives a single filter call for "ger".
        // Errors are shown through showError.
        mSubscription = SearchCountryObservable.get(searchView)
                .debounce(context.getResources().getInteger(R.integer.general_delay), TimeUnit.MILLISECONDS)
                .flatMap(this::filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        filteredCountries -> getMvpView().showCountries(filteredCountries),
                        throwable -> getMvpView().showError(throwable.getMessage())
                );

    }

    private Observable<List<Country.Code>> filter(String filter) {
        // A cleared query returns the full list, which was already sorted in init.
        if(filter.isEmpty()){
            //return the complete list if filter is empty
            return Observable.just(countries);
        }

        List<Country.Code> filterList = new ArrayList<>();
        for (Country.Code country : countries){
            // Both sides are lowercased, so the filter "MAN" matches a display name such as
            // "Germany".
            if(country.getDisplayName().toLowerCase().contains(filter.toLowerCase())){
                filterList.add(country);
            }
        }
        Collections.sort(filterList, new CountryComparator());
        return Observable.just(filterList);
    }

    public void clearSubscription(){
        if(!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }


}
