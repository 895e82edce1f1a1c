package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.model.backup.BackendPedo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Interface for pedometer backup calls.
 */
public interface PedoApi {

    /**
     * No leading slash, so the path resolves beneath the factory's base URL. loadSteps and
     * sendSteps both use LIST and differ only by method.
     */
    String PEDO_URL = "api/v1/event/pedo/";

    /**
     * URL to GET/POST Information to.
     */
    String SINGLE = PEDO_URL + "single";
    /**
     * URL to get a list of filtered information.
     */
    String LIST = PEDO_URL + "list";

    /**
     * Loads the pedometer-steps from the backup-server for the given time-span.
     *
     * @param authToken - Auth token to login the user
     * @param from - start date
     * @param until - end date
     * @return Backend-steps for that time
     */
    @GET(LIST)
    Call<List<BackendPedo>> loadSteps(
            @Header("Authorization") String authToken
            , @Query("from") long from
            , @Query("until") long until);

    /**
     * Write Pedo updates to Backup-server.
     * @param authToken User authtoken
     * @param data Pedo data to write to.
     * @return backend-pedometer updates
     */
    @POST(LIST)
    Call<List<BackendPedo>> sendSteps(
            @Header("Authorization") String authToken
            , @Body List<BackendPedo> data);


}
