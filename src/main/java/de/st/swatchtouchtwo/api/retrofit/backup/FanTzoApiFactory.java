/*
 * Builds FanTzoApi services; its relative event paths resolve against the backup host's base URL.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;

/**
 * @see FanTzoApi
 */
public class FanTzoApiFactory extends ServiceFactory<FanTzoApi> {

    public FanTzoApiFactory() {
        super(FanTzoApi.class, "https://backup-service.example/");
    }
}
