/*
 * Turns a SearchView's query text changes into an RxJava Observable of strings. Subscribing
 * installs a query listener that emits each changed query while the subscriber is still
 * subscribed. Submit events are not emitted.
 */
package de.st.swatchtouchtwo.ui.fanselection;

import android.widget.SearchView;

import rx.Observable;
import rx.Subscriber;

public class SearchCountryObservable implements Observable.OnSubscribe<String>{
    public SearchView mSearchView;

    public SearchCountryObservable(SearchView searchView){
        mSearchView = searchView;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        if(mSearchView != null) {
            // Each new subscription replaces the view's listener, so only the latest subscriber
            // gets queries; with a null view nothing is ever emitted.
            mSearchView.setOnQueryTextListener(new SearchListener(subscriber));
        }
    }

    public static Observable<String> get(SearchView searchView){
        return Observable.create(new SearchCountryObservable(searchView));
    }


    private class SearchListener implements SearchView.OnQueryTextListener{

        private Subscriber<? super String> mSubscriber;

        public SearchListener(Subscriber<? super String> subscriber){
            mSubscriber = subscriber;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView's default behavior.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            if(mSubscriber != null && !mSubscriber.isUnsubscribed()) {
                mSubscriber.onNext(query);
            }
            // Returning true marks the text change as handled by this listener.
            return true;
        }
    }

}
