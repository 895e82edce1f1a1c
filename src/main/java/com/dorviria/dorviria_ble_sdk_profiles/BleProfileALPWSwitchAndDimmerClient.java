/*
 * Drives a GATT service with a single current-state characteristic holding one unsigned byte,
 * where the value 255 means the state is unknown. linkUp resolves the service and characteristic
 * by fixed UUIDs and caches them. readCurrentState, setCurrentState and the subscribe methods then
 * act on that cached characteristic. Read completions, write completions and notifications from
 * the connection come back through onCharacteristicRead, onCharacteristicWrite and
 * onCharacteristicChanged. Reads and notifications both reach the delegate as didReadCurrentState,
 * so a subscriber sees polled values and pushed values the same way.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;

import java.util.UUID;

public class BleProfileALPWSwitchAndDimmerClient extends GattProfile {

    private static final String TAG = BleProfileALPWSwitchAndDimmerClient.class.getCanonicalName();
    /**
     * The read and notification paths compare against a literal 255 rather than this field, so
     * changing this field does not change their behaviour.
     */
    public static Integer BLEALPWSWITCHANDDIMMER_UNKNOWN_STATE = 255;

    /**
     * didReadCurrentState serves both explicit reads and notifications. For notifications its
     * status is derived from the value rather than reported by the connection.
     */
    public interface BleSwitchAndDimmerClientProfileCallback {
        void didServiceLinkUp(BleProfileALPWSwitchAndDimmerClient client, int status);

        void didReadCurrentState(BleProfileALPWSwitchAndDimmerClient client, Integer data, int status);

        void didWriteCurrentState(BleProfileALPWSwitchAndDimmerClient client, int status);
    }

    public BleSwitchAndDimmerClientProfileCallback mCallback;

    /**
     * A failed read reports 255, the unknown marker, along with the failing status. A successful
     * read reports the first byte decoded as unsigned.
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if(!characteristic.equals(mCurrentStateCharacteristic)){
            return;
        }
        Integer data = 255;

        if(status == BluetoothGatt.GATT_SUCCESS){
            data = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        }

        mCallback.didReadCurrentState(this, data, status);
    }

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if(characteristic.equals(mCurrentStateCharacteristic)){
            mCallback.didWriteCurrentState(this, status);
        }
    }

    /**
     * A notification carries no status, so one is derived from the value. For example, a value of
     * 3 is reported with GATT_SUCCESS, and 255 is reported with GATT_FAILURE. The value itself is
     * passed along in both cases.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        if(characteristic.equals(mCurrentStateCharacteristic)){
            Integer data = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int status = BluetoothGatt.GATT_FAILURE;

            // 255 marks an unknown state
            if(data.intValue() != 255){
                status = BluetoothGatt.GATT_SUCCESS;
            }

            mCallback.didReadCurrentState(this, data, status);
        }
    }

    /**
     * Return true if service is available on gatt's get services list, otherwise return false.
     *
     */
    public static boolean isAvailable(BluetoothGatt gatt) {

        if(gatt == null){
            return false;
        }else{

            final UUID SERVICE_UUID = UUID.fromString("00005801-0000-0041-4c50-574953450000");
            final UUID CURRENT_STATE_CHARACTERISTIC_UUID = UUID.fromString("00005802-0000-0041-4c50-574953450000");


            BluetoothGattService s = gatt.getService(SERVICE_UUID);
            if(s == null){
                return false;
            }

            // Only the single current-state characteristic is required for the service to count as
            // available.
            BluetoothGattCharacteristic cure  = s.getCharacteristic(CURRENT_STATE_CHARACTERISTIC_UUID);
            if(cure == null){
                return false;
            }else{
                return true;
            }

        }

    }

    @Override
    public final String getName() {
        return "Switch and Dimmer Service";
    }

    /**
     * Reports GATT_FAILURE and returns false if no connection is bound, the service is absent, or
     * the characteristic is absent. Otherwise it reports GATT_SUCCESS and returns true.
     */
    public boolean linkUp() {
        if(mBluetoothGatt == null){
            Log.d(TAG, "You forget to call the method  bindBleCoreService(...)");
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        final UUID SERVICE_UUID = UUID.fromString("00005801-0000-0041-4c50-574953450000");
        final UUID CURRENT_STATE_CHARACTERISTIC_UUID = UUID.fromString("00005802-0000-0041-4c50-574953450000");

        mLightDimmerService = mBluetoothGatt.getService(SERVICE_UUID);
        if(mLightDimmerService == null){
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCurrentStateCharacteristic = mLightDimmerService.getCharacteristic(CURRENT_STATE_CHARACTERISTIC_UUID);
        if(mCurrentStateCharacteristic == null){
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_SUCCESS);
        return true;
    }

    /**
     * Writes one raw byte, and the result arrives through onCharacteristicWrite and
     * didWriteCurrentState. Without a completed linkUp it returns silently.
     */
    public void setCurrentState(byte data) {

        Log.d(TAG, "setCurrentState");

        if(mBluetoothGatt == null || mCurrentStateCharacteristic == null){
            return;
        }

        final byte[] BYTE_VALUE = new byte[1];
        BYTE_VALUE[0] = data;

        mCurrentStateCharacteristic.setValue(BYTE_VALUE);
        mBluetoothGatt.writeCharacteristic(mCurrentStateCharacteristic);
    }

    private int state = 5;

    /**
     * Cached by linkUp. The read and write methods treat null as "not linked" and return.
     */
    private BluetoothGattService mLightDimmerService = null;
    private BluetoothGattCharacteristic mCurrentStateCharacteristic  = null;


    /**
     * Only starts the read; the value arrives through onCharacteristicRead.
     */
    public void readCurrentState() {

        if(mBluetoothGatt == null || mCurrentStateCharacteristic == null){
            return;
        }

        mBluetoothGatt.readCharacteristic(mCurrentStateCharacteristic);

    }

    /**
     * Unlike the read and write methods, this has no null guard, so a successful linkUp must come
     * first. Subscribing takes two steps: setCharacteristicNotification lets local notifications
     * reach onCharacteristicChanged, and writing the descriptor asks the peripheral to send them.
     * If the local step returns false, no descriptor is written.
     */
    public void subscribeToCurrentStateCharacteristic(){

        if(!mBluetoothGatt.setCharacteristicNotification(mCurrentStateCharacteristic, true)){
            return;
        }

        // 0x2902 is the Client Characteristic Configuration descriptor defined by the Bluetooth
        // specification.
        final String CCC_DESCRIPTOR_UUID ="00002902-0000-1000-8000-00805f9b34fb";
        BluetoothGattDescriptor descriptor = mCurrentStateCharacteristic.getDescriptor(UUID.fromString(CCC_DESCRIPTOR_UUID));

        // The enable value is set only when the characteristic advertises NOTIFY. Otherwise the
        // descriptor is written with whatever value it already holds.
        if ((mCurrentStateCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }

        mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Only the peripheral side is switched off. Local notification routing stays enabled, so
     * onCharacteristicChanged would still forward any notification that arrives.
     */
    public void unsubscribeToCurrentStateCharacteristic() {

        final String CCC_DESCRIPTOR_UUID ="00002902-0000-1000-8000-00805f9b34fb";
        BluetoothGattDescriptor descriptor = mCurrentStateCharacteristic.getDescriptor(UUID.fromString(CCC_DESCRIPTOR_UUID));
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);

    }

    public void setDelegate(BleSwitchAndDimmerClientProfileCallback callback) {
        mCallback = callback;
    }

}
