/*
 * Tracks a free fall state reported by one characteristic of a custom GATT service, both through
 * explicit reads and through notifications. linkUp finds the service and characteristic on the
 * bound connection, caches the characteristic, subscribes to it and reports the outcome to the
 * delegate. Notified values then reach onCharacteristicChanged. getCurrentState requests a read,
 * which is answered through onCharacteristicRead. unLink drops the subscription, and isAvailable
 * checks the same lookups statically.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;
import com.dorviria.dorviria_ble_sdk_core.GattTools;

import java.util.UUID;

public class BleProfileALPWFreeFallDetectionClient extends GattProfile {
    private static final String TAG = "com.dorviria.dorviria_ble_sdk_profiles.BleProfileALPWFreeFallDetectionClient";

    private BluetoothGattService mFreeFallDetectionService = null;
    private BluetoothGattCharacteristic mFreeFallDetectionCharacteristic = null;

    public static final int ALPWBLEFreeFallDetectionServiceStateIDLE = 0;
    public static final int ALPWBLEFreeFallDetectionServiceStateFALL = 1;
    public static final int ALPWBLEFreeFallDetectionServiceStateIMPACT = 2;

    public BleFreeFallDetectionProfileCallback mCallback;

    public interface BleFreeFallDetectionProfileCallback {
        public void didServiceLinkUp(BleProfileALPWFreeFallDetectionClient service, int status);

        public void didReadFreeFallCurrentState(BleProfileALPWFreeFallDetectionClient service, int state, int status);

        public void didNotifyFreeFallCurrentState(BleProfileALPWFreeFallDetectionClient service, int state);

    }

    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        // Changes on other connections, and every change while no delegate is set, are ignored.
        if (gatt.equals(mBluetoothGatt) == false) return;

        if (mCallback == null) return;

        Integer value = 0;

        if (characteristic.equals(mFreeFallDetectionCharacteristic)) {
            // The first byte is read as an unsigned 8-bit state and passed on unchanged, with no
            // status because this callback receives none.
            value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            mCallback.didNotifyFreeFallCurrentState(this, value);
        }

    }

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {


        if (gatt.equals(mBluetoothGatt) == false) return;

        if (mCallback == null) return;

        Integer value = 0;

        if (characteristic.equals(mFreeFallDetectionCharacteristic)) {
            // A missing or empty value is caught here, so getIntValue is never asked for a byte
            // that is absent. In that case value stays 0, the same number as
            // ALPWBLEFreeFallDetectionServiceStateIDLE, and the delegate is still called with the
            // read status.
            byte[] raw = characteristic.getValue();
            if (raw != null && raw.length >= 1)
                value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            mCallback.didReadFreeFallCurrentState(this, value, status);
        }


    }

    /**
     * Checks whether the service and its characteristic are present on the remote device.
     */
    public static boolean isAvailable(BluetoothGatt bluetoothGatt) {

        if (bluetoothGatt == null)
            return false;

        UUID PROFILE_UUID = UUID.fromString("00005901-0000-0041-4c50-574953450000");
        UUID PROFILEFREEFALLCURRENTSTATE_UUID = UUID.fromString("00005902-0000-0041-4c50-574953450000");


        BluetoothGattService sv = bluetoothGatt.getService(PROFILE_UUID);
        if (sv == null)
            return false;

        go:
        {
            BluetoothGattCharacteristic c;
            c = sv.getCharacteristic(PROFILEFREEFALLCURRENTSTATE_UUID);
            if (c == null) break go;


            return true;
        }
        return false;
    }

    public boolean linkUp() {

        // Without a GATT handle nothing can be found or subscribed, so failure status 0x101 is
        // reported and false returned.
        if (mBluetoothGatt == null) {
            Log.d(TAG, "You forget to call the method  bindBleCoreService(...)");
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }

        UUID PROFILE_UUID = UUID.fromString("00005901-0000-0041-4c50-574953450000");
        UUID PROFILEFREEFALLCURRENTSTATE_UUID = UUID.fromString("00005902-0000-0041-4c50-574953450000");


        mFreeFallDetectionService = mBluetoothGatt.getService(PROFILE_UUID);
        if (mFreeFallDetectionService == null) {
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }

        mFreeFallDetectionCharacteristic = mFreeFallDetectionService.getCharacteristic(PROFILEFREEFALLCURRENTSTATE_UUID);


        if (mFreeFallDetectionCharacteristic == null) {
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }

        // Subscribing is the last step; if GattTools refuses it, the link fails with 0x101 even
        // though the characteristic was found. The argument 16 is passed through unchanged.
        if (GattTools.subscribeToCharacteristic(mBluetoothGatt, mFreeFallDetectionCharacteristic,
                16) == false) {
            mCallback.didServiceLinkUp(this, 0x101);
            return false;
        }

        // Success is reported only after the characteristic was found and the subscription request
        // was accepted.
        mCallback.didServiceLinkUp(this, 0);
        return true;
    }

    @Override
    public void unLink() {
        // Only the notification subscription is undone; the cached service and characteristic are
        // left as they are.
        unsubscribeToNotification();
    }

    /**
     * Unsubscribe from notifications of the free fall characteristic.
     *
     * @return the result of the unsubscribe request
     */

    private boolean unsubscribeToNotification() {
        return GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mFreeFallDetectionCharacteristic);
    }

    /**
     * Does nothing until linkUp has cached the characteristic; the state comes back through
     * onCharacteristicRead as didReadFreeFallCurrentState.
     */
    public void getCurrentState() {

            if (mBluetoothGatt == null || mFreeFallDetectionCharacteristic == null) return;
            mBluetoothGatt.readCharacteristic(mFreeFallDetectionCharacteristic);

    }

    public void setDelegate(BleFreeFallDetectionProfileCallback delegate) {
        this.mCallback = delegate;
    }

    /**
     * Name of the service
     */
    @Override
    public final String getName() {
        return ("Free Fall Dectection");
    }

}
