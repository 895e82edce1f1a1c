/*
 * Keeps one VolleySyncAdapter for the whole process and hands its binder to the sync framework.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the VolleySyncAdapter for the backup account (res/xml/syncadapter_volley.xml).
 */
public class VolleySyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static VolleySyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        // Only the first onCreate builds the adapter; later ones find it set. The application
        // context is passed since the adapter is static and lives past this service.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new VolleySyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
