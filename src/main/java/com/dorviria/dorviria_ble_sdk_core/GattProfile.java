package com.dorviria.dorviria_ble_sdk_core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Base of the SDK profiles and the watch service clients: a GattService that BleCoreService drives.
 * BleCoreService passes characteristic reads and writes to every registered profile; a profile
 * overrides the ones it handles.
 */
public abstract class GattProfile extends GattService {

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }
}
