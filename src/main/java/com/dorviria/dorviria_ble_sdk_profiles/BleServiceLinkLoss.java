/*
 * Wraps the Link Loss service, whose Alert Level the peer keeps for use when the connection drops.
 * linkUp locates the service and the Alert Level characteristic and reports at once. After that,
 * setLinkLossAlertLevel and readLinkLossAlertLevel start asynchronous operations whose results
 * come back through onCharacteristicWrite and onCharacteristicRead, which forward them to the
 * delegate.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dorviria.dorviria_ble_sdk_core.GattService;

import java.util.UUID;

class BleServiceLinkLoss extends GattService {

    /* Link Loss Alert Level Defines */
    public static final byte NO_ALERT = 0x00;
    /**
     * Alert level values for setLinkLossAlertLevel, NO_ALERT being 0x00.
     */
    public static final byte MILD_ALERT = 0x01;
    public static final byte HIGH_ALERT = 0x02;

    /**
     * Must be set before linkUp, which calls it on every path without a null check; the GATT
     * callbacks skip it when it is null.
     */
    private BleServiceLinkLossCallback mCallback = null;
    private BluetoothGattService mLinkLossService = null;
    private BluetoothGattCharacteristic mAlertLevelCharacteristic = null;

    /**
     * Callback interface for service events
     */
    interface BleServiceLinkLossCallback {
        public void onServiceLinkLossLinkUp(BleServiceLinkLoss service, int status);
        public void onServiceLinkLossUnLink(BleServiceLinkLoss service, int status);
        /**
         * status is the raw GATT status of the write.
         */
        public void onWriteComplete(BleServiceLinkLoss service, BluetoothGattCharacteristic characteristic, int status);
        /**
         * alertLevel is (byte) 0xFF, that is -1, when the read failed or returned no bytes.
         */
        public void onAlertLevelRead(BleServiceLinkLoss service, byte alertLevel, int status);
    }

    /**
     * Forwards write completions only for this connection's Alert Level characteristic; they
     * result from setLinkLossAlertLevel, which asks for a write with response.
     */
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        if (!gatt.equals(mBluetoothGatt)) {
            return;
        }

        if (characteristic.equals(mAlertLevelCharacteristic)) {
            if (mCallback != null) {
                mCallback.onWriteComplete(this, characteristic, status);
            }
        }
    }

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Abort if in a different GATT instance
        if (!gatt.equals(mBluetoothGatt)) {
            return;
        }

        if (characteristic.equals(mAlertLevelCharacteristic)) {

            if (mCallback != null) {

                // 0xFF lies outside the three defined levels, so it marks a level that could not
                // be read. Example: a failed read reports -1 with the failing status, while a
                // successful read of {0x02} reports 2.
                byte value = (byte) 0xFF;

                if(status == BluetoothGatt.GATT_SUCCESS){

                    byte[] data = characteristic.getValue();
                    // An empty successful read keeps the 0xFF marker but still reports
                    // GATT_SUCCESS.
                    if(data.length > 0){
                        value = data[0];
                    }
                }

                mCallback.onAlertLevelRead(this,value,status);
            }
        }
    }

    @Override
    public final String getName() { return "Link Loss Service";}

    /**
     * Final, so subclasses cannot change the lookup; it reports through the delegate synchronously
     * and returns the same outcome.
     */
    public final boolean linkUp(){

        if(mBluetoothGatt == null){
            mCallback.onServiceLinkLossLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // 0x1803 is the Link Loss service. 0x2A06 is the same Alert Level characteristic used by
        // Immediate Alert, told apart by the service it is fetched from.
        UUID LINKLOSS_UUID = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb");
        UUID ALERT_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");

        mLinkLossService = mBluetoothGatt.getService(LINKLOSS_UUID);

        /* Get Link Loss Service */
        if (mLinkLossService == null) {
            /* Callback to inform service link failure */
            mCallback.onServiceLinkLossLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mAlertLevelCharacteristic = mLinkLossService.getCharacteristic(ALERT_LEVEL_CHARACTERISTIC_UUID);

        /* Get Alert Level Characteristic */
        if (mAlertLevelCharacteristic == null) {
            mCallback.onServiceLinkLossLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCallback.onServiceLinkLossLinkUp(this, BluetoothGatt.GATT_SUCCESS);

        return true;
    }

    /**
     * Stateless check for the same service and characteristic that linkUp needs.
     */
    public static boolean isAvailable(BluetoothGatt gatt){

        if(gatt == null)
            return false;

        UUID LINKLOSS_UUID = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb");
        UUID ALERT_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");

        BluetoothGattService service  = gatt.getService(LINKLOSS_UUID);
        if(service == null)
            return false;

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(ALERT_LEVEL_CHARACTERISTIC_UUID);
        if(characteristic == null)
            return false;

        return true;
    }

    public void setDelegate(BleServiceLinkLossCallback delegate){
        this.mCallback = delegate;
    }

    /**
     * Uses a write with response so the peer confirms it and onCharacteristicWrite fires. Returns
     * false if not linked up or if the request could not be queued.
     */
    public boolean setLinkLossAlertLevel(byte alertLevel){

        if (mBluetoothGatt == null || mAlertLevelCharacteristic == null) {
            return false;
        }

        mAlertLevelCharacteristic.setValue(new byte[]{alertLevel});
        mAlertLevelCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mAlertLevelCharacteristic);
    }

    /**
     * Starts an asynchronous read; the level arrives through onCharacteristicRead.
     */
    public boolean readLinkLossAlertLevel() {

        if (mBluetoothGatt == null || mAlertLevelCharacteristic == null) {
            return false;
        }

        return mBluetoothGatt.readCharacteristic(mAlertLevelCharacteristic);
    }
}
