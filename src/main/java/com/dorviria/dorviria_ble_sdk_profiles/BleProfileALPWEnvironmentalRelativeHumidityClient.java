/*
 * Reads current, maximum and minimum relative humidity from three characteristics of a custom GATT
 * service. linkUp finds the service and all three characteristics on the bound connection, caches
 * them and reports success or failure to the delegate. Each read method requests one
 * characteristic. onCharacteristicRead matches the result against the cached characteristics to
 * choose which delegate method receives the converted value. isAvailable performs the same lookups
 * statically without caching. A delegate must be set before linkUp, which calls it without
 * checking.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattService;

import java.util.UUID;

public class BleProfileALPWEnvironmentalRelativeHumidityClient extends GattService {
    private static final String TAG = "BleProfileALPWEnvironmentalRelativeHumidityClient";

    private BluetoothGattService mEnvironmentalRelativeHumidityService = null;
    private BluetoothGattCharacteristic mCurrentRelativeHumidityCharacteristic = null;
    private BluetoothGattCharacteristic mMaximumRelativeHumidityCharacteristic = null;
    private BluetoothGattCharacteristic mMinimumRelativeHumidityCharacteristic = null;

    public static int BLEALPWENVIRONMENTALRELATIVEHUMIDITY_INVALID_HUMIDITY;

    public BleEnvironmentalRelativeHumidityProfileCallback mCallback;

    private int state = 5;

       public interface BleEnvironmentalRelativeHumidityProfileCallback {
        public void didServiceLinkUp(BleProfileALPWEnvironmentalRelativeHumidityClient service, int status);

        public void didReadCurrentRelativeHumidity(BleProfileALPWEnvironmentalRelativeHumidityClient service, int relativehumidity, int status);
        public void didReadMinimumRelativeHumidity(BleProfileALPWEnvironmentalRelativeHumidityClient service, int relativehumidity, int status);
        public void didReadMaximumRelativeHumidity(BleProfileALPWEnvironmentalRelativeHumidityClient service, int relativehumidity, int status);

    }


    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        // Reads on any other connection are ignored, and so is every read while no delegate is
        // set.
        if(gatt.equals(mBluetoothGatt) == false)return;

        if(mCallback == null)return;

        Integer value =0;

            // Only successful reads are reported; a failed read, or a read of a characteristic
            // this profile did not cache, produces no callback at all.
            if(characteristic.equals(mCurrentRelativeHumidityCharacteristic) && status == BluetoothGatt.GATT_SUCCESS)
            {
                // The unsigned 16-bit raw value is divided by 100 with integer division, so raw
                // 4567 is reported as 45 and any raw value below 100 as 0.
                value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                mCallback.didReadCurrentRelativeHumidity(this,value/100,status);
            }
            else if(characteristic.equals(mMaximumRelativeHumidityCharacteristic) && status == BluetoothGatt.GATT_SUCCESS)
            {
                value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                // Maximum and minimum readings use the same division by 100 as the current
                // reading.
                mCallback.didReadMaximumRelativeHumidity(this,value/100,status);
            }
            else if(characteristic.equals(mMinimumRelativeHumidityCharacteristic) && status == BluetoothGatt.GATT_SUCCESS)
            {
                value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                mCallback.didReadMinimumRelativeHumidity(this,value/100,status);
            }


    }

    public boolean linkUp() {
        // Without a GATT handle no lookup is possible, so failure status 0x101 is reported and
        // false returned.
        if (mBluetoothGatt == null) {
            Log.d(TAG, "You forget to call the method  bindBleCoreService(...)");
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }

        UUID PROFILE_UUID = UUID.fromString("00005601-0000-0041-4c50-574953450000");
        UUID PROFILECURRENTRALATIVEHUMIDITY_UUID = UUID.fromString("00005602-0000-0041-4c50-574953450000");
        UUID PROFILEMINIMUMRALATIVEHUMIDITY_UUID = UUID.fromString("00005604-0000-0041-4c50-574953450000");
        UUID PROFILEMAXIMUMRALATIVEHUMIDITY_UUID = UUID.fromString("00005603-0000-0041-4c50-574953450000");
        mEnvironmentalRelativeHumidityService = mBluetoothGatt.getService(PROFILE_UUID);
        if (mEnvironmentalRelativeHumidityService == null) {
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }

        // All three lookups run before a single combined null check, so the delegate gets one
        // failure report whichever characteristic is missing.
        mCurrentRelativeHumidityCharacteristic = mEnvironmentalRelativeHumidityService.getCharacteristic(PROFILECURRENTRALATIVEHUMIDITY_UUID);
        mMinimumRelativeHumidityCharacteristic = mEnvironmentalRelativeHumidityService.getCharacteristic(PROFILEMINIMUMRALATIVEHUMIDITY_UUID);
        mMaximumRelativeHumidityCharacteristic = mEnvironmentalRelativeHumidityService.getCharacteristic(PROFILEMAXIMUMRALATIVEHUMIDITY_UUID);
        if (mCurrentRelativeHumidityCharacteristic == null || mMinimumRelativeHumidityCharacteristic == null || mMaximumRelativeHumidityCharacteristic == null) {
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }
        // Reached only when all three characteristics exist, so each read method finds its cached
        // characteristic after this.
        mCallback.didServiceLinkUp(this, 0);


        return true;
    }

    /**
     * Checks whether the service and its characteristics are present on the remote device.
     */
    public static boolean isAvailable(BluetoothGatt bluetoothGatt) {

        if(bluetoothGatt == null)
            return false;

        UUID PROFILE_UUID = UUID.fromString("00005601-0000-0041-4c50-574953450000");
        UUID PROFILECURRENTRALATIVEHUMIDITY_UUID = UUID.fromString("00005602-0000-0041-4c50-574953450000");
        UUID PROFILEMINIMUMRALATIVEHUMIDITY_UUID = UUID.fromString("00005604-0000-0041-4c50-574953450000");
        UUID PROFILEMAXIMUMRALATIVEHUMIDITY_UUID = UUID.fromString("00005603-0000-0041-4c50-574953450000");

        BluetoothGattService sv = bluetoothGatt.getService(PROFILE_UUID);
        if(sv ==null)
            return false;

        // Each missing characteristic breaks out to return false; all three must be present to
        // reach return true.
        go:
        {
            BluetoothGattCharacteristic c;
            c = sv.getCharacteristic(PROFILECURRENTRALATIVEHUMIDITY_UUID);
            if(c == null)break go;

            c = sv.getCharacteristic(PROFILEMINIMUMRALATIVEHUMIDITY_UUID);
            if(c == null)break go;

            c = sv.getCharacteristic(PROFILEMAXIMUMRALATIVEHUMIDITY_UUID);
            if(c == null)break go;

            return true;
        }
        return false;
    }

    /**
     * Does nothing until linkUp has cached the characteristic; the value arrives through
     * onCharacteristicRead as didReadCurrentRelativeHumidity.
     */
    public void readCurrentRelativeHumidity(){

        if(mBluetoothGatt == null || mCurrentRelativeHumidityCharacteristic == null)return;
        mBluetoothGatt.readCharacteristic(mCurrentRelativeHumidityCharacteristic);
    }

    /**
     * Same guard as the current reading; the result is delivered to
     * didReadMaximumRelativeHumidity.
     */
    public void readMaximumRelativeHumidity(){

        if(mBluetoothGatt == null || mMaximumRelativeHumidityCharacteristic == null)return;
        mBluetoothGatt.readCharacteristic(mMaximumRelativeHumidityCharacteristic);
    }

    /**
     * Same guard again; the result is delivered to didReadMinimumRelativeHumidity.
     */
    public void readMinimumRelativeHumidity(){


        if(mBluetoothGatt == null || mMinimumRelativeHumidityCharacteristic == null)return;
        mBluetoothGatt.readCharacteristic(mMinimumRelativeHumidityCharacteristic);
    }


    public void setDelegate(BleEnvironmentalRelativeHumidityProfileCallback delegate) {
        this.mCallback = delegate;
    }

    /**
     * Name of the service
     */
    @Override
    public final String getName() {
        return ("Environmental Relative Humidity");
    }

}
