/*
 * Retrofit interface for the highscore account endpoints: creating a user, reading the current
 * user's info and changing its display name, each as an RxJava Observable. The Authorization
 * header value is sent exactly as the caller passes it.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.model.highscore.CreatedUser;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreUserInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;

import rx.Observable;

public interface AccountApi {

    String ACCOUNT_URL = "api/v1/account/";
    String CREATE = ACCOUNT_URL + "Create";
    String INFO = ACCOUNT_URL + "me";
    /**
     * Builds on INFO, so it resolves to api/v1/account/me/update.
     */
    String UPDATE = INFO + "/update";

    @GET (CREATE)
    Observable<CreatedUser> createUser();

    @GET (INFO)
    Observable<HighscoreUserInfo> getUserInfo(@Header ("Authorization") String token);

    @FormUrlEncoded
    @PATCH (UPDATE)
    Observable<HighscoreUserInfo> updateUser(@Header ("Authorization") String accessToken,
                                             @Field ("DisplayName") String newName);
}
