/*
 * Keeps a single FanSyncAdapter per process and returns its sync binder whenever the sync
 * framework binds to this service.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the FanSyncAdapter for the backup account (res/xml/syncadapter_fan.xml).
 */
public class FanSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static FanSyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        // onCreate precedes every onBind, so the adapter exists by then; the static field lets
        // later instances of the service reuse it.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new FanSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
