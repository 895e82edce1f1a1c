/*
 * Reads the peer's Tx Power Level through the Tx Power service. linkUp finds the service and its
 * characteristic on the bound BluetoothGatt and reports at once. readTxPowerLevel then starts an
 * asynchronous read, and onCharacteristicRead decodes the result as a signed byte and hands it to
 * the delegate.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dorviria.dorviria_ble_sdk_core.GattService;

import java.util.UUID;

class BleServiceTxPower extends GattService {

    /**
     * Required by linkUp and by read results, both of which call it without a null check.
     */
    private BleServiceTxPowerCallback mCallback = null;

    private BluetoothGattService mTxPowerService = null;

    private BluetoothGattCharacteristic mTxPowerLevelCharacteristic = null;

    interface BleServiceTxPowerCallback {
        public void onServiceTxPowerLinkUp(BleServiceTxPower service, int status);
        public void onServiceTxPowerUnLink(BleServiceTxPower service, int status);
        /**
         * value is Integer.MAX_VALUE whenever status is not GATT_SUCCESS.
         */
        public void onTxPowerLevelRead(BleServiceTxPower service, int value, int status);
    }

    @Override
    public final String getName() { return "Tx Power Service";}

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Abort if in a different GATT instance
        if (!gatt.equals(mBluetoothGatt)) {
            return;
        }

        if (characteristic.equals(mTxPowerLevelCharacteristic)) {

            // Integer.MAX_VALUE cannot come from a signed byte, so it marks a missing reading.
            int power = Integer.MAX_VALUE;

            if(status == BluetoothGatt.GATT_SUCCESS){
                // Decodes byte 0 as a signed 8-bit value, so 0xF6 gives -10. A null result means
                // the value was too short, and the status is turned into GATT_FAILURE so the
                // delegate never sees success without a level.
                Integer level = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT8,0);
                if (level != null) {
                    power = level;
                } else {
                    status = BluetoothGatt.GATT_FAILURE;
                }
            }

            mCallback.onTxPowerLevelRead(this,power,status);
        }
    }

    /**
     * Reports link-up synchronously, giving GATT_SUCCESS only when both the service and the
     * characteristic are found.
     */
    public boolean linkUp(){

        if(mBluetoothGatt == null){
            mCallback.onServiceTxPowerLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // 0x1804 is the Tx Power service and 0x2A07 its Tx Power Level characteristic.
        UUID TX_POWER_UUID = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
        UUID TX_POWER_LEVEL_CHAR_UUID = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");

        mTxPowerService = mBluetoothGatt.getService(TX_POWER_UUID);

        /* Get Tx Power Service */
        if (mTxPowerService == null) {
            /* Callback to inform service link failure */
            mCallback.onServiceTxPowerLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mTxPowerLevelCharacteristic = mTxPowerService.getCharacteristic(TX_POWER_LEVEL_CHAR_UUID);

        /* Get Tx Power Level Characteristic */
        if (mTxPowerLevelCharacteristic == null) {
            mCallback.onServiceTxPowerLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCallback.onServiceTxPowerLinkUp(this, BluetoothGatt.GATT_SUCCESS);

        return true;
    }

    public void setDelegate(BleServiceTxPowerCallback delegate) {
        this.mCallback = delegate;
    }

    /**
     * Returns false if linkUp has not found the characteristic or the read could not be queued;
     * otherwise the value arrives in onCharacteristicRead.
     */
    public boolean readTxPowerLevel() {

        if (mBluetoothGatt == null || mTxPowerLevelCharacteristic == null) {
            return false;
        }

        return mBluetoothGatt.readCharacteristic(mTxPowerLevelCharacteristic);
    }
}
