/*
 * Android Service that runs the watch's BLE lifecycle. On creation it builds ConnectionManager and
 * SwatchClient and binds BleCoreService; once that binds and initializes, GATT callbacks go to
 * ConnectionManager's callback and scanning starts. Scanning depends on Bluetooth, location
 * permission and location services, and is re-checked whenever an adapter-state or
 * location-provider broadcast arrives; filtered results reach one registered listener on the main
 * thread. Commands, sync and errors go to SwatchClient, and state changes go through
 * connectionStateChanged to ConnectionManager's observers. Unbinding schedules a delayed shutdown
 * check, while a forced shutdown releases receivers and stops the service.
 */
package de.st.swatchbleservice.connection;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.dorviria.dorviria_ble_sdk_core.BleCoreService;

import de.st.swatchbleservice.R;
import de.st.swatchbleservice.client.SwatchClient;
import de.st.swatchbleservice.client.callbacks.SyncDelegate;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.Command;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.coreservice.EventLog;

import hugo.weaving.DebugLog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class BtService extends Service {

    private SwatchClient mSwatchClient;
    private BleCoreService mCoreService;
    private ServiceConnection mServiceConnection;

    /**
     * Set to true only by the shutDown runnable and never reset here.
     */
    private boolean mServiceShuttingDown = false;
    /**
     * Holds the result of bindService, which does not mean onServiceConnected has run;
     * isCoreServiceConnected therefore also requires mCoreService.
     */
    private boolean mCoreServiceBound = false;

    /**
     * Starting as already unsubscribed lets isUnsubscribed() mean "not registered" without null
     * checks, so each register method creates its subscription on first use.
     */
    private Subscription mBondSubscription = Subscriptions.unsubscribed();
    private Subscription scanSubscription = Subscriptions.unsubscribed();
    private Subscription mLocationSubscription = Subscriptions.unsubscribed();
    private Subscription mConnectionChangeSubscription = Subscriptions.unsubscribed();

    private OnDeviceScannedListener mScanListener;

    private ConnectionManager mConnectionManager;

    private Runnable shutDown = new Runnable() {
        @Override
        public void run() {
            // Proceeds only when no connection is alive and the command stack is empty; otherwise
            // the check does nothing and is not rescheduled. It shuts down the watch clients but
            // does not call stopSelf.
            if (!(mConnectionManager.connectionsAlive() || !mSwatchClient.isCommandStackEmpty())) {
                mServiceShuttingDown = true;
                Timber.d("shutDown - no connections to BtService and no commands on stack. BtService will shutdown.");
                mSwatchClient.shutdownWatchClients();
            }
        }
    };

    public static Intent start(Context context) {
        // The service is started, not only bound, so it can outlive its bindings; callers can bind
        // with the returned intent.
        Intent serviceIntent = new Intent(context, BtService.class);
        context.startService(serviceIntent);
        return serviceIntent;
    }

    @DebugLog
    public void addConnectionObserver(BleConnectionObserver observer) {
        mConnectionManager.addConnectionObserver(observer);
    }

    @DebugLog
    public void removeConnectionObserver(BleConnectionObserver observer) {
        mConnectionManager.removeConnectionObserver(observer);
    }

    public SwatchClient getSwatchClient() {
        return mSwatchClient;
    }

    public boolean isCoreServiceConnected() {
        return mCoreServiceBound && mCoreService != null;
    }

    public BleCoreService getCoreService() {
        return mCoreService;
    }

    public BleDeviceWrapper getConnectedDevice() {
        return mConnectionManager.getConnectedDevice();
    }

    public BluetoothGatt getBleGatt() {
        return mConnectionManager.getBluetoothGatt();
    }

    public void connectionStateChanged(BleConnectionState connectionState) {
        mConnectionManager.connectionStateChanged(connectionState);
    }

    @Override
    public void onCreate() {
        Timber.d("onCreate()");
        mServiceConnection = new CoreServiceConnection();
        // Both must exist before binding, because connectCoreService uses ConnectionManager and
        // SwatchClient once the binding connects.
        mConnectionManager = new ConnectionManager(this);
        mSwatchClient = new SwatchClient(this);
        bindCoreService();
    }

    private void registerBondSubscriber() {
        // Guarded so that repeated scan attempts do not register a second bond receiver.
        if (mBondSubscription.isUnsubscribed()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            mBondSubscription = BroadcastObservable.register(this, filter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BondSubscriber());
            Timber.d("registerBondSubscriber");
        }
    }

    private void registerLocationSubscriber() {
        // Registered once; every later provider change re-runs startScanningIfNotConnected.
        if (mLocationSubscription.isUnsubscribed()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            mLocationSubscription = BroadcastObservable.register(this, filter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LocationSubscriber());
        }
    }

    private void bindCoreService() {
        // BIND_AUTO_CREATE creates BleCoreService if needed; the binder arrives later through
        // CoreServiceConnection.
        mCoreServiceBound = bindService(new Intent(this, BleCoreService.class),
                mServiceConnection,
                BIND_AUTO_CREATE);
        Timber.d("Bound to BleCoreServie = %b", mCoreServiceBound);
    }

    public void setDefaultConnectionCallback() {
        setConnectionCallback(null);
    }

    public void setConnectionCallback(BluetoothGattCallback gattCallback) {
        // Does nothing while the core service is not connected; passing null restores
        // ConnectionManager's own callback.
        if (isCoreServiceConnected()) {
            if (gattCallback != null) {
                getCoreService().setDelegate(gattCallback);
            } else {
                getCoreService().setDelegate(mConnectionManager.getConnectionCallback());
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mConnectionManager.connectToService();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Disconnects the device at once but only schedules the shutdown check, which proceeds
        // only if ConnectionManager then reports no live connections and no commands remain.
        mConnectionManager.disconnect();
        shutdown(false);
        // Returning true makes Android call onRebind instead of onBind for later clients.
        return true;
    }

    public void shutdown(boolean force) {
        if (force) {
            // Releases the bond, location and adapter-state receivers before announcing
            // BTSERVICE_DISCONNECTED and stopping the service.
            unregisterBondSubscriber();
            unregisterLocationSubscriber();
            if (!mConnectionChangeSubscription.isUnsubscribed()) {
                mConnectionChangeSubscription.unsubscribe();
            }
            connectionStateChanged(BleConnectionState.BTSERVICE_DISCONNECTED);
            stopSelf();
        } else {
            shutDownWithDelay();
        }
    }

    private void unregisterLocationSubscriber() {
        if (!mLocationSubscription.isUnsubscribed()) {
            try {
                // An IllegalArgumentException thrown while unsubscribing is logged and not
                // rethrown, so shutdown continues.
                mLocationSubscription.unsubscribe();
            } catch (IllegalArgumentException e) {
                Timber.e("failed to unsubscribe from Location-Subscription: %s", e.getMessage());
            }
        }
    }

    @DebugLog
    public void unregisterBondSubscriber() {
        if (!mBondSubscription.isUnsubscribed()) {
            try {
                mBondSubscription.unsubscribe();
            } catch (IllegalArgumentException e) {
                Timber.e("failed to unsubscribe from Bund-Subscription: %s", e.getMessage());
            }
        }
    }

    private void shutDownWithDelay() {
        // new Handler() uses the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread where onUnbind runs; the delay in milliseconds comes from
        // the shutdown_delay resource.
        new Handler().postDelayed(shutDown, getResources().getInteger(R.integer.shutdown_delay));
    }

    public boolean isShuttingDown() {
        return mServiceShuttingDown;
    }

    @Override
    public void onRebind(Intent intent) {
        // The returned binder is discarded, since Android hands rebinding clients the binder from
        // the first onBind.
        mConnectionManager.connectToService();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        // Unbinds only if the bind succeeded; scanning is stopped in either case.
        if (mCoreServiceBound) {
            unbindCoreService();
        }
        stopScanning();
    }

    private void unbindCoreService() {
        unbindService(mServiceConnection);

        mServiceConnection = null;
    }

    private void connectCoreService(BleCoreService.LocalBinder localBinder) {
        mCoreService = localBinder.getService();
        mCoreService.setDelegate(mConnectionManager.getConnectionCallback());

        // If initialize reports failure, only an error is logged: SwatchClient stays uninitialized
        // and no scan starts.
        if (!mCoreService.initialize()) {
            Timber.e("Bluetooth is not available!");
        } else {
            mSwatchClient.initCoreClient();
            startScanningIfNotConnected();
        }
    }

    /**
     * Starts a BLE scan for SWATCH devices. If Bluetooth, location permission or
     * location services are unavailable, a running scan is stopped instead.
     */
    public void startScanningIfNotConnected() {
        // Registered before the checks below, so enabling location later retries the scan even
        // when this call returns early.
        registerLocationSubscriber();

        // Created once. STATE_ON reports BLUETOOTH_ENABLED and re-runs this method, STATE_OFF
        // reports BLUETOOTH_DISABLED and stops scanning, and intermediate states are ignored.
        if (mConnectionChangeSubscription.isUnsubscribed()) {
            mConnectionChangeSubscription = BroadcastObservable.register(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
                @Override
                public void call(Intent intent) {
                    switch (intent.getAction()) {
                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            int stated = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                            switch (stated) {
                                case BluetoothAdapter.STATE_ON:
                                    connectionStateChanged(BleConnectionState.BLUETOOTH_ENABLED);
                                    startScanningIfNotConnected();
                                    break;
                                case BluetoothAdapter.STATE_OFF:
                                    connectionStateChanged(BleConnectionState.BLUETOOTH_DISABLED);
                                    stopScanning();
                                    break;
                            }
                            break;
                    }
                }
            });
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        // Returns without stopping a running scan; the scanner observable ends itself with an
        // error on STATE_OFF.
        if (!bluetoothAdapter.isEnabled()) {
            connectionStateChanged(BleConnectionState.BLUETOOTH_DISABLED);
            return;
        }

        // Checks run in order: Bluetooth, then permission, then location services on API 23 and
        // later. Each failure reports one state and returns; for example, with permission granted
        // but location off on Android 6, a running scan stops and GPS_DISABLED is reported.
        if (!hasLocationPermission()) {
            if (isScanning()) {
                stopScanning();
            }
            connectionStateChanged(BleConnectionState.LOCATION_DISABLED);
            return;
        }

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !ConnectionManager.isLocationEnabled(this)) {
            if (isScanning()) {
                stopScanning();
            }
            connectionStateChanged(BleConnectionState.GPS_DISABLED);
            return;
        }

        // When a device is connected or a scan already runs, no state is reported.
        if (!shouldScan()) {
            return;
        }

        // Bond changes are tracked only once a scan actually starts.
        registerBondSubscriber();
        startLeScan();
        // LOCATION_ENABLED and GPS_ENABLED are reported only after a scan really starts, not
        // whenever the checks pass.
        connectionStateChanged(BleConnectionState.LOCATION_ENABLED);
        connectionStateChanged(BleConnectionState.GPS_ENABLED);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mConnectionManager.getBluetoothAdapter();
    }

    private boolean shouldScan() {
        // Stops a second scan from replacing scanSubscription while the first keeps running, and
        // prevents scanning while a device is connected.
        return !isDeviceConnected() && !isScanning();
    }

    private boolean isScanning() {
        return !scanSubscription.isUnsubscribed();
    }

    @DebugLog
    private boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Start the Scan for available Devices
     */
    private void startLeScan() {
        Timber.d("Scan for devices started");
        connectionStateChanged(BleConnectionState.SCANNING);
        // The scanner's call, including startLeScan, runs on a new thread; SwatchFilter runs on
        // the computation scheduler, and matches reach the listener on the main thread. Errors are
        // only logged; because subscribe ends the subscription on error, isScanning then returns
        // false and a later attempt can scan again.
        scanSubscription = BleScannerObservable.get(this).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.computation()).filter(new SwatchFilter(getApplicationContext())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BleDeviceWrapper>() {
            @Override
            public void call(BleDeviceWrapper wrapper) {
                // Results are dropped while no listener is registered.
                if (mScanListener != null) {
                    mScanListener.onDeviceScanned(wrapper);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Timber.e(throwable, "BleScannerObservable - onError");
            }
        });
    }

    public void stopScanning() {
        if (!scanSubscription.isUnsubscribed()) {
            Timber.d("Scan for devices stopped");
            scanSubscription.unsubscribe();
        }
    }

    @DebugLog
    public void registerScanListener(OnDeviceScannedListener listener) {
        // Null is ignored; only one listener is kept, so a new one replaces the previous one.
        if (listener != null) {
            mScanListener = listener;
        }
    }

    @DebugLog
    public void clearScanListener() {
        mScanListener = null;
    }

    @DebugLog
    public void unregisterScanListener(OnDeviceScannedListener listener) {
        // Clears the listener only when the same instance is registered, so an old caller cannot
        // remove a newer listener.
        if (mScanListener == listener) {
            mScanListener = null;
        }
    }

    @DebugLog
    public void callSyncErroIfstarted(String errorMsg) {
        mSwatchClient.syncError(errorMsg);
    }

    @DebugLog
    public void setDeviceToConnect(BleDeviceWrapper device) {
        mConnectionManager.setConnectedDevice(device);
    }

    @DebugLog
    public void initSync(SyncDelegate delegate) {
        mSwatchClient.initSync(delegate);
    }

    public void addCommand(BaseCommand command) {
        mSwatchClient.addCommand(command);
    }

    public void addAsNextCommand(BaseCommand command) {
        // Passes position 1 to SwatchClient, unlike addCommand, which uses the client's default
        // placement.
        mSwatchClient.addCommand(command, 1);
    }

    public void commandFinished(CommandResult result) {
        mSwatchClient.commandFinished(result);

        // Forwards the output of a failed command as a sync error.
        if (result.getCommandStatus() == Command.CommandStatus.FAILED) {
            callSyncErroIfstarted(result.getOutput());
        }
    }

    @DebugLog
    public boolean isDeviceConnected() {
        return mConnectionManager.isDeviceConnected();
    }

    private void clearCoreServiceConnection() {
        mConnectionManager.clearConnection();
        mSwatchClient.destroyClients();
    }

    public void onConnect() {
        mConnectionManager.onConnect();
    }

    public void repeatIfAuthFailed() {
        mSwatchClient.repeatIfAuthFailed();
    }

    public void onDeviceConnected() {
        mConnectionManager.onDeviceConnected();
    }

    public void handleDisconnect(String message) {
        // The EventLog is queued as the next command before the current command is finished as
        // failed. That failure reports message as a sync error, and a second, fixed sync error
        // follows.
        addAsNextCommand(new EventLog("Device connection failure"));
        commandFinished(CommandResult.commandFailed(message));
        callSyncErroIfstarted("ERROR: Sync could not be completed, please try again");

        connectionStateChanged(BleConnectionState.DISCONNECTED);
        mConnectionManager.onDisconnected();
        // The GATT is disconnected and closed before the connected device is cleared.
        getCoreService().disconnect(getBleGatt());
        getCoreService().close(getBleGatt());
        mConnectionManager.setConnectedDevice(null);

        mSwatchClient.shutdownWatchClients();
        // Scanning restarts last, after the clients are shut down and the device is cleared,
        // because shouldScan refuses while a device counts as connected.
        startScanningIfNotConnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY the system does not recreate the service after killing it unless a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    private class BondSubscriber extends Subscriber<Intent> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.d("onError: %s", e.getMessage());
        }

        @Override
        public void onNext(Intent intent) {
            Timber.d("BondReceiver - receive - Intent: %s", intent);
            // A missing extra reads as 133, which matches none of the three bond states checked
            // below, so it is ignored.
            final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 133);

            if (bondState == BluetoothDevice.BOND_BONDED) {
                Timber.d("BondReceiver - BOND_BONDED");
                mConnectionManager.onDeviceBonded();
            }

            if (bondState == BluetoothDevice.BOND_BONDING) {
                Timber.d("BondReceiver - BOND_BONDING");
                mConnectionManager.onBonding();
            }

            // BOND_NONE is only logged; ConnectionManager is not notified.
            if (bondState == BluetoothDevice.BOND_NONE) {
                Timber.d("BondReceiver - BOND_NONE");
            }
        }
    }

    private class CoreServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Timber.d("onServiceConnected");
            // The cast assumes BleCoreService runs in this process and returns its LocalBinder.
            connectCoreService((BleCoreService.LocalBinder) service);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Timber.d("onServiceDisconnected");
            // Android calls this when the core service's process is lost; the connection and
            // SwatchClient's clients are then dropped.
            clearCoreServiceConnection();
        }
    }

    private class LocationSubscriber extends Subscriber<Intent> {

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(Intent intent) {
            Timber.d("LocationSubscriber - receive - Intent: %s", intent);
            // Any provider change re-runs the checks, so turning location off stops a scan and
            // turning it on may start one.
            startScanningIfNotConnected();
        }
    }
}
