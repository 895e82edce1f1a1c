/*
 * Moves the four GATT callbacks it overrides (connection state, service discovery, characteristic
 * read and write) off the thread the system delivers them on and onto the main looper, through one
 * shared Handler. Each override captures its arguments as finals, posts a Runnable and returns at
 * once. The Main hook runs later, in post order, so subclasses see callbacks in the order they
 * arrived and can touch main-thread state without locking.
 */
package de.st.swatchbleservice.connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

/**
 * A BluetoothGattCallback that re-posts each callback to the main thread and calls its ...Main twin
 * there with unchanged arguments, so subclasses only write the Main methods they need.
 */
public abstract class BluetoothGattDelegate extends BluetoothGattCallback {

    /**
     * Bound to the main looper when the delegate is built, so the delegate can be created on any
     * thread and its hooks still run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onConnectionStateChangeMain(gatt, status, newState);
            }
        });
    }

    /**
     * Empty by default, so a subclass overrides only the hooks it needs.
     */
    public void onConnectionStateChangeMain(BluetoothGatt gatt, int status, int newState) {
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onServiceDiscoveredMain(gatt, status);
            }
        });
    }

    /**
     * The name uses the singular "Service", unlike onServicesDiscovered; a subclass must override
     * this exact name to get the discovery result.
     */
    public void onServiceDiscoveredMain(BluetoothGatt gatt, int status) {
    }

    @Override
    public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
        // The characteristic reference is posted, not its value, so if its value changes before
        // the Runnable runs, the hook reads the newer value.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onCharacteristicReadMain(gatt, characteristic, status);
            }
        });
    }

    public void onCharacteristicReadMain(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onCharacteristicWriteMain(gatt, characteristic, status);
            }
        });
    }

    public void onCharacteristicWriteMain(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }
}
