/*
 * Retrofit interface that posts an activity event as the request body to api/v1/action/event. The
 * returned Call has no response body, and the caller must execute or enqueue it.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.model.highscore.HighscoreEvent;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ActionApi {

    String ACTION_URL = "api/v1/action/";
    String EVENT = ACTION_URL + "event";

    @POST (EVENT)
    Call<Void> sendActivityEvent(@Header ("Authorization") String token,
                                 @Body HighscoreEvent event);
}
