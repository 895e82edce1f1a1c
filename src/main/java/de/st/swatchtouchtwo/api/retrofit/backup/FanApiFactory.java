/*
 * Builds FanApi services by handing the interface and the backup host's base URL to
 * ServiceFactory.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;

/**
 * Creates FanAPIService.
 */
public class FanApiFactory extends ServiceFactory<FanApi> {

    public FanApiFactory() {
        super(FanApi.class, "https://backup-service.example/");
    }
}
