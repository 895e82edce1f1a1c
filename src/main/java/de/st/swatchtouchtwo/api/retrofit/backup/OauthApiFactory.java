/*
 * Builds OauthApi services on the auth host, apart from the backup host the other APIs use.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;

/**
 * @see OauthApi
 */
public class OauthApiFactory extends ServiceFactory<OauthApi> {

    public OauthApiFactory() {
        super(OauthApi.class, "https://auth-service.example/");
    }
}
