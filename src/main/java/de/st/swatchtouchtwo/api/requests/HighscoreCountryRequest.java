package de.st.swatchtouchtwo.api.requests;

import android.content.Context;

import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreCountryResponse;
import de.st.swatchtouchtwo.api.retrofit.highscore.FanEventApi;
import de.st.swatchtouchtwo.api.retrofit.highscore.FanEventApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;

import rx.Observable;

/**
 * Request entry implementation for the local user country highscore request.
 */
public class HighscoreCountryRequest extends RequestEntry<HighscoreCountryResponse> {

    /**
     * Public constructor.
     * @param context the context
     */
    public HighscoreCountryRequest(Context context) {
        super(context, HighscoreCountryResponse.class);
        // The span is read as milliseconds, so a cached load more than 10 ms after the last
        // request also starts a refresh.
        setCacheUpdateTimeSpan(10);
    }

    @Override
    public Observable<HighscoreCountryResponse> requestData() {
        // The account is captured when the observable is built, and its country code is read
        // inside flatMap.
        FanAccount fanAccount = DataManager.getInstance().getFanAccount();
        // The token is fetched when the observable is subscribed, on the subscriber's thread.
        return Observable.fromCallable(() -> AccountHelper.getTokenForAccount(getContext(), AccountType.HIGSCORE, true))
                .flatMap(s -> new FanEventApiFactory().<FanEventApi>createService().getHighscoreObservable(s, fanAccount.getCountryCode()));
    }
}
