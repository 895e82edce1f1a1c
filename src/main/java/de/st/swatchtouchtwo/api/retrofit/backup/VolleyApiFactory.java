/*
 * Builds VolleyApi services; the trailing slash on the base URL lets its relative paths append.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;

/**
 * @see VolleyApi
 */
public class VolleyApiFactory extends ServiceFactory<VolleyApi> {

    public VolleyApiFactory() {
        super(VolleyApi.class, "https://backup-service.example/");
    }
}
