/*
 * Binds ManualApi to its base URL, against which the relative manual path resolves.
 */
package de.st.swatchtouchtwo.api.retrofit.manuals;

import de.st.swatchtouchtwo.api.ServiceFactory;

public class ManualApiFactory extends ServiceFactory<ManualApi> {

    public ManualApiFactory() {
        super(ManualApi.class, "https://storage.example/");
    }
}
