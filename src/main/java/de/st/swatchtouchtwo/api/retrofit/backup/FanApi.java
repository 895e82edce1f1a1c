package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.model.backup.BackendFan;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Defines FanApi.
 */
public interface FanApi {

    /**
     * No leading slash, so the path resolves beneath the factory's base URL.
     */
    String FAN_URL = "api/v1/event/fan/";

    /**
     * URL to GET/POST Information to.
     */
    String SINGLE = FAN_URL + "single";
    /**
     * URL to get a list of filtered information.
     */
    String LIST = FAN_URL + "list";



    /**
     * Loads the fan games from the backup-server for the given time-span.
     *
     * @param authToken - the authorization token
     * @param from - start date
     * @param until - end date
     * @return list of fan games for that time
     */
    @GET(LIST)
    Call<List<BackendFan>> loadFanGames(
            @Header("Authorization") String authToken
            , @Query("from") long from
            , @Query("until") long until);
    /**
     * Uploads fan games to the same list path that loadFanGames reads, told apart only by POST.
     * The response body is parsed as a list of fan games.
     */
    @POST(LIST)
    Call<List<BackendFan>> sendFanGames(
            @Header("Authorization") String authToken
            , @Body List<BackendFan> data);

}
