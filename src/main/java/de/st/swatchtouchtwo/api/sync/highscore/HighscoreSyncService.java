/*
 * Creates one HighscoreSyncAdapter shared by all instances of this service and returns its sync
 * binder on bind.
 */
package de.st.swatchtouchtwo.api.sync.highscore;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HighscoreSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static HighscoreSyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        // The lock keeps two concurrent onCreate calls from building two adapters; onBind relies
        // on onCreate having set the field first.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new HighscoreSyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
