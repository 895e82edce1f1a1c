/*
 * Retrofit interface for the activity backup endpoints. The same list path takes a POST to upload
 * activities and a GET to fetch them for a from–until range. Each call carries the token in the
 * Authorization header.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.model.backup.BackendActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActivityApi {
    public static final String ACTIVITY_URL = "api/v1/event/activity/";

    public static final String LIST = ACTIVITY_URL + "list";
    public static final String SINGLE = ACTIVITY_URL + "single";

    @POST(LIST)
    Call<List<BackendActivity>> sendActivities(@Header("Authorization") String token, @Body List<BackendActivity> data);

    /**
     * Returns a Call rather than running the request, so the caller chooses between execute and
     * enqueue.
     */
    @GET(LIST)
    Call<List<BackendActivity>> loadActivities(@Header("Authorization") String token, @Query("from") long from, @Query("until") long until);
}
