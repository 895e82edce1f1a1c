/*
 * Retrofit interface for account endpoints, whose paths are built by appending to the shared
 * account prefix. Registration and password change return RxJava Observables of raw Responses with
 * no body, so callers must check the HTTP status themselves. Password change also needs the token
 * in the Authorization header.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.model.backup.ChangePasswordRequest;
import de.st.swatchtouchtwo.api.model.backup.RegisterUser;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface AuthApi {
    public static final String ACCOUNT_URL ="api/Account/";

    public static final String REGISTER = ACCOUNT_URL +"Register";
    public static final String SET_PASSWORD = ACCOUNT_URL +"SetPassword";
    public static final String LOGOUT = ACCOUNT_URL +"Logout";
    public static final String AVAILABLE = ACCOUNT_URL +"available";
    public static final String CHANGE_PASSWORD = ACCOUNT_URL+"ChangePassword";

    @POST(REGISTER)
    Observable<Response<Void>> registerUser(@Body RegisterUser user );

    @POST(CHANGE_PASSWORD)
    Observable<Response<Void>> changePassword(@Header("Authorization") String token, @Body ChangePasswordRequest request);
}
