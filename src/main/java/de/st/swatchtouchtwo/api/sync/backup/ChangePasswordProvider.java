/*
 * An RxJava mapping step for change-password responses. It emits true on HTTP 200. Otherwise it
 * parses the error body into a BaseErrorResponse and emits an ApiUserError, or it emits the
 * IOException if parsing fails.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import de.st.swatchtouchtwo.api.model.BaseErrorResponse;
import de.st.swatchtouchtwo.api.retrofit.ApiUserError;
import de.st.swatchtouchtwo.util.Util;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class ChangePasswordProvider implements Func1<Response<Void>, Observable<Boolean>> {

    public ChangePasswordProvider() {
    }

    @Override
    public Observable<Boolean> call(Response<Void> response) {
        if(response.code() == HttpURLConnection.HTTP_OK) {
            Timber.d("Password has changed");
            return Observable.just(true);
        } else {
            try {
                // The error body is parsed only on failure, so on success it is never touched.
                BaseErrorResponse parsedError = Util.parseErrorBody(response.errorBody(), BaseErrorResponse.class);
                return Observable.error(new ApiUserError(parsedError,"API.changePassword() returned no HTTP_OK"));
            } catch (IOException e) {
                return Observable.error(e);
            }
        }
    }

    /**
     * Returns a fresh mapper for each call, for use with flatMap on the change-password response
     * stream.
     */
    public static Func1<Response<Void>,Observable<Boolean>> checkResponse() {
        return new ChangePasswordProvider();
    }
}
