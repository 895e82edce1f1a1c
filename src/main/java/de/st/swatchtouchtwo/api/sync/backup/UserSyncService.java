/*
 * Serves the binder of a process-wide UserSyncAdapter to the sync framework.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the UserSyncAdapter for the backup account (res/xml/syncadapter_user.xml).
 */
public class UserSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static UserSyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        // Built here because onCreate runs before onBind; the application context is used because
        // the adapter outlives this service instance.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new UserSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
