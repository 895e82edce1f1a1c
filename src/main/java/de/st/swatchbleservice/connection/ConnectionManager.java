/*
 * Keeps a single BLE GATT connection to a watch on behalf of a bound service. Lifecycle events
 * (onConnect, onDeviceConnected, onBonding, onDeviceBonded, onDisconnected) go to the current
 * DeviceConnectionState, which starts as Disconnected and moves itself on through nextState. GATT
 * callbacks arrive through the inner delegate, which records the reported GATT handle in mGatt and
 * turns connection, discovery and characteristic results into state events, observer
 * notifications, command failures or retry flags. Binders are counted, so connectionsAlive can
 * report whether any client is still bound.
 */
package de.st.swatchbleservice.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.support.annotation.Nullable;

import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.connection.states.DeviceConnectionState;
import de.st.swatchbleservice.connection.states.Disconnected;
import de.st.swatchbleservice.util.Observable;

import hugo.weaving.DebugLog;

import java.util.List;

import timber.log.Timber;

public class ConnectionManager {

    /** Android internal status code for a failed GATT authentication. */
    private static final int GATT_AUTH_FAIL = 137;

    private BtService                  mService;
    private BluetoothManager           mBluetoothManager;
    private Observable<BleConnectionState> mConnectionObservable = new Observable<>();

    private BleDeviceWrapper      mConnectedDevice;
    /**
     * Goes up once per connectToService call and down once per disconnect call; nothing clamps it,
     * so it only reads as alive while binds outnumber unbinds.
     */
    private int                   numberOfConnections = 0;

    /**
     * Set by the connection callback to whatever handle it reports, and set back to null only by
     * clearConnection.
     */
    private BluetoothGatt                 mGatt      = null;
    private WatchConnectionCallback       mConnectionCallback;

    private DeviceConnectionState         mConnectionState;

    /**
     * The delegate is created before the null check, so a null service still throws
     * IllegalArgumentException and no manager is built.
     */
    public ConnectionManager(BtService service) {
        mConnectionCallback = new WatchConnectionCallback();

        if (null == service) {
            throw new IllegalArgumentException("Service for the ConnectionManager must not be null!");
        }

        // The later null checks on mBluetoothManager cover a device where this lookup yields no
        // Bluetooth manager.
        mBluetoothManager = (BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE);
        mService = service;

        mConnectionState = new Disconnected(this);
    }

    /**
     * Each call counts one more bound client and hands out a new binder whose only job is to
     * return the service.
     */
    public BtBinder connectToService() {

        numberOfConnections++;

        Timber.d("Number of bound Connections = %d", numberOfConnections);
        return new BtBinder();
    }

    /**
     * Only lowers the bind count; the GATT connection itself is torn down by clearConnection.
     */
    public void disconnect() {
        numberOfConnections--;

        Timber.d("Number of bound Connections = %d", numberOfConnections);
    }

    public void setConnectedDevice(BleDeviceWrapper device) {
        this.mConnectedDevice = device;
    }


    public BleDeviceWrapper getConnectedDevice() {
        return mConnectedDevice;
    }

    /**
     * True only if a manager and adapter exist, a GATT handle has been recorded, a device has been
     * set, and the system's list of GATT-connected devices contains that device's BluetoothDevice.
     */
    public boolean isDeviceConnected() {
        if (mBluetoothManager == null || !isBluetoothAvailable()) {
            return false;
        }
        mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        if (mGatt == null) {
            return false;
        }
        List<BluetoothDevice> connectedDevices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        return mConnectedDevice != null &&
                connectedDevices.contains(mConnectedDevice.getDevice());
    }

    /**
     * State objects call this to hand over; each later lifecycle event goes to the state stored
     * here.
     */
    public synchronized void nextState(DeviceConnectionState state) {
        Timber.d("nextState: %s", state.getClass().getSimpleName());
        this.mConnectionState = state;
    }

    public @Nullable
    BluetoothGatt getBluetoothGatt() {
        return mGatt;
    }

    public void addConnectionObserver(BleConnectionObserver observer) {
        mConnectionObservable.addObserver(observer);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothManager == null ? null : mBluetoothManager.getAdapter();
    }

    /**
     * Only checks that an adapter exists, not that Bluetooth is switched on.
     */
    public boolean isBluetoothAvailable() {
        return (getBluetoothAdapter() != null);
    }

    public void removeConnectionObserver(BleConnectionObserver observer) {
        mConnectionObservable.removeObserver(observer);
    }

    /**
     * Teardown runs only while a GATT handle exists; otherwise mGatt and mConnectedDevice stay
     * as they are. Disconnect comes before close, because close releases the GATT client.
     */
    public void clearConnection() {
        if (mGatt != null) {
            mService.getCoreService().disconnect(mGatt);
            mService.getCoreService().close(mGatt);
            mService.getCoreService().setDelegate(null);

            mConnectedDevice = null;
            mGatt = null;
        }
    }

    public void connectionStateChanged(BleConnectionState state) {
        mConnectionObservable.notifyObservers(state);
    }

    public BluetoothGattDelegate getConnectionCallback(){
        return mConnectionCallback;
    }

    /**
     * Two binds followed by one disconnect leave the count at 1, so this returns true.
     */
    @DebugLog
    public boolean connectionsAlive() {
        return numberOfConnections > 0;
    }

    /**
     * Uses the recorded mGatt, so it needs a connection callback to have set the handle first.
     */
    public void discoverServices() {
        mService.getCoreService().discoverServices(mGatt);
    }

    /**
     * The five event methods that follow only forward to the current state; what each one does
     * depends on which state object is current.
     */
    public void onConnect() {
        mConnectionState.onConnect();
    }

    public void onDeviceConnected() {
        mConnectionState.onDeviceConnected();
    }

    public void onDeviceBonded() {
        mConnectionState.onDeviceBonded();
    }

    public void repeatIfAuthFailed() {
        mService.repeatIfAuthFailed();
    }

    public void onBonding () {
        mConnectionState.onBonding();
    }

    public void onDisconnected() {
        mConnectionState.onDisconnected();
    }

    /**
     * Any status other than GATT_AUTH_FAIL or insufficient encryption, success included, is only
     * logged; both of those two make the client mark authentication as failed and retry if bonded.
     */
    private void checkCharacteristicStatus(int status) {
        Timber.d("checkCharacteristicStatus - status=%d", status);

        boolean authFailed = status == GATT_AUTH_FAIL;
        boolean insufficientEncryption = status == BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION;

        if (authFailed | insufficientEncryption) {
            mService.getSwatchClient().setAutthenticationFailedAndRetryIfBonded(true);
        }
    }

    /**
     * Check to see if location is enabled or disabled.
     * @param context The application's context, used to retrieve the {@link LocationManager}.
     * @return Boolean indicating if the location service is enabled or disabled.
     */
    public static boolean isLocationEnabled(Context context) {
        // A null context counts as location disabled.
        if (null == context) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = false;
        boolean gps_enabled = false;

        // Each provider gets its own try, so an exception from one leaves only that flag false and
        // the other provider is still asked.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {}

        return gps_enabled || network_enabled;
    }

    /**
     * As an inner class it returns the enclosing manager's service.
     */
    public class BtBinder extends Binder {
        public BtService getService() {
            return mService;
        }
    }

    private class WatchConnectionCallback extends BluetoothGattDelegate{

        public WatchConnectionCallback() {
        }

        @Override
        public void onConnectionStateChangeMain(BluetoothGatt gatt, int status, int newState){
            Timber.d("onConnectionStateChangeMain - status = %d newState = %d", status, newState);

            // A callback for a different GATT object replaces the stored handle, so later calls
            // use the newest one.
            if (mGatt == null || (mGatt != gatt)) {
                mGatt = gatt;
            }

            // The disconnect test runs before the status test, so a disconnect with an error
            // status goes to handleDisconnect and not to a failed command, as long as the system
            // no longer lists the device. If the device is still listed, the error check runs
            // next; a successful status with a disconnected state then matches no branch.
            if(newState == BluetoothProfile.STATE_DISCONNECTED && !isDeviceConnected()) {
                Timber.i("Disconnected to a remote GATT server.");
                mService.handleDisconnect("onConnectionStateChanged - BluetoothProfile.STATE_DISCONNECTED");
            } else if(status != BluetoothGatt.GATT_SUCCESS){
                String errorMsg = "onConnectionStateChanged - status is not BluetoothGatt.GATT_SUCCESS: status = " + status;
                mService.commandFinished(CommandResult.commandFailed(errorMsg));
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The state machine hears about the connection before the observers are told
                // DEVICE_CONNECTED.
                mConnectionState.onGattConnected();
                Timber.d("Connected to a remote GATT server.");
                connectionStateChanged(BleConnectionState.DEVICE_CONNECTED);
            } else if (newState == BluetoothProfile.STATE_CONNECTING){
                Timber.d( "Connecting to a remote GATT server.");
                connectionStateChanged(BleConnectionState.CONNECTING);
            }
        }

        @Override
        public void onCharacteristicReadMain(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic,
                                             int status) {
            // The base handling runs before the status check; the write callback below follows the
            // same order.
            super.onCharacteristicReadMain(gatt, characteristic, status);
            checkCharacteristicStatus(status);
        }

        @Override
        public void onCharacteristicWriteMain(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic,
                                              int status) {
            super.onCharacteristicWriteMain(gatt, characteristic, status);
            checkCharacteristicStatus(status);
        }

        @Override
        public void onServiceDiscoveredMain(BluetoothGatt gatt, int status){
            // Success needs a device to be set, because its watch type is passed to the client;
            // observers hear SERVICE_DISCOVERED before the client is linked to the GATT.
            if(status == BluetoothGatt.GATT_SUCCESS && mConnectedDevice != null) {
                connectionStateChanged(BleConnectionState.SERVICE_DISCOVERED);
                Timber.i("onServicesDiscovered - status = GATT_SUCCESS");

                mService.getSwatchClient().linkupClient(mConnectedDevice.getWatchType(), gatt);
            } else {
                mService.commandFinished(CommandResult.commandFailed("onServiceDiscovered - BluetoothGatt operation was not successfull"));
            }
        }
    }



}
