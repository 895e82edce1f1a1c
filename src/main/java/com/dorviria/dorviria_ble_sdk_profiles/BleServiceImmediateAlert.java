/*
 * Wraps the Immediate Alert service. linkUp finds the service and its Alert Level characteristic
 * on the bound BluetoothGatt and reports the outcome to the delegate at once; after that,
 * setAlertLevel can make the peer alert. Nothing is read back and no GATT callbacks are handled
 * here.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattService;

import java.util.UUID;

class BleServiceImmediateAlert extends GattService {

    /* Immediate Alert Level Defines */
    public static final byte NO_ALERT = 0x00;
    /**
     * Alert Level values for setAlertLevel, NO_ALERT being 0x00; any other byte is sent as given.
     */
    public static final byte MILD_ALERT = 0x01;
    public static final byte HIGH_ALERT = 0x02;

    /**
     * Must be set before linkUp, which calls it on every path without a null check.
     */
    private BleServiceImmediateAlertCallback mCallback = null;
    private BluetoothGattService mServiceImmediateAlert = null;
    private BluetoothGattCharacteristic mCharacteristicAlertLevel = null;

    private static final String TAG = BleServiceImmediateAlert.class.getSimpleName();

    /**
     * Callback interface for service events
     */
    interface BleServiceImmediateAlertCallback {
        public void onServiceImmediateAlertLinkUp(BleServiceImmediateAlert service, int status);
        public void onServiceImmediateAlertUnLink(BleServiceImmediateAlert service, int status);
    }

    @Override
    public final String getName() { return "Immediate Alert Service";}

    /**
     * Reports link-up synchronously through the delegate, giving GATT_SUCCESS only when both the
     * service and the characteristic are found.
     */
    public boolean linkUp() {

        if(mBluetoothGatt == null){
            Log.d(TAG,"You forget to call the method  bindBleCoreService(...)");
            mCallback.onServiceImmediateAlertLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // 0x1802 is the Immediate Alert service and 0x2A06 its Alert Level characteristic.
        UUID ALERT_NOTIFICATION_UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
        UUID ALERT_LEVEL_CHAR_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");

        mServiceImmediateAlert = mBluetoothGatt.getService(ALERT_NOTIFICATION_UUID);

        /* Get Immediate Alert Service */
        if (mServiceImmediateAlert == null) {
            /* Callback to inform service link failure */
            mCallback.onServiceImmediateAlertLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCharacteristicAlertLevel = mServiceImmediateAlert.getCharacteristic(ALERT_LEVEL_CHAR_UUID);

        /* Get Alert Level Characteristic */
        if (mCharacteristicAlertLevel  == null) {
            mCallback.onServiceImmediateAlertLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCallback.onServiceImmediateAlertLinkUp(this, BluetoothGatt.GATT_SUCCESS);
        return true;
    }

    /**
     * Stateless check for the same service and characteristic that linkUp needs.
     */
    public static boolean isAvailable(BluetoothGatt gatt){

        if(gatt == null)
            return false;

        UUID ALERT_NOTIFICATION_UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
        UUID ALERT_LEVEL_CHAR_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");

        BluetoothGattService service  = gatt.getService(ALERT_NOTIFICATION_UUID);
        if(service == null)
            return false;

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(ALERT_LEVEL_CHAR_UUID);
        if(characteristic == null)
            return false;

        return true;
    }

    /**
     * Sends the single alert byte as a write without response, so no confirmation comes back and
     * true only means the request was accepted. Returns false if linkUp has not found the
     * characteristic.
     */
    public boolean setAlertLevel(byte alert) {

        if (mBluetoothGatt == null || mCharacteristicAlertLevel == null) {
            return false;
        }

        mCharacteristicAlertLevel.setValue(new byte[]{alert});
        mCharacteristicAlertLevel.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        return mBluetoothGatt.writeCharacteristic(mCharacteristicAlertLevel);
    }

    public void setDelegate(BleServiceImmediateAlertCallback delegate) {
        this.mCallback = delegate;
    }
}
