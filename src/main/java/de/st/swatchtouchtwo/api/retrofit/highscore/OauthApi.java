/*
 * Retrofit interface that asks for an OAuth token by form-posting username, password and
 * grant_type to Oauth/token. The password field is marked encoded, so Retrofit sends it without
 * URL-encoding it again.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.model.highscore.HighscoreToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OauthApi {

    String TOKEN_URL = "Oauth/token";

    @FormUrlEncoded
    @POST (TOKEN_URL)
    Call<HighscoreToken> getToken(
            @Field ("username") String deviceId,
            @Field (value = "password", encoded = true) String password,
            @Field ("grant_type") String grantType);
}
