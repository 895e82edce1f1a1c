package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.model.backup.BackendVolleyGame;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Defines the Volley-Ball Service.
 */
public interface VolleyApi {

    /**
     * No leading slash, so the path resolves beneath the factory's base URL. Both calls use LIST
     * and differ only by GET or POST. The POST reply is parsed as a list of games.
     */
    String VOLLEY_URL = "api/v1/event/volley/";

    /**
     * URL to GET/POST Information to.
     */
    String SINGLE = VOLLEY_URL + "single";
    /**
     * URL to get a list of filtered information.
     */
    String LIST = VOLLEY_URL + "list";

    /**
     * Loads the volley-ball games from the backup-server for the given time-span.
     *
     * @param authToken - Auth token to login the user
     * @param from start date
     * @param until end date
     * @return list of volley-ball games for that time
     */
    @GET(LIST)
    Call<List<BackendVolleyGame>> loadVolleyGames(
            @Header("Authorization") String authToken
            , @Query("from") long from
            , @Query("until") long until);


    /**
     * Send volley-ball games to the backup server
     *
     * @param authToken - the authorization token
     * @param data      - list of unsynced volley games
     *
     * @return list of volley games to mark as synced
     */
    @POST(LIST)
    Call<List<BackendVolleyGame>> sendVolleyGames(
            @Header("Authorization") String authToken
            , @Body List<BackendVolleyGame> data);

}
