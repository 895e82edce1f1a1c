/*
 * Builds PedoApi services by handing the interface and the backup host's base URL to
 * ServiceFactory.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;

/**
 * @see PedoApi
 */
public class PedoApiFactory extends ServiceFactory<PedoApi> {

    public PedoApiFactory() {
        super(PedoApi.class, "https://backup-service.example/");
    }
}
