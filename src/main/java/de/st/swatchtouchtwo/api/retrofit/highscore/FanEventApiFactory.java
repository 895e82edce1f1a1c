/*
 * Builds FanEventApi services for the highscore base URL through the shared ServiceFactory.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.ServiceFactory;

public class FanEventApiFactory extends ServiceFactory<FanEventApi> {

    public FanEventApiFactory() {
        super(FanEventApi.class, "https://highscore-api.example/");
    }
}
