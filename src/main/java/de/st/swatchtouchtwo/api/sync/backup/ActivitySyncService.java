/*
 * Holds one ActivitySyncAdapter for the process and hands the sync framework its binder on bind.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the ActivitySyncAdapter for the backup account (res/xml/syncadapter_activity.xml).
 */
public class ActivitySyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static ActivitySyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        // Static and guarded by a lock, so the adapter is built once and reused by later instances
        // of this service; onBind relies on onCreate having run first.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new ActivitySyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
