/*
 * Completes a SyncFragment's sync: it registers the connected watch, writes the synced data to the
 * database, then after 200 ms logs pairing analytics and swaps the pairing info for the ready
 * button. Either failure goes to the delegate's syncError instead.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.os.Handler;
import android.view.View;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;

class SyncFinishedRunnable implements Runnable {
    final SyncFragment fragment;

    SyncFinishedRunnable(SyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        BleDeviceWrapper connectedDevice = fragment.getIntroActivity().getService().getConnectedDevice();
        if (connectedDevice != null && DataManager.getInstance().registerDevice(connectedDevice)) {
            if (fragment.mSyncDelegate.writeSyncedDataToDb()) {

                // The no-argument Handler uses the current thread's Looper, so run needs a thread
                // that has one.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    fragment.trackPairingEvents(connectedDevice);
                    fragment.mReadButton.setVisibility(View.VISIBLE);
                    fragment.mPairingInfo.setVisibility(View.GONE);
                }, 200);
            } else {
                fragment.mSyncDelegate.syncError("Could not write data to DB");
            }
        } else {
            fragment.mSyncDelegate.syncError("Could not register device");
        }
    }
}
