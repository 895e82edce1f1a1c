/*
 * Binds ActivityApi to the backup service's base URL through the ServiceFactory base class.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import de.st.swatchtouchtwo.api.ServiceFactory;

public class ActivityApiFactory extends ServiceFactory<ActivityApi> {

    public ActivityApiFactory(){
        super(ActivityApi.class, "https://backup-service.example/");
    }
}
