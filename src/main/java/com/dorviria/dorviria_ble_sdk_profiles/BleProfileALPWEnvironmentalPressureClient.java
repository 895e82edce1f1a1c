/*
 * Reads a barometric pressure value from one characteristic of a custom GATT service. linkUp looks
 * up the service and characteristic on the bound connection, caches them and reports the outcome
 * to the delegate. readCurrentPressure then issues a read, and onCharacteristicRead converts the
 * returned value and hands it to the delegate. isAvailable runs the same lookups without caching
 * anything. The delegate must be set before linkUp and before any read result arrives, since both
 * call it directly.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;

import java.util.UUID;

public class BleProfileALPWEnvironmentalPressureClient extends GattProfile {
    private static final String TAG = "BleProfileALPWEnvironmentalPressureClient";

    private BluetoothGattService mEnvironmentalPressureService = null;
    private BluetoothGattCharacteristic mCurrentPressureCharacteristic = null;

    public static int BLEALPWENVIRONMENTALPRESSURE_INVALID_PRESSURE;

    public BleEnvironmentalPressureProfileCallback mCallback;

    private int state = 5;

       public interface BleEnvironmentalPressureProfileCallback {
        public void didServiceLinkUp(BleProfileALPWEnvironmentalPressureClient service, int status);

        public void didReadCurrentPressure(BleProfileALPWEnvironmentalPressureClient service, int pressure, int status);

    }


    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {

        // Reads of any other characteristic are ignored, so this can be called for every read on
        // the connection.
        if (!characteristic.equals(mCurrentPressureCharacteristic))
        {
            return;
        }

        Log.d(TAG, "onCharacteristicRead");
        Integer value =0;
        // On a failed read the value stays 0, so the delegate receives 0 together with the
        // non-success status.
        if (status == BluetoothGatt.GATT_SUCCESS)
            value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);

        // The raw unsigned 16-bit value is divided by 10 with integer division, so a raw 10137 is
        // reported as 1013 and the tenth is dropped.
        mCallback.didReadCurrentPressure(this,value/10,status);

    }

    public boolean linkUp() {
        // Without a GATT handle nothing can be looked up, so the delegate is told of failure with
        // status 0x101 and false is returned.
        if (mBluetoothGatt == null) {
            Log.d(TAG, "You forget to call the method  bindBleCoreService(...)");
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }

        UUID PROFILE_UUID = UUID.fromString("00005501-0000-0041-4c50-574953450000");
        UUID PROFILEINFORMATION_UUID = UUID.fromString("00005502-0000-0041-4c50-574953450000");
        mEnvironmentalPressureService = mBluetoothGatt.getService(PROFILE_UUID);
        if (mEnvironmentalPressureService == null) {
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }


        mCurrentPressureCharacteristic = mEnvironmentalPressureService.getCharacteristic(PROFILEINFORMATION_UUID);
        if (mCurrentPressureCharacteristic == null) {
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }
        // Status 0 is sent only after both the service and the characteristic were found, so
        // readCurrentPressure can proceed from here.
        mCallback.didServiceLinkUp(this, 0);
        return true;
    }

    /**
     * Checks whether the service and its characteristic are present on the remote device.
     */
    public static boolean isAvailable(BluetoothGatt bluetoothGatt) {

        if(bluetoothGatt == null)
            return false;

        UUID PROFILE_UUID = UUID.fromString("00005501-0000-0041-4c50-574953450000");
        UUID PROFILEINFORMATION_UUID = UUID.fromString("00005502-0000-0041-4c50-574953450000");

        BluetoothGattService sv = bluetoothGatt.getService(PROFILE_UUID);
        if(sv ==null)
            return false;

        // The labeled block lets a missing characteristic break out to the final return false,
        // while finding it returns true.
        go:
        {
            BluetoothGattCharacteristic c;
            c = sv.getCharacteristic(PROFILEINFORMATION_UUID);
            if(c == null)break go;

            return true;
        }
        return false;
    }



    public void readCurrentPressure(){

        // Does nothing until linkUp has succeeded; the value is reported through
        // onCharacteristicRead, not returned.
        if(mBluetoothGatt == null || mCurrentPressureCharacteristic == null)return;
        mBluetoothGatt.readCharacteristic(mCurrentPressureCharacteristic);
    }


    public void setDelegate(BleEnvironmentalPressureProfileCallback delegate) {
        this.mCallback = delegate;
    }

    /**
     * Name of the profile
     */
    @Override
    public final String getName() {
        return ("Environmental Barometric Pressure");
    }

}
