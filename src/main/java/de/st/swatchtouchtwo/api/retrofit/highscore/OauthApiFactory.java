/*
 * Builds OauthApi services for the highscore base URL through the shared ServiceFactory.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import de.st.swatchtouchtwo.api.ServiceFactory;

public class OauthApiFactory extends ServiceFactory<OauthApi> {

    public OauthApiFactory() {
        super(OauthApi.class, "https://highscore-api.example/");
    }
}
