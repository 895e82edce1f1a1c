/*
 * Retrofit interface that posts a pedometer event as the request body to api/v1/pedo/event. The
 * returned Call has no response body, and the caller must execute or enqueue it.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.model.highscore.HighscoreEvent;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PedoApi {

    String PEDO_URL = "api/v1/pedo/";
    String EVENT = PEDO_URL + "event";

    @POST (EVENT)
    Call<Void> sendPedoEvent(@Header ("Authorization") String token,
                             @Body HighscoreEvent event);
}
