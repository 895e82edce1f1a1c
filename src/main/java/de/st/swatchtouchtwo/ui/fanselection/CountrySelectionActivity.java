/*
 * Lets the user choose a country for the fan account from a searchable list. onCreate binds the
 * views, sets up the toolbar and hands the SearchView to the presenter. The presenter pushes the
 * sorted list, and later each filtered list, back through showCountries. Tapping a row stores the
 * country code in the fan account and starts a background highscore request for that country. It
 * then closes the screen at once without waiting for the request. onDestroy unbinds the views and
 * stops the presenter's search subscription.
 */
package de.st.swatchtouchtwo.ui.fanselection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.fan.CountryListAdapter;
import de.st.swatchtouchtwo.api.requests.HighscoreCountryRequest;
import de.st.swatchtouchtwo.api.requests.RequestProvider;
import de.st.swatchtouchtwo.data.Country;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.fan.FanConvertableFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.general.GeneralConvertableFactory;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.util.Util;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CountrySelectionActivity extends BtServiceActivity implements CountrySelectionMvpView{

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.activity_country_selection_search_view)
    SearchView mSearchView;

    @Bind(R.id.activity_country_selection_list)
    ListView mSearchList;

    @Bind(R.id.info_container)
    ViewGroup mInfoContainter;


    /**
     * The presenter is created with the activity and lives as long as it does.
     */
    private CountrySelectionPresenter mPresenter = new CountrySelectionPresenter();
    private CountryListAdapter mCountryListAdapter;

    public static void start(Activity activity){
        Intent i = new Intent(activity, CountrySelectionActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selection);
        // Binding must follow setContentView, because the fields can only be found in the inflated
        // layout; until then mToolbar and the other views are null.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, true, getString(R.string.choose_your_team));

        // attachView must come before init, because init calls getMvpView().showCountries right
        // away.
        mPresenter.attachView(this);
        mPresenter.init(this, mSearchView);

        // The tapped position is resolved through the adapter, so it refers to the row as
        // currently shown, including after filtering.
        mSearchList.setOnItemClickListener((parent, view, position, id) -> onCountrySelected(mCountryListAdapter.getItem(position)));
    }

    @OnClick(R.id.activity_country_selection_search_view)
    void onClick(View view){
        // A click anywhere on the collapsed search view expands it so the user can type a query.
        mSearchView.setIconified(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
        // Ends the debounced search stream so the presenter stops pushing lists into this
        // destroyed view.
        mPresenter.clearSubscription();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Fan_Country_View);
    }

    @Override
    public void showCountries(List<Country.Code> countries) {
        // The first call creates the adapter, attaches it and turns on fast scroll. Later calls,
        // which carry filter results, only swap the country list on the existing adapter.
        if(mCountryListAdapter == null){
            mSearchList.setFastScrollEnabled(true);
            mCountryListAdapter = new CountryListAdapter(countries);
            mSearchList.setAdapter(mCountryListAdapter);
        } else {
            mCountryListAdapter.setCountries(countries);
        }
    }

    @Override
    public void onCountrySelected(Country.Code country) {
        //track country
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile, AnalyticsTracker.Action.UserCountry, null, null);
        //update user account
        FanAccount fanAccount = DataManager.getInstance().getFanAccount();
        // The country is stored as its enum constant name and saved through DataManager before the
        // highscore request starts.
        fanAccount.setCountryCode(country.name());
        DataManager.getInstance().updateFanAccount(fanAccount);

        //update fan card to show right country fans
        RequestProvider.requestData(new HighscoreCountryRequest(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        emptyResponse -> {
                            Timber.d("updated UserHighscoreList for Country");
                            // On success the cached highscore list item is reset so the fan card
                            // is rebuilt for the new country; a failure is only logged.
                            GeneralConvertableFactory.getInstance().resetItem(FanConvertableFactory.HighscoreListConvertable.class);
                        },
                        throwable -> Timber.e("update user highscore for country failed: %s", throwable.getMessage()));

        // The screen closes right away; the request's callbacks run after that, and no
        // subscription is kept to cancel them.
        this.finish();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the toolbar home button come here: navigate up to the
        // parent activity, then finish this one.
        NavUtils.navigateUpTo(this, getParentActivityIntent());
        finish();
    }

    @Override
    protected ViewGroup getInfoContainerView() {
        // Hands the bound info container to the base activity.
        return mInfoContainter;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }




}
