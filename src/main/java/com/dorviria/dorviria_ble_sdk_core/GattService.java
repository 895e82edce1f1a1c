/*
 * Base for per-device profiles that attach to a BleCoreService: bindBleCoreService stores the
 * connection and registers the profile so the service's reflective callback dispatch reaches it,
 * and unbindBleCoreService undoes both.
 */
package com.dorviria.dorviria_ble_sdk_core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

public abstract class GattService {

    protected BluetoothGatt mBluetoothGatt = null;
    protected BluetoothDevice mBluetoothDevice = null;
    protected int mState = 5;

    /**
     * Keeps mBluetoothDevice in step with mBluetoothGatt; passing null clears both.
     */
    protected void setGatt(BluetoothGatt gatt) {

        mBluetoothGatt = gatt;

        if (gatt == null) {
            mBluetoothDevice = null;
        } else {
            mBluetoothDevice = gatt.getDevice();
        }
    }

    public void unLink() {

    }

    public BluetoothDevice getDevice() {

        return mBluetoothDevice;
    }

    public abstract String getName();

    public void bindBleCoreService(BleCoreService bleCoreService, BluetoothGatt bluetoothGatt) {

        setGatt(bluetoothGatt);
        bleCoreService.addProfile(GattService.this);
    }

    public void unbindBleCoreService(BleCoreService bleCoreService) {

        if (bleCoreService == null) {
            return;
        }

        bleCoreService.removeProfile(this);
        setGatt(null);
    }
}
