package de.st.swatchtouchtwo.api.requests;

import android.content.Context;

import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponse;
import de.st.swatchtouchtwo.api.retrofit.highscore.FanEventApi;
import de.st.swatchtouchtwo.api.retrofit.highscore.FanEventApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;

import rx.Observable;

/**
 * Request entry implementation for the global highscore list.
 */
public class HighscoreRequest extends RequestEntry<HighscoreResponse> {

    /**
     * Public constructor.
     * @param context the context
     */
    public HighscoreRequest(Context context) {
        super(context, HighscoreResponse.class);
        // The span is read as milliseconds, so a cached load more than 10 ms after the last
        // request also starts a refresh.
        setCacheUpdateTimeSpan(10);
    }

    @Override
    public Observable<HighscoreResponse> requestData() {
        // The token is looked up when the observable is subscribed, on the subscriber's thread.
        return Observable.defer(() -> new FanEventApiFactory().<FanEventApi>createService()
                .getHighscoreObservable(AccountHelper.getTokenForAccount(getContext(), AccountType.HIGSCORE, true)));
    }
}
