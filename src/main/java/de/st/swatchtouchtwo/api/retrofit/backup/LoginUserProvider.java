/*
 * After login, reads the user's profile from the backup server, sets its marketing consent to the
 * flag given at construction, posts the profile back and emits the same token. As an RxJava Func1
 * it fits a flatMap step; both requests run synchronously with execute() and block the calling
 * thread. A non-200 reply becomes an HttpException and a network failure an IOException, each
 * emitted as an Observable error rather than thrown.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.model.auth.AuthToken;
import de.st.swatchtouchtwo.api.model.backup.BackendUser;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class LoginUserProvider implements Func1<AuthToken, Observable<AuthToken>> {

    private boolean mMarketingAccepted;
    private UserApiFactory mUserApiFactory;

    public LoginUserProvider(boolean acceptMarketing) {
        mUserApiFactory = new UserApiFactory();
        this.mMarketingAccepted = acceptMarketing;
    }

    @Override
    public Observable<AuthToken> call(AuthToken token) {

        try {
            Response<BackendUser> response = mUserApiFactory.createService()
                    .loadUserData(token.getCombinedToken())
                    .execute();

            // Only 200 counts as success; any other code, other 2xx codes included, ends the chain
            // with an error.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                BackendUser Backup_user = response.body();
                Backup_user.setConsent(mMarketingAccepted);
                return updateUserData(token, Backup_user);
            } else {
                return Observable.error(new HttpException(response));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }

    /**
     * Posts back the profile as it was read, with only the consent altered, and emits the given
     * token on success.
     */
    private Observable<AuthToken> updateUserData(AuthToken token, BackendUser user) {
        try {
            Response<BackendUser> response = mUserApiFactory.createService()
                    .sendUserData(token.getCombinedToken(), user)
                    .execute();
            if (response.code() == HttpURLConnection.HTTP_OK) {
                Timber.d("Updated marketing on Backup-Server for login successfull");
                return Observable.just(token);
            } else {
                return Observable.error(new HttpException(response));
            }
        } catch (IOException e) {
            return Observable.error(e);
        }
    }
}
