/*
 * Retrofit interface for fan events and the fan highscore. It posts an event, and fetches the
 * overall highscore either as an Observable or as a Call, or fetches the highscore of one country.
 * The two getHighscoreObservable overloads differ only in the country path argument and in their
 * response types.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.model.highscore.HighscoreCountryResponse;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreEvent;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface FanEventApi {

    String FAN_URL = "api/v1/fan/";
    String EVENT = FAN_URL + "event";
    String HIGHSCORE = FAN_URL + "highscore";
    /**
     * Expands to api/v1/fan/highscore/{country}, and Retrofit fills the placeholder from the
     * country parameter.
     */
    String HIGSCORE_COUNTRY = HIGHSCORE + "/{country}";

    @POST (EVENT)
    Call<Void> sendFanEvent(@Header ("Authorization") String token,
                            @Body HighscoreEvent event);

    @GET (HIGHSCORE)
    Observable<HighscoreResponse> getHighscoreObservable(@Header ("Authorization") String token);

    @GET (HIGHSCORE)
    Call<HighscoreResponse> loadHighscore(@Header ("Authorization") String token);

    @GET (HIGSCORE_COUNTRY)
    Observable<HighscoreCountryResponse> getHighscoreObservable(@Header ("Authorization") String token,
                                                                @Path ("country") String country);
}
