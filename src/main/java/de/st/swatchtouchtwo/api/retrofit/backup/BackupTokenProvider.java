/*
 * Fetches an access token for an email and password with grant type "password" and delivers it as
 * an RxJava Observable. get wraps a provider in Observable.defer, so no request is made until
 * someone subscribes, and a new one is made for each subscription. call runs the request
 * synchronously on the subscribing thread.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;
import de.st.swatchtouchtwo.api.model.BaseErrorResponse;
import de.st.swatchtouchtwo.api.model.auth.AuthToken;
import de.st.swatchtouchtwo.api.model.backup.RegisterUser;
import de.st.swatchtouchtwo.api.retrofit.ApiUserError;
import de.st.swatchtouchtwo.util.Util;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func0;

public class BackupTokenProvider implements Func0<Observable<AuthToken>> {
    private RegisterUser mUser;

    private BackupTokenProvider(RegisterUser user){
        mUser = user;
    }

    @Override
    public Observable<AuthToken> call(){
        OauthApiFactory factory = new OauthApiFactory();
        OauthApi api = factory.createService();
        Call<AuthToken> call =
                api.getToken(ServiceFactory.getAuthenticationString(),"password",mUser.getEmail(),null,mUser.getPassword());
        try {
            Response<AuthToken> tokenResponse = call.execute();
            // Only status 200 counts as success; any other code, including other 2xx codes,
            // becomes an ApiUserError holding the parsed error body.
            if (tokenResponse.code()==200){
                return Observable.just(tokenResponse.body());
            }
            ApiUserError usr = new ApiUserError(
                    Util.parseErrorBody(tokenResponse.errorBody(),BaseErrorResponse.class), "API.getToken() returned no HTTP_OK");
            return Observable.error(usr);
        } catch (IOException e) {
            return Observable.error(e);
        }
    }

    public static Observable<AuthToken> get(String pass, String email){
        return Observable.defer(new BackupTokenProvider(new RegisterUser(null,pass,email)));
    }

}
