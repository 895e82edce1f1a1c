/*
 * Declares the auth service's form-encoded token request in two forms that hit the same endpoint:
 * a Call for synchronous execute() or enqueue(), and an Observable for RxJava chains. Retrofit
 * leaves out null form fields, so RegisterUserProvider's password grant sends no refresh_token.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.model.auth.AuthToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Defines the OauthAPI Service.
 */
public interface OauthApi {

    String TOKEN_URL = "Oauth/token";


    @FormUrlEncoded
    @POST(TOKEN_URL)
    Call<AuthToken> getToken(
            @Header("Authorization") String basicAuth
            , @Field("grant_type") String grantType
            , @Field("username") String userName
            , @Field("refresh_token") String refreshToken
            , @Field("password") String password);


    @FormUrlEncoded
    @POST(TOKEN_URL)
    Observable<AuthToken> getTokenObservable(
            @Header("Authorization") String basicAuth
            , @Field("grant_type") String grantType
            , @Field("username") String userName
            , @Field("refresh_token") String refreshToken
            , @Field("password") String password);
}
