/*
 * Creates one PedoSyncAdapter per process, using the application context, and gives its binder to
 * the sync framework on bind.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the PedoSyncAdapter for the backup account (res/xml/syncadapter_pedo.xml).
 */
public class PedoSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static PedoSyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        // The lock with the null check builds the adapter only once even if onCreate calls
        // overlap; the static field keeps it for later service instances.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new PedoSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
