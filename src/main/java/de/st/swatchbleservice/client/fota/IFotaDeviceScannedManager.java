/*
 * Contract for handling a device found by a scan, given the current update status.
 */
package de.st.swatchbleservice.client.fota;

import de.st.swatchbleservice.connection.BleDeviceWrapper;

public interface IFotaDeviceScannedManager {

	public void handleScannedDevice(FotaUpdateHandler.Status fotaUpdateStatus, BleDeviceWrapper scannedDevice);
	
}
