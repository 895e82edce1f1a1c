/*
 * Builds and handles explicit broadcasts that announce a firmware update. The static factory
 * addresses an intent with the FOTA action to a given receiver subclass, and onReceive copies its
 * two extras into fields before it calls the subclass's onFotaAvailable.
 */
package de.st.swatchtouchtwo.ui.fota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class FotaReceiver extends BroadcastReceiver {

    public static final String ACTION_FOTA = "de.st.swatchvolley.FOTA";

    protected String mDeviceAddress = "";
    protected String mVendorId = "";

    public static <T extends FotaReceiver> Intent getFotaBroadcastIntent( Context context,
                                                                  Class<T> clazz,
                                                                  String deviceAddress,
                                                                  String fullFota) {

        Intent fotaIntent = new Intent( context, clazz );

        // The extras are added only when both values are non-empty. Otherwise the intent still
        // carries the action, but onReceive will not call onFotaAvailable.
        if (!TextUtils.isEmpty( deviceAddress ) && !TextUtils.isEmpty( fullFota )){
            fotaIntent.putExtra( "keyDeviceAddress", deviceAddress );
            fotaIntent.putExtra( "keyFullFota", fullFota );
        }

        fotaIntent.setAction( ACTION_FOTA );
        return fotaIntent;
    }

    @Override
    public void onReceive( Context context, Intent intent ) {

        if ( intent.getAction().equals( ACTION_FOTA ) ) {
            Bundle extras = intent.getExtras();

            if (extras != null && extras.containsKey( "keyDeviceAddress" )
                    && extras.containsKey( "keyFullFota" )
             ) {

                // The fields are set before the callback so onFotaAvailable can read them, and the
                // keyFullFota value is stored in mVendorId.
                mDeviceAddress = extras.getString( "keyDeviceAddress" );
                mVendorId = extras.getString( "keyFullFota" );

                onFotaAvailable();
            }
        }
    }

    public abstract void onFotaAvailable();
}
