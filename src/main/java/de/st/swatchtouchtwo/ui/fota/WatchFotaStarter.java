/*
 * Specializes FotaStarter for FotaActivity by passing the activity and FotaActivity's class to the
 * base constructor.
 */
package de.st.swatchtouchtwo.ui.fota;

import android.app.Activity;

import de.st.swatchbleservice.client.fota.FotaStarter;

public class WatchFotaStarter extends FotaStarter<FotaActivity>{

    public WatchFotaStarter( Activity activity ) {
        super( activity, FotaActivity.class );
    }
}
