/*
 * Retrofit endpoint that fetches the manual list as an RxJava stream from a relative JSON path.
 */
package de.st.swatchtouchtwo.api.retrofit.manuals;

import de.st.swatchtouchtwo.api.model.manuals.Manual;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface ManualApi {

    String MANUAL_URL = "manuals/manuals.json";

    @GET(MANUAL_URL)
    Observable<List<Manual>> loadManuals();
}
