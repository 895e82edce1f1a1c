/*
 * Shares one VolleyFanSyncAdapter across the process and returns its sync binder to whoever binds.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the VolleyFanSyncAdapter for the backup account (res/xml/syncadapter_volley_fan.xml).
 */
public class VolleyFanSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static VolleyFanSyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        // The null check under the lock means a second service instance reuses the first adapter;
        // onBind then reads the field, which onCreate has set.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new VolleyFanSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
