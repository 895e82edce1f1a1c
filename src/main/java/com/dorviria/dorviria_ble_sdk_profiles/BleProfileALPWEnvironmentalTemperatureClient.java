/*
 * Reads current, maximum and minimum temperature from three characteristics of a custom GATT
 * service and reports each as a float equal to the raw value divided by 100. linkUp looks up the
 * service and its three characteristics on the bound connection, caches them and tells the
 * delegate whether all were found. Each read method requests one characteristic, and
 * onCharacteristicRead identifies which one answered and calls the matching delegate method.
 * isAvailable runs the same lookups without caching. Set the delegate before linkUp, which calls
 * it unconditionally.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;

import java.util.UUID;

public class BleProfileALPWEnvironmentalTemperatureClient extends GattProfile {
    private static final String TAG = "com.dorviria.dorviria_ble_sdk_profiles.BleProfileALPWEnvironmentalTemperatureClient";

    private BluetoothGattService mEnvironmentaltemperatureService = null;
    private BluetoothGattCharacteristic mCurrentTemperatureCharacteristic = null;
    private BluetoothGattCharacteristic mMaxTemperatureCharacteristic = null;
    private BluetoothGattCharacteristic mMinTemperatureCharacteristic = null;

    public static float BLEALPWENVIRONMENTALTEMPERATURE_INVALID_TEMPERATUE = -327.68f;

    public BleEnvironmentalTemperatureProfileCallback mCallback;

    private int state = 5;

    public interface BleEnvironmentalTemperatureProfileCallback {
        public void didServiceLinkUp(BleProfileALPWEnvironmentalTemperatureClient service, int status);

        public void didReadCurrentTemperature(BleProfileALPWEnvironmentalTemperatureClient service, float temperature, int status);

        public void didReadMinimumTemperature(BleProfileALPWEnvironmentalTemperatureClient service, float temperature, int status);

        public void didReadMaximumTemperature(BleProfileALPWEnvironmentalTemperatureClient service, float temperature, int status);

    }


    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // Results from other connections, and every result while no delegate is set, are ignored.
        if (gatt.equals(mBluetoothGatt) == false) return;

        if (mCallback == null) return;

        Integer value = 0;

        // Only successful reads of a cached characteristic reach the delegate; a failed read
        // produces no callback.
        if (characteristic.equals(mCurrentTemperatureCharacteristic) && status == BluetoothGatt.GATT_SUCCESS) {
            // The value is read as signed, so readings below zero survive: little-endian bytes
            // 0x6A 0xFF give -150, reported as -1.5f by the float division.
            value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0);
            mCallback.didReadCurrentTemperature(this, value / 100.0f, status);
        } else if (characteristic.equals(mMaxTemperatureCharacteristic) && status == BluetoothGatt.GATT_SUCCESS) {
            value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0);
            mCallback.didReadMaximumTemperature(this, value / 100.0f, status);
        } else if (characteristic.equals(mMinTemperatureCharacteristic) && status == BluetoothGatt.GATT_SUCCESS) {
            value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0);
            mCallback.didReadMinimumTemperature(this, value / 100.0f, status);
        }

    }

    /**
     * Checks whether the service and its characteristics are present on the remote device.
     */
    public static boolean isAvailable(BluetoothGatt bluetoothGatt) {

        if (bluetoothGatt == null)
            return false;

        UUID PROFILE_UUID = UUID.fromString("00005401-0000-0041-4c50-574953450000");
        UUID PROFILECURRENTTEMPERATURE_UUID = UUID.fromString("00005402-0000-0041-4c50-574953450000");
        UUID MINIMUMCURRENTTEMPERATURE_UUID = UUID.fromString("00005404-0000-0041-4c50-574953450000");
        UUID MAXIMUMCURRENTTEMPERATURE_UUID = UUID.fromString("00005403-0000-0041-4c50-574953450000");

        BluetoothGattService sv = bluetoothGatt.getService(PROFILE_UUID);
        if (sv == null)
            return false;

        // A missing characteristic breaks out to return false; return true is reached only when
        // all three exist.
        go:
        {
            BluetoothGattCharacteristic c;
            c = sv.getCharacteristic(PROFILECURRENTTEMPERATURE_UUID);
            if (c == null) break go;

            c = sv.getCharacteristic(MINIMUMCURRENTTEMPERATURE_UUID);
            if (c == null) break go;

            c = sv.getCharacteristic(MAXIMUMCURRENTTEMPERATURE_UUID);
            if (c == null) break go;

            return true;
        }
        return false;
    }

    public boolean linkUp() {

        // With no GATT handle there is nothing to search, so failure status 0x101 is reported and
        // false returned.
        if (mBluetoothGatt == null) {
            Log.d(TAG, "You forget to call the method  bindBleCoreService(...)");
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }

        UUID PROFILE_UUID = UUID.fromString("00005401-0000-0041-4c50-574953450000");
        UUID PROFILECURRENTTEMPERATURE_UUID = UUID.fromString("00005402-0000-0041-4c50-574953450000");
        UUID MINIMUMCURRENTTEMPERATURE_UUID = UUID.fromString("00005404-0000-0041-4c50-574953450000");
        UUID MAXIMUMCURRENTTEMPERATURE_UUID = UUID.fromString("00005403-0000-0041-4c50-574953450000");

        mEnvironmentaltemperatureService = mBluetoothGatt.getService(PROFILE_UUID);
        if (mEnvironmentaltemperatureService == null) {
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }

        // All three characteristics are looked up before one combined check, so any single missing
        // one fails the whole link.
        mCurrentTemperatureCharacteristic = mEnvironmentaltemperatureService.getCharacteristic(PROFILECURRENTTEMPERATURE_UUID);
        mMaxTemperatureCharacteristic = mEnvironmentaltemperatureService.getCharacteristic(MAXIMUMCURRENTTEMPERATURE_UUID);
        mMinTemperatureCharacteristic = mEnvironmentaltemperatureService.getCharacteristic(MINIMUMCURRENTTEMPERATURE_UUID);

        if (mCurrentTemperatureCharacteristic == null || mMaxTemperatureCharacteristic == null || mMinTemperatureCharacteristic == null) {
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }
        // From here on all three cached characteristics are non-null, so each read method has a
        // characteristic to request.
        mCallback.didServiceLinkUp(this, 0);
        return true;

    }


    /**
     * Does nothing until linkUp has succeeded; the result arrives through onCharacteristicRead
     * rather than as a return value.
     */
    public void readCurrentTemperature() {

        if (mBluetoothGatt == null || mCurrentTemperatureCharacteristic == null) return;
        mBluetoothGatt.readCharacteristic(mCurrentTemperatureCharacteristic);
    }

    /**
     * Same guard as the current reading; the result is delivered to didReadMinimumTemperature.
     */
    public void readMinimumTemperature() {


        if (mBluetoothGatt == null || mMinTemperatureCharacteristic == null) return;
        mBluetoothGatt.readCharacteristic(mMinTemperatureCharacteristic);
    }

    /**
     * Same guard again; the result is delivered to didReadMaximumTemperature.
     */
    public void readMaximumTemperature() {


        if (mBluetoothGatt == null || mMaxTemperatureCharacteristic == null) return;
        mBluetoothGatt.readCharacteristic(mMaxTemperatureCharacteristic);
    }


    public void setDelegate(BleEnvironmentalTemperatureProfileCallback delegate) {
        this.mCallback = delegate;
    }

    /**
     * Name of the service
     */
    @Override
    public final String getName() {
        return ("Environmental Temperature");
    }

}
