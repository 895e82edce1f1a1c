/*
 * Finishes account registration. Given the backup server's reply to the register request, it
 * fetches an OAuth token with the new user's e-mail and password, then posts a profile carrying
 * the user name and marketing consent, and emits the token. Each request runs synchronously with
 * execute(), so this step blocks its thread. Failures are emitted as Observable errors: an
 * ApiUserError built from the parsed error body when the register or token request fails, an
 * HttpException when the profile post fails, and the IOException itself on a network or parse
 * failure.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;
import de.st.swatchtouchtwo.api.model.BaseErrorResponse;
import de.st.swatchtouchtwo.api.model.auth.AuthToken;
import de.st.swatchtouchtwo.api.model.backup.BackendUser;
import de.st.swatchtouchtwo.api.model.backup.RegisterUser;
import de.st.swatchtouchtwo.api.retrofit.ApiUserError;
import de.st.swatchtouchtwo.util.Util;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class RegisterUserProvider implements Func1<Response<Void>, Observable<AuthToken>> {
    /**
     * Holds the registration data; its e-mail and password are the credentials for the token
     * request.
     */
    private RegisterUser mUser;
    private boolean mAcceptMarketing;

    public RegisterUserProvider(RegisterUser user, boolean acceptMarketing) {
        this.mUser = user;
        this.mAcceptMarketing = acceptMarketing;
    }

    @Override
    public Observable<AuthToken> call(Response<Void> voidResponse) {
        if (voidResponse.code() == HttpURLConnection.HTTP_OK) {
            //The backup-server response with success, when the user was created
            Timber.d("register Account: User has been registered. Create local user account");
            //Get authentication token with auth-service

            Call<AuthToken> token = new OauthApiFactory().createService().getToken(
                    ServiceFactory.getAuthenticationString()
                    , "password"
                    , mUser.getEmail()
                    , null
                    , mUser.getPassword());
            // The password grant passes null for the refresh token, and the Authorization header
            // comes from ServiceFactory's basic authentication string.
            try {
                Response<AuthToken> tokenResponse = token.execute();
                if (tokenResponse.code() == HttpURLConnection.HTTP_OK) {
                    return updateUserOnBackend(tokenResponse.body());
                } else {
                    BaseErrorResponse errorResponse = Util.parseErrorBody(tokenResponse.errorBody()
                            , BaseErrorResponse.class);

                    return Observable.error(new ApiUserError(errorResponse
                            , "API.getToken() returned no HTTP_OK"));
                }
            } catch (IOException ioE) {
                return Observable.error(ioE);
            }

        } else {
            try {
                // parseErrorBody can throw IOException, which the catch below emits as it is.
                BaseErrorResponse errorResponse = Util.parseErrorBody(voidResponse.errorBody()
                        , BaseErrorResponse.class);

                return Observable.error(new ApiUserError(errorResponse
                        , "API.registerUser() returned no HTTP_OK"));
            } catch (IOException ioE) {
                return Observable.error(ioE);
            }

        }
    }

    private Observable<AuthToken> updateUserOnBackend(AuthToken authToken) {
        // A fresh BackendUser carries only the user name and consent, unlike LoginUserProvider,
        // which posts back the profile it loads first.
        BackendUser Backup_user = new BackendUser();
        Backup_user.setUserName(mUser.getUserName());
        Backup_user.setConsent(mAcceptMarketing);

        try {
            Response<BackendUser> response = new UserApiFactory().createService()
                    .sendUserData(authToken.getCombinedToken(), Backup_user)
                    .execute();

            if (response.code() == HttpURLConnection.HTTP_OK) {
                Timber.d("User registered on Backup-Server successfull");
                return Observable.just(authToken);
            } else {
                return Observable.error(new HttpException(response));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }
}
