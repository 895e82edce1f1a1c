package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.model.backup.BackendVolleyFan;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Defines FanTzoService.
 */
public interface FanTzoApi {

    /**
     * No leading slash, so the path resolves beneath the factory's base URL. Both calls below use
     * LIST and differ only by GET or POST.
     */
    String FAN_TZO_URL = "api/v1/event/fantzo/";

    /**
     * URL to GET/POST Information to.
     */
    String SINGLE = FAN_TZO_URL + "single";
    /**
     * URL to get a list of filtered information.
     */
    String LIST = FAN_TZO_URL + "list";


    /**
     * Gets the volley-ball fan events from the backup-server.
     *
     * @param authToken - the authorization token
     * @param from - start date
     * @param until - end date
     * @return list of volley-ball fan events
     */
    @GET(LIST)
    Call<List<BackendVolleyFan>> loadVolleyFanEvents(
            @Header("Authorization") String authToken
            , @Query("from") long from
            , @Query("until") long until);

    /**
     * Send volley-ball fan events to the backup server
     *
     * @param authToken - the authorization token
     * @param data      - list of unsynced volley-ball fan events
     *
     * @return list of volley-ball fan events to mark as synced
     */
    @POST(LIST)
    Call<List<BackendVolleyFan>> sendVolleyFanEvents(
            @Header("Authorization") String authToken
            , @Body List<BackendVolleyFan> data);



}
