package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.dorviria.dorviria_ble_sdk_core.GattService;
import com.dorviria.dorviria_ble_sdk_core.GattTools;

import java.util.UUID;

/**
 * Methods can be called optionally
 * <ul>
 *     <li>
 *         readData()
 *     </li>
 *     <li>
 *         sendData(byte[])
 *     </li>
 * </ul>
 */
public class BleServiceALPWDataExchange extends GattService {

    /**
     * Tag used for log output.
     */
    private static final String TAG = BleServiceALPWDataExchange.class.getSimpleName();

    /**
     * Results reach the delegate asynchronously. Each status is a BluetoothGatt status, and this
     * class itself only ever sends GATT_SUCCESS or GATT_FAILURE.
     */
    interface BleServiceDataExchangeCallback {
        void onServiceDataExchangeLinkUp(BleServiceALPWDataExchange service, int status);

        void onServiceDataExchangeUnLink(BleServiceALPWDataExchange service, int status);

        /**
         * Data from readData() or received through a notification
         */
        void onDataReceived(BleServiceALPWDataExchange service, byte[] value, int status);

        /**
         * Result of sendData(byte[])
         */
        void onSendComplete(BleServiceALPWDataExchange service, BluetoothGattCharacteristic characteristic, int status);
    }

    /**
     * While no delegate is set, results are dropped, and linkUp does nothing at all.
     */
    private BleServiceDataExchangeCallback mCallback;

    private BluetoothGattService mDataExchangeService = null;
    /**
     * Rx is the characteristic sendData writes to. Tx is read by readData and is the one
     * subscribed to for notifications. Both stay null until linkUp finds them.
     */
    private BluetoothGattCharacteristic mRxCharacteristic = null;
    private BluetoothGattCharacteristic mTxCharacteristic = null;

    public BleServiceALPWDataExchange() {
    }

    /**
     * Result of readData()
     * parameter:
     *  - characteristic.getValue() - data
     *  - status - GATT_SUCCESS or GATT_FAILURE if an error has occured.
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Events from another GATT connection are ignored, because callbacks can be shared across
        // services.
        if (gatt.equals(mBluetoothGatt) == false) {
            return;
        }

        // Only reads of the Tx characteristic are reported here. Other characteristics belong to
        // other services.
        if (characteristic.equals(mTxCharacteristic) == false) {
            return;
        }

        if (mCallback != null) {
            mCallback.onDataReceived(this, characteristic.getValue(), status);
        }
    }

    /**
     *
     * Indication : Data receiving
     * parameter:
     *  - characteristic.getValue() - data received.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt.equals(mBluetoothGatt) == false) {
            return;
        }

        if (characteristic.equals(mTxCharacteristic) == false) {
            return;
        }

        if (mCallback != null) {
            // A notification carries no status, so success is reported.
            mCallback.onDataReceived(this, characteristic.getValue(), BluetoothGatt.GATT_SUCCESS);
        }
    }

    /**
     * Callback invoked as a result of a call to
     * {@link BluetoothGatt#writeCharacteristic(BluetoothGattCharacteristic)}.
     * @param gatt The GATT client invoked
     * {@link BluetoothGatt#writeCharacteristic(BluetoothGattCharacteristic)}
     * @param characteristic Characteristic that was written to the associated
     * remote device.
     * @param status The result of the write operation {@link BluetoothGatt#GATT_SUCCESS} if the
     * operation succeeds.
     */
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (gatt.equals(mBluetoothGatt) == false) {
            return;
        }

        // Only writes to Rx count as completed sends.
        if (characteristic.equals(mRxCharacteristic) == false) {
            return;
        }

        if (mCallback != null) {
            mCallback.onSendComplete(this, characteristic, status);
        }
    }

    /**
     * Callback indicating when the client configuration descriptor of the Tx characteristic has been written.
     * @param status The result of the write operation {@link BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
     */
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (gatt.equals(mBluetoothGatt) == false) {
            return;
        }

        // Requires linkUp to have found the Tx characteristic first. Until then this field is
        // null.
        BluetoothGattCharacteristic characteristic = mTxCharacteristic;
        if (characteristic == null) {
            return;
        }
        // This is the standard Client Characteristic Configuration descriptor, which turns
        // notifications or indications on and off on the peer.
        UUID clientCharacteristicConfig = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        if (descriptor.equals(characteristic.getDescriptor(clientCharacteristicConfig)) == false) {
            return;
        }

        byte[] value = descriptor.getValue();

        // A disable value ends the link. Either enable value completes linkUp. Any other value
        // produces no callback.
        if (value == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) {
            if (mCallback != null) {
                mCallback.onServiceDataExchangeUnLink(this, status);
            }
        } else if (value == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                || value == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) {
            if (mCallback != null) {
                mCallback.onServiceDataExchangeLinkUp(this, status);
            }
        }
    }

    /**
     * Start link to service
     */
    public void linkUp(int status) {

        // With no delegate there is nowhere to report a result, so nothing is looked up or
        // subscribed.
        if (mCallback == null) {
            return;
        }

        if (mBluetoothGatt == null) {
            mCallback.onServiceDataExchangeLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return;
        }

        // These are vendor 128-bit UUIDs and must stay identical to those in isAvailable.
        UUID uuidService = UUID.fromString("00005301-0000-0041-4c50-574953450000");
        UUID uuidRxCharacteristic = UUID.fromString("00005302-0000-0041-4c50-574953450000");
        UUID uuidTxCharacteristic = UUID.fromString("00005303-0000-0041-4c50-574953450000");

        mDataExchangeService =  mBluetoothGatt.getService(uuidService);
        if (mDataExchangeService == null) {
            mCallback.onServiceDataExchangeLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return;
        }

        mRxCharacteristic = mDataExchangeService.getCharacteristic(uuidRxCharacteristic);
        mTxCharacteristic = mDataExchangeService.getCharacteristic(uuidTxCharacteristic);
        if (mRxCharacteristic == null
                || mTxCharacteristic == null) {
            mCallback.onServiceDataExchangeLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return;
        }

        // Start Data Exchanging
        boolean ret = GattTools.subscribeToCharacteristic(mBluetoothGatt, mTxCharacteristic, status);
        // On success nothing is reported yet. onDescriptorWrite reports link-up once the peer
        // confirms the subscription.
        if(!ret) {
            mCallback.onServiceDataExchangeLinkUp(this, BluetoothGatt.GATT_FAILURE);
        }

    }

    /**
     * Check if the service is available on the device
     */
    public static boolean isAvailable(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }

        // Same UUIDs as linkUp. The service counts as available only if both characteristics
        // exist.
        UUID uuidService = UUID.fromString("00005301-0000-0041-4c50-574953450000");
        UUID uuidRxCharacteristic = UUID.fromString("00005302-0000-0041-4c50-574953450000");
        UUID uuidTxCharacteristic = UUID.fromString("00005303-0000-0041-4c50-574953450000");

        // Get service
        BluetoothGattService service = gatt.getService(uuidService);
        if (service == null) {
            return false;
        }

        // Get characteristic
        BluetoothGattCharacteristic rxCharacteristic = service.getCharacteristic(uuidRxCharacteristic);
        BluetoothGattCharacteristic txCharacteristic = service.getCharacteristic(uuidTxCharacteristic);
        if (rxCharacteristic == null || txCharacteristic == null) {
            return false;
        }

        return true;
    }

    /**
     * Stop link from service
     */
    @Override
    public void unLink() {
        // Stop Data Exchanging
        if (unsubscribeToTxCharacteristic() == false) {
            // On success the unlink callback comes later from onDescriptorWrite, when the disable
            // value is written.
            if (mCallback != null) {
                mCallback.onServiceDataExchangeUnLink(this, BluetoothGatt.GATT_FAILURE);
            }
        }
    }

    /**
     * Send data
     * @param data Bytes of data
     */
    public boolean sendData(byte[] data) {
        // Returns false before linkUp, or after linkUp failed to find Rx.
        if (data == null || mRxCharacteristic == null || mBluetoothGatt == null) {
            return false;
        }

        // Send data array
        if (mRxCharacteristic.setValue(data) == false) {
            return false;
        }

        // Set write type
        mRxCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        // True only means the write was started. The outcome arrives through onCharacteristicWrite
        // as onSendComplete.
        return mBluetoothGatt.writeCharacteristic(mRxCharacteristic);
    }

    /**
     * Receive Data
     */
    public boolean readData() {
        if (mBluetoothGatt == null || mTxCharacteristic == null) {
            return false;
        }

        // True only means the read was started. The data arrives through onCharacteristicRead as
        // onDataReceived.
        return mBluetoothGatt.readCharacteristic(mTxCharacteristic);
    }

    // Stop Data Exchanging
    private boolean unsubscribeToTxCharacteristic() {
        // Disable notification
        return GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mTxCharacteristic);
    }

    /**
     * Set the objective to call notification
     */
    public void setDelegate(BleServiceDataExchangeCallback callback) {
        mCallback = callback;
    }

    /**
     * Get service's name
     */
    @Override
    public final String getName() {
        return "Data Exchange Service";
    }

}
