/*
 * Builds PedoApi services for the highscore base URL through the shared ServiceFactory.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.ServiceFactory;

public class PedoApiFactory extends ServiceFactory<PedoApi> {

    public PedoApiFactory() {
        super(PedoApi.class, "https://highscore-api.example/");
    }
}
