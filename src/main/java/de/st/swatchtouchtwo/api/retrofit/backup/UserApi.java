/*
 * Declares the backup server's requests to read and replace the signed-in user's profile at a
 * single path, each as a Call for synchronous use and as an Observable for RxJava chains. The
 * Authorization header takes the token in its combined form, as the providers pass it.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.model.backup.BackendUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Defines the user API Service.
 */
public interface UserApi {

    String USER_URL = "api/v1/user/";

    String GOALS = USER_URL + "me/goals";

    String INFO = USER_URL + "me";

    @GET(INFO)
    Call<BackendUser> loadUserData(@Header("Authorization") String authHeader);

    @GET(INFO)
    Observable<BackendUser> loadUserDataReactive(@Header("Authorization") String authHeader);


    @POST(INFO)
    Call<BackendUser> sendUserData(
            @Header("Authorization") String authHeader
            , @Body BackendUser user);

    @POST(INFO)
    Observable<BackendUser> sendUserDataReactive(
            @Header("Authorization") String authHeader
            , @Body BackendUser user);

}
