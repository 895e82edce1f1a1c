/*
 * Reads a three-axis vector of signed 16-bit values from a single characteristic, either on
 * request or through notifications. init takes the connection through setGatt, resolves the
 * service and characteristic by fixed UUIDs, and returns 0 on success or 6 on failure.
 * readCurrentVector and the subscribe methods act on the cached characteristic.
 * onCharacteristicRead and onCharacteristicChanged decode each payload into an AccelerationVector
 * and hand it to the delegate through didUpdateCurrentVectorValue.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;

import java.util.UUID;

class BleServiceALPWAccelerationVector extends GattProfile {

    private static final String TAG = BleServiceALPWAccelerationVector.class.getSimpleName();
    private int state = 5;

    /**
     * Cached by init; readCurrentVector treats null as "not initialised" and returns.
     */
    private BluetoothGattService mServiceAccelerationVector = null;
    private BluetoothGattCharacteristic mCharacteristicCurrentVector  = null;

    public interface BleServiceALPWAccelerationVectorCallback {
        void didUpdateCurrentVectorValue(BleServiceALPWAccelerationVector service, AccelerationVector data, int status);
    }
    public BleServiceALPWAccelerationVectorCallback mCallback;

    /**
     * An inner, non-static class, so each instance is tied to the service object that creates it
     * in the read and notification paths.
     */
    public class AccelerationVector{
            public Short x, y, z;
    }

    /**
     * On failure the delegate gets an all-zero vector together with the failing status. On success
     * three little-endian SINT16 values are taken from offsets 0, 2 and 4. For example, bytes 10
     * 00 F0 FF 00 01 give x=16, y=-16, z=256.
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        if(!characteristic.equals(mCharacteristicCurrentVector)){
            return;
        }

        AccelerationVector data = new AccelerationVector();
        data.x = 0;
        data.y = 0;
        data.z = 0;
        if(status == BluetoothGatt.GATT_SUCCESS){
            data.x = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0).shortValue();
            data.y = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 2).shortValue();
            data.z = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 4).shortValue();
        }
        mCallback.didUpdateCurrentVectorValue(this, data, status);

    }


    /**
     * Decodes the payload exactly as a successful read does. The status is passed as 0, the value
     * of GATT_SUCCESS, because a notification carries no status.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        if(!characteristic.equals(mCharacteristicCurrentVector)){
            return;
        }

        AccelerationVector data = new AccelerationVector();
        data.x = 0;
        data.y = 0;
        data.z = 0;
        data.x = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0).shortValue();
        data.y = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 2).shortValue();
        data.z = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 4).shortValue();

        mCallback.didUpdateCurrentVectorValue(this, data, 0);
    }

    /**
     * Returns 6 for a null gatt, a missing service or a missing characteristic, and 0 once both
     * are cached. The same value is also kept in state.
     */
    public int init(final BluetoothGatt gatt) {

        if(gatt == null){
            state = 6;
            return state;
        }

        setGatt(gatt);

        final UUID SERVICE_UUID =
                UUID.fromString("00005b01-0000-0041-4c50-574953450000");
        final UUID CHARACTERISTIC_VECTOR_UUID =
                UUID.fromString("00005b02-0000-0041-4c50-574953450000");

        if(mBluetoothGatt == null){
            Log.d(TAG, "It seems thta you forgot to call setGattClient()");
        }

        mServiceAccelerationVector = mBluetoothGatt.getService(SERVICE_UUID);
        if(mServiceAccelerationVector == null){
            state = 6;
            return state;
        }

        mCharacteristicCurrentVector  = mServiceAccelerationVector.getCharacteristic(CHARACTERISTIC_VECTOR_UUID);
        if(mCharacteristicCurrentVector == null){
            state = 6;
            return state;
        }

        state = 0;

        return state;
    }

    @Override
    public final String getName() {
        return "Acceleration Vector Service";
    }

    /**
     * Only starts the read; the vector arrives through onCharacteristicRead.
     */
    public void readCurrentVector() {

        if(mBluetoothGatt == null || mCharacteristicCurrentVector == null){
            return;
        }

        mBluetoothGatt.readCharacteristic(mCharacteristicCurrentVector);

    }

    /**
     * Has no null guard, so init must have returned 0 first. It enables local routing to
     * onCharacteristicChanged, then writes the 0x2902 configuration descriptor, setting the enable
     * value only when the characteristic advertises NOTIFY.
     */
    public void subscribeToCurrentVectorCharacteristic(){

        if(!mBluetoothGatt.setCharacteristicNotification(mCharacteristicCurrentVector, true)){
            return;
        }

        final String CCC_DESCRIPTOR_UUID ="00002902-0000-1000-8000-00805f9b34fb";
        BluetoothGattDescriptor descriptor = mCharacteristicCurrentVector.getDescriptor(UUID.fromString(CCC_DESCRIPTOR_UUID));

        if ((mCharacteristicCurrentVector.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }

        mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Writes the disable value to the peripheral only. Local notification routing is left on.
     */
    public void unsubscribeToCurrentVectorCharacteristic() {

        final String CCC_DESCRIPTOR_UUID ="00002902-0000-1000-8000-00805f9b34fb";
        BluetoothGattDescriptor descriptor = mCharacteristicCurrentVector.getDescriptor(UUID.fromString(CCC_DESCRIPTOR_UUID));
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);

    }


}
