/*
 * Bound Android Service that opens and tracks GATT connections and routes their callbacks.
 * connect() records each BluetoothGatt in mDevices and gives the platform the single shared
 * mGattCallback. That callback keeps connection state in mConnectionStateMap, passes
 * characteristic, descriptor and RSSI events to every registered GattService profile through
 * reflection, and then forwards every event to the delegate. Callers bind through LocalBinder,
 * call initialize() before connect(), and set a delegate before connecting because every callback
 * dereferences it; close() and onUnbind() close connections and drop them from both collections.
 */
package com.dorviria.dorviria_ble_sdk_core;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BleCoreService extends Service {

    private static final String TAG = BleCoreService.class.getSimpleName();
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Profiles registered by addProfile; each one receives the characteristic, descriptor and RSSI
     * callbacks of every connection, not only its own.
     */
    private ArrayList<GattService> mLeProfiles = new ArrayList<GattService>();
    /**
     * Last known state per connection, written from both connect() and the GATT callback thread,
     * so every access takes this object's monitor.
     */
    private HashMap<BluetoothGatt, Integer> mConnectionStateMap = new HashMap<>();
    /**
     * Each BluetoothGatt opened by connect(), kept without duplicates until close() or onUnbind()
     * removes it.
     */
    private ArrayList<BluetoothGatt> mDevices = new ArrayList<>();
    /**
     * Receives every GATT callback after the profiles; it is called without a null check, so it
     * must be set before connect().
     */
    private BluetoothGattCallback mGattDelegate = null;

    public void setDelegate(BluetoothGattCallback delegate) {
        mGattDelegate = delegate;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            // A connect report with a non-success status is stored as disconnected; intermediate
            // states such as disconnecting leave the stored state unchanged, while the delegate
            // still gets the raw status and newState.
            if (newState == BluetoothProfile.STATE_CONNECTED) {

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    setConnectionState(gatt, BluetoothProfile.STATE_CONNECTED);
                } else {
                    setConnectionState(gatt, BluetoothProfile.STATE_DISCONNECTED);
                }


            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                setConnectionState(gatt, BluetoothProfile.STATE_DISCONNECTED);
            }

            mGattDelegate.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            // Service discovery, like reliable-write completion, goes only to the delegate and
            // never to the profiles.
            mGattDelegate.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            // Broadcast characteristic value to each Gatt Service
            for (int i = 0; i < mLeProfiles.size(); i++) {

                try {
                    GattService profile = mLeProfiles.get(i);
                    // getMethod finds only public methods, so a profile without a matching one
                    // throws NoSuchMethodException and is skipped; exceptions thrown inside the
                    // profile's method arrive wrapped and are dropped too, so no profile can stop
                    // the loop or the delegate call.
                    profile.getClass().getMethod("onCharacteristicRead", BluetoothGatt.class, BluetoothGattCharacteristic.class, int.class).invoke(mLeProfiles.get(i), gatt, characteristic, status);

                } catch (Exception e) {
                }
            }

            mGattDelegate.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

            // Broadcast characteristic value to each Gatt Service
            for (int i = 0; i < mLeProfiles.size(); i++) {

                GattService profile = mLeProfiles.get(i);
                try {
                    // The two-argument form is tried first; any failure other than a missing
                    // method, including an exception thrown by the profile, is dropped.
                    profile.getClass().getMethod("onCharacteristicChanged", BluetoothGatt.class, BluetoothGattCharacteristic.class).invoke(mLeProfiles.get(i), gatt, characteristic);

                } catch (NoSuchMethodException e) {
                    // Profiles written with a status argument: a notification carries none, so GATT_SUCCESS.
                    try {
                        profile.getClass().getMethod("onCharacteristicChanged", BluetoothGatt.class, BluetoothGattCharacteristic.class, int.class).invoke(profile, gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                }
            }

            mGattDelegate.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

            mGattDelegate.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            // Broadcast characteristic value to each Gatt Service
            for (int i = 0; i < mLeProfiles.size(); i++) {

                try {
                    GattService profile = mLeProfiles.get(i);
                    profile.getClass().getMethod("onCharacteristicWrite", BluetoothGatt.class, BluetoothGattCharacteristic.class, int.class).invoke(mLeProfiles.get(i), gatt, characteristic, status);

                } catch (Exception e) {
                }
            }

            mGattDelegate.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

            // Forward the descriptor write result to each Gatt Service
            for (int i = 0; i < mLeProfiles.size(); i++) {

                try {
                    GattService profile = mLeProfiles.get(i);
                    profile.getClass().getMethod("onDescriptorWrite", BluetoothGatt.class, BluetoothGattDescriptor.class, int.class).invoke(mLeProfiles.get(i), gatt, descriptor, status);

                } catch (Exception e) {
                }
            }

            mGattDelegate.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

            // Forward the RSSI value to each Gatt Service
            for (int i = 0; i < mLeProfiles.size(); i++) {

                try {
                    GattService profile = mLeProfiles.get(i);
                    profile.getClass().getMethod("onReadRemoteRssi", BluetoothGatt.class, int.class, int.class).invoke(mLeProfiles.get(i), gatt, rssi, status);

                } catch (Exception e) {
                }
            }

            mGattDelegate.onReadRemoteRssi(gatt, rssi, status);
        }
    };

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {

        // Same-process binding: clients cast the returned binder to LocalBinder and call
        // getService().
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try {
            Log.d(TAG, "onUnbind");
            ArrayList<BluetoothGatt> devicesToRemove = new ArrayList<>();

            // Closes every tracked connection and forgets its state; each map removal takes the
            // same monitor as setConnectionState.
            for (BluetoothGatt device : mDevices) {
                if (device != null) {
                    devicesToRemove.add(device);
                    device.close();
                }

                try {
                    if (mConnectionStateMap != null) {
                        synchronized (this) {
                            mConnectionStateMap.remove(device);
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onUnbind mConnectionStateMap exception: " + e);
                }
            }

            Log.d(TAG, "onUnbind mDevices to be removed length: " + devicesToRemove.size());

            try {
                if (mDevices != null) {
                    mDevices.removeAll(devicesToRemove);
                    mDevices.clear();
                }
            } catch (Exception e) {
                Log.d(TAG, "onUnbind mDevices remove exception: " + e);
            }

            try {
                if (mConnectionStateMap != null) {
                    synchronized (this) {
                        mConnectionStateMap.clear();
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "onUnbind mConnectionStateMap clear exception: " + e);
            }
        } catch (Exception e) {
            Log.d(TAG, "onUnbind exception: " + e);
        }
        // The base Service implementation returns false, so onRebind() is not requested for later
        // binds.
        return super.onUnbind(intent);
    }

    public final class LocalBinder extends Binder {

        public BleCoreService getService() {

            return BleCoreService.this;
        }
    }

    /**
     * Resolves the system BluetoothManager once and refreshes the adapter on each call; false
     * means no Bluetooth support, and connect() then refuses to run because mBluetoothAdapter
     * stays null.
     */
    public boolean initialize() {

        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {

            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

            if (mBluetoothManager == null) {
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            return false;
        }

        return true;
    }

    public boolean connect(final String address, boolean createNewConnection) {

        if (mBluetoothAdapter == null || address == null) {
            Log.d(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        getBluetoothGattInListFromAddress(address);

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

        if (device == null) {
            Log.d(TAG, "Device not found.  Unable to connect.");
            return false;
        }

        // createNewConnection is passed as connectGatt's autoConnect flag; all connections share
        // mGattCallback, so events from every device arrive at the same handlers.
        final BluetoothGatt mBluetoothGatt = device.connectGatt(this, createNewConnection, mGattCallback);

        if (mBluetoothGatt == null) {
            Log.d(TAG, "connectGatt has returned a null BluetoothGatt object");
            return false;
        }

        if (!mDevices.contains(mBluetoothGatt)) {

            mDevices.add(mBluetoothGatt);
        }

        Log.d(TAG, "Trying to create a new connection.");
        // Marks the connection as connecting and tells the delegate at once with GATT_SUCCESS,
        // before the platform reports anything; the real outcome arrives later through
        // onConnectionStateChange.
        setConnectionState(mBluetoothGatt, BluetoothProfile.STATE_CONNECTING);
        mGattDelegate.onConnectionStateChange(mBluetoothGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTING);
        return true;
    }

    public void disconnect(BluetoothGatt gatt) {

        if (mBluetoothAdapter == null || gatt == null) {
            Log.d(TAG, "BluetoothAdapter not initialized");
            return;
        }

        // Only requests the disconnect: the gatt stays in mDevices and mConnectionStateMap, its
        // state changes when onConnectionStateChange reports it, and close() is still needed to
        // release it.
        gatt.disconnect();
    }

    public void close(BluetoothGatt gatt) {

        if (gatt == null) {
            return;
        }

        // Releases the connection and removes it from both collections, so isConnected afterwards
        // reports false for it.
        gatt.close();

        if (mDevices != null) {
            mDevices.remove(gatt);
        }

        if (mConnectionStateMap != null) {
            synchronized (this) {
                mConnectionStateMap.remove(gatt);
            }
        }
    }

    public boolean readRemoteRssi(BluetoothGatt gatt) {

        if (gatt == null) {
            return false;
        }

        return gatt.readRemoteRssi();
    }

    public List<BluetoothGattService> getSupportedGattServices(BluetoothGatt gatt) {

        if (gatt == null) {
            return null;
        }

        // Returns the services found by the most recent discovery, which stays empty until
        // discoverServices() has completed.
        return gatt.getServices();
    }

    public boolean discoverServices(BluetoothGatt gatt) {

        // gatt must be non-null; completion arrives as onServicesDiscovered on the delegate only.
        return gatt.discoverServices();
    }

    public boolean isConnected(BluetoothGatt gatt) {

        // Unknown or null connections count as disconnected because getConnectionState defaults to
        // STATE_DISCONNECTED.
        return getConnectionState(gatt) == BluetoothProfile.STATE_CONNECTED;
    }

    public void addProfile(GattService service) {

        mLeProfiles.add(service);
    }

    public void removeProfile(GattService service) {

        mLeProfiles.remove(service);
    }

    /**
     * Synchronized on this, the same monitor close() and onUnbind() take around the map; a null
     * gatt is ignored.
     */
    private synchronized void setConnectionState(BluetoothGatt gatt, int status) {

        if (gatt != null) {
            mConnectionStateMap.put(gatt, status);
        }
    }

    private synchronized int getConnectionState(BluetoothGatt gatt) {

        if (gatt != null) {
            Integer connectionState = mConnectionStateMap.get(gatt);
            if (connectionState != null) {
                return connectionState;
            }
        }
        return BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Linear search comparing each connection's device address by exact string equality; returns
     * the first match, or null when address is null or nothing matches.
     */
    private BluetoothGatt getBluetoothGattInListFromAddress(String address) {
        if (address != null) {
            for (int i = 0; i < mDevices.size(); i++) {
                if (mDevices.get(i).getDevice().getAddress().equals(address)) {
                    return mDevices.get(i);
                }
            }
        }

        return null;
    }
}
