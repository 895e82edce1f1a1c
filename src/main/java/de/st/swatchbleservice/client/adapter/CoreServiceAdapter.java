/*
 * Contract for core device operations: connecting by address with a first-time flag, disconnecting
 * and shutting down, error and event logging, status queries tagged with a correlation ID, GATT
 * service discovery, and firmware updates started from a FotaStarter and finished with a
 * FotaUpdateError.
 */
package de.st.swatchbleservice.client.adapter;

import android.bluetooth.BluetoothGatt;

import de.st.swatchbleservice.client.fota.FotaStarter;
import de.st.swatchbleservice.client.fota.FotaUpdateError;

public interface CoreServiceAdapter extends ClientAdapter {
    void connect(String address, boolean firstTime);

    void disconnect();

    void shutdown();

    void onCommandError(String error);

    void logEvent(String event);

    void getDeviceConnectionStatus(String address, long correlationID);

    void fotaUpdate(FotaStarter fotaStarter);

    void onFotaFinished(long correlationID, FotaUpdateError updateError);

    void discoverServices(BluetoothGatt gatt);
}
