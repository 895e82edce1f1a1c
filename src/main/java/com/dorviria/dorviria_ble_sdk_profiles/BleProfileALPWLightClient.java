/*
 * Drives a GATT service that exposes a one-byte level characteristic and a control-point
 * characteristic. linkUp looks up the service and both characteristics by fixed UUIDs on the bound
 * connection and caches them. Until that succeeds, readCurrentLevel, setCurrentLevel and
 * setControlPoint return without doing anything. The connection's read and write completions are
 * passed into onCharacteristicRead and onCharacteristicWrite, which compare the characteristic
 * against the cached ones and forward matches to the delegate. setDelegate must be called before
 * linkUp or any completion arrives, because mCallback is invoked without a null check.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;

import java.util.UUID;

public class BleProfileALPWLightClient extends GattProfile {

    private static final String TAG = BleProfileALPWLightClient.class.getCanonicalName();

    /**
     * Set by linkUp and null before it runs; the null checks in the request methods depend on
     * them.
     */
    private BluetoothGattService mLightService = null;
    private BluetoothGattCharacteristic mCurrentLevelCharacteristic  = null;
    private BluetoothGattCharacteristic mControlPointCharacteristic = null;

    /**
     * didServiceLinkUp receives only GATT_SUCCESS or GATT_FAILURE from linkUp, while the other
     * methods pass on the status the connection reported.
     */
    public interface BleLightClientProfileCallback {
        void didServiceLinkUp(BleProfileALPWLightClient client, int status);

        void didReadCurrentLevel(BleProfileALPWLightClient client, Integer data, int status);

        void didWriteCurrentLevel(BleProfileALPWLightClient client, int status);

        void didWriteControlPoint(BleProfileALPWLightClient client, int status);
    }

    public BleLightClientProfileCallback mCallback;

    /**
     * Completions for any other characteristic are ignored, so every read result of a shared
     * connection can be passed in. On failure the delegate gets 0 together with the failing
     * status. On success the first byte is decoded as unsigned, so byte 0xFF arrives as 255, not
     * -1.
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if(!characteristic.equals(mCurrentLevelCharacteristic)){
            return;
        }
        Integer data = 0;

        if(status == BluetoothGatt.GATT_SUCCESS){
            data = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        }

        mCallback.didReadCurrentLevel(this, data, status);
    }

    /**
     * A write completion is routed by which cached characteristic it matches, and one for any
     * other characteristic is dropped.
     */
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if(characteristic.equals(mControlPointCharacteristic)){
            mCallback.didWriteControlPoint(this, status);
        } else if(characteristic.equals(mCurrentLevelCharacteristic)){
            mCallback.didWriteCurrentLevel(this, status);
        }
    }

    @Override
    public final String getName() {
        return "Light Service";
    }


    /**
     * Reports GATT_FAILURE and returns false if no connection is bound, the service is absent, or
     * either characteristic is absent. Only when all three resolve does it report GATT_SUCCESS and
     * return true. getService only finds services that discovery has already produced on this
     * connection.
     */
    public boolean linkUp() {

        if(mBluetoothGatt == null){
            Log.d(TAG, "You forget to call the method  bindBleCoreService(...)");
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;

        }

        final UUID SERVICE_UUID = UUID.fromString("00005701-0000-0041-4c50-574953450000");
        final UUID CURRENT_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00005702-0000-0041-4c50-574953450000");
        final UUID CONTROL_POINT_CHARACTERISTIC_UUID = UUID.fromString("00005703-0000-0041-4c50-574953450000");

        mLightService = mBluetoothGatt.getService(SERVICE_UUID);
        if(mLightService == null){
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCurrentLevelCharacteristic = mLightService.getCharacteristic(CURRENT_LEVEL_CHARACTERISTIC_UUID);
        mControlPointCharacteristic = mLightService.getCharacteristic(CONTROL_POINT_CHARACTERISTIC_UUID);
        if(mCurrentLevelCharacteristic == null || mControlPointCharacteristic == null ){
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_SUCCESS);
        return true;
    }

    /**
     * Runs the same three lookups as linkUp but caches nothing and calls no delegate. Because it
     * is static, it can be checked before a profile instance is bound.
     */
    public static boolean isAvailable(BluetoothGatt gatt) {

        if(gatt == null){
            return false;
        }

        final UUID SERVICE_UUID = UUID.fromString("00005701-0000-0041-4c50-574953450000");
        final UUID CURRENT_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00005702-0000-0041-4c50-574953450000");
        final UUID CONTROL_POINT_CHARACTERISTIC_UUID = UUID.fromString("00005703-0000-0041-4c50-574953450000");

        BluetoothGattService s = gatt.getService(SERVICE_UUID);
        if(s == null){
            return false;
        }

        BluetoothGattCharacteristic cure  = s.getCharacteristic(CURRENT_LEVEL_CHARACTERISTIC_UUID);
        if(cure == null){
            return false;
        }

        BluetoothGattCharacteristic control  = s.getCharacteristic(CONTROL_POINT_CHARACTERISTIC_UUID);
        if(control == null){
            return false;
        }else{
            return true;
        }

    }

    /**
     * Writes the single byte 0x01. The result arrives later through onCharacteristicWrite and
     * didWriteControlPoint. The boolean from writeCharacteristic is not checked, so the delegate
     * is the only way to learn the outcome.
     */
    public void setControlPoint() {

        Log.d(TAG, "setControlPoint");

        if(mBluetoothGatt == null || mControlPointCharacteristic == null){
            return;
        }

        final byte[] BYTE_VALUE = new byte[1];
        BYTE_VALUE[0] = 0x01;

        mControlPointCharacteristic.setValue(BYTE_VALUE);
        mBluetoothGatt.writeCharacteristic(mControlPointCharacteristic);

    }

    /**
     * Only starts the read; the value arrives later through onCharacteristicRead and
     * didReadCurrentLevel.
     */
    public void readCurrentLevel() {

        if(mBluetoothGatt == null || mCurrentLevelCharacteristic == null){
            return;
        }

        mBluetoothGatt.readCharacteristic(mCurrentLevelCharacteristic);

    }

    /**
     * On writes the level 100 and off writes 0, both through setCurrentLevel.
     */
    public void setOn(){
        setCurrentLevel((byte) 100);
    }

    public void setOff(){
        setCurrentLevel((byte) 0);
    }

    /**
     * The Java byte is sent as it stands, and reads decode it as UINT8. For example, (byte) 200 is
     * held as -56, goes out as 0xC8, and reads back as 200.
     */
    public void setCurrentLevel(byte level) {

        Log.d(TAG, "setCurrentLevel:" + level);

        if(mBluetoothGatt == null || mCurrentLevelCharacteristic == null){
            return;
        }

        final byte[] BYTE_VALUE = new byte[1];
        BYTE_VALUE[0] = level;

        mCurrentLevelCharacteristic.setValue(BYTE_VALUE);
        mBluetoothGatt.writeCharacteristic(mCurrentLevelCharacteristic);
    }


    public void setDelegate(BleLightClientProfileCallback callback) {
        mCallback = callback;
    }

}
