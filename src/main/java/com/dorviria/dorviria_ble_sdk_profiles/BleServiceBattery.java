/*
 * Reads the standard battery level from a connected GATT server and hands it to a delegate. linkUp
 * looks up the Battery Service and its Battery Level characteristic on the GATT object inherited
 * from GattProfile, caches both, and reports the outcome through didServiceLinkUp.
 * readBatteryLevel then starts a read whose result comes back through onCharacteristicRead.
 * isAvailable runs the same lookup statically without touching any fields. setDelegate has to be
 * called before linkUp or any read result, since those paths call the callback directly.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;

import java.util.UUID;

/**
 * Methods can be called optionally: readBatteryLevel()
 */
public class BleServiceBattery extends GattProfile {

    private static final String TAG = BleServiceBattery.class.getName();

    public static int BLE_INVALID_BATTERY;

    /**
     * didServiceLinkUp is always invoked synchronously from linkUp; didReadCurrentBatteryLevel
     * arrives later, once per read issued by readBatteryLevel.
     */
    public interface BleServiceBatteryCallback {
        void didServiceLinkUp(BleServiceBattery service, int status);
        void didReadCurrentBatteryLevel(BleServiceBattery service, int value, int status);
    }

    public BleServiceBatteryCallback mCallback;

    private BluetoothGattService mBatteryService = null;
    private BluetoothGattCharacteristic mBatteryCharacteristic = null;
    private int state = 5;

    public BleServiceBattery() {
    }

    /**
     * Read Battery Level
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Reads of any characteristic other than the cached battery level one are ignored,
        // including every read before linkUp succeeds, since the field is still null then.
        if (characteristic.equals(mBatteryCharacteristic) == false ||  gatt == null) {
            return;
        }
        Log.d(TAG, "onCharacteristicRead");
        // The level is read as one unsigned byte at offset 0, so it ranges 0 to 255; a first byte
        // of 0x4B gives 75. A null result means the value is too short, which is reported as level
        // 0 with GATT_FAILURE; a failed read keeps level 0 and passes its own status through.
        Integer batteryLevel = 0;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            batteryLevel = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            if (batteryLevel == null) {
                batteryLevel = 0;
                status = BluetoothGatt.GATT_FAILURE;
            }
        }

        mCallback.didReadCurrentBatteryLevel(this, batteryLevel, status);
    }

    /**
     * Start link to service
     */
    public boolean linkUp() {
        // On a null GATT object, failure is reported both through the callback and through the
        // return value.
        if (mBluetoothGatt == null) {
            Log.d(TAG, "You forget to call the method  bindBleCoreService(...)");
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // These are the Bluetooth SIG Battery Service (0x180F) and Battery Level characteristic
        // (0x2A19) in base-UUID form.
        UUID uuidService = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
        UUID uuidCharacteristic = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

        // Get battery service
        mBatteryService = mBluetoothGatt.getService(uuidService);
        if (mBatteryService == null) {
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // Get battery characteristic
        mBatteryCharacteristic = mBatteryService.getCharacteristic(uuidCharacteristic);
        if (mBatteryCharacteristic == null) {
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // Active success
        mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_SUCCESS);
        return true;
    }

    /**
     * Check if the service is available on the device
     */
    public static boolean isAvailable(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }

        UUID uuidService = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
        UUID uuidCharacteristic = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

        // Battery service is supported
        BluetoothGattService service = gatt.getService(uuidService);
        if (service == null) {
            return false;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuidCharacteristic);
        if (characteristic == null) {
            return false;
        }

        return true;
    }

    /**
     * Read Battery Level
     */
    public void readBatteryLevel() {
        // Does nothing until linkUp has cached the characteristic; the level then arrives
        // asynchronously in onCharacteristicRead rather than as a return value.
        if (mBluetoothGatt == null ||
                mBatteryCharacteristic == null) {
            return;
        }

        // Battery level
        mBluetoothGatt.readCharacteristic(mBatteryCharacteristic);

    }

    /**
     * Set the objective to call notification
     */
    public void setDelegate(BleServiceBatteryCallback callback) {
        mCallback = callback;
    }

    /**
     * Get service's name
     */
    @Override
    public final String getName() {
        return "Battery Service";
    }

}
