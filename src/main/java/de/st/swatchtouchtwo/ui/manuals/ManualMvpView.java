/*
 * Callbacks the manual screen gets from its presenter: which manual entries to show, download
 * progress, finished loads, and a storage-permission request.
 */
package de.st.swatchtouchtwo.ui.manuals;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.ui.base.InfoMvpView;

public interface ManualMvpView extends InfoMvpView {

    void onManualLoaded(BleDeviceWrapper.WatchType watchType);

    void showManualEntry(BleDeviceWrapper.WatchType watchType);

    void onProgressDownload(BleDeviceWrapper.WatchType watchType, int progress);

    void onPermissionRequired();
}
