/*
 * Callback that receives each scanned device as a wrapper.
 */
package de.st.swatchbleservice.connection;

public interface OnDeviceScannedListener {

    void onDeviceScanned(BleDeviceWrapper wrapper);
}
