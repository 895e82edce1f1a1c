/*
 * Runs a firmware update on one watch chosen by MAC address, using the bound BtService for
 * scanning and connecting. Once the service is bound, any existing link is dropped and scanning
 * restarts with this activity's GATT callback. A scan hit for the target address then leads to a
 * connect, an error, or a switch from the bootloader file to the application file, depending on
 * the status held in mFotaHandler. After connecting, it waits 500 ms, discovers services,
 * initializes the update manager, bonds and starts the transfer. Success, errors and leaving by
 * back press all end in finishFota, which reports the duration and gives BtService back its
 * default connection callback.
 */
package de.st.swatchbleservice.client.fota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.coreservice.Disconnect;
import de.st.swatchbleservice.command.coreservice.FotaUpdateFinished;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BroadcastObservable;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.ConnectionManager;
import de.st.swatchbleservice.connection.OnDeviceScannedListener;
import de.st.swatchbleservice.connection.ServiceDeviceInformation;
import de.st.swatchbleservice.connection.SyncItem;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import java.lang.reflect.Method;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Subclasses supply the layout and may override updateStatus, onProgramStatusReceived,
 * onFotaSuccess and onFotaError. onInitializing, onFotaInitialized and onFotaStarted are final.
 */
public abstract class BaseFotaActivity extends AppCompatActivity implements FotaProgressCallback, OnDeviceScannedListener {

    /**
     * Created lazily on the first connection state change that does not belong to BtService's own
     * link, so it is null before the FOTA connection exists.
     */
    protected FotaUpdateManager mUpdateManager;
    /**
     * Stays null until onCreate finds file extras, or until handleNotStarted builds it from a
     * scanned device. It holds the update status and the current file.
     */
    private FotaUpdateHandler   mFotaHandler;

    private BtService mBtService;
    private ServiceConnection mServiceConnection;
    /**
     * Holds the result of bindService. clearBtService reads it, and onCreate always sets it
     * through startBtService.
     */
    private Boolean           mBoundToService;

    /**
     * Starts out unsubscribed so that the check in registerBondReceiver subscribes on first use.
     */
    private Subscription mBondSubscriber = Subscriptions.unsubscribed();

    /**
     * Bound to the looper of the thread that creates the activity. The delayed service discovery
     * runs there.
     */
    private Handler mHandler = new Handler();

    private long startTime;
    private long finishTime;

    /**
     * Compared against every scanned address in requiredDevice.
     */
    private String mDeviceAdress = "";

    private String vendorId;

    private IFotaDisconnectManager    mStateManager         = new FotaDisconnectManagerImpl();
    private IFotaDeviceScannedManager mScannedDeviceManager = new FotaScannedDeviceManagerImpl();
    private BluetoothGattCallback     mGattCallback         = new FotaConnectionCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Keeps the screen on while this window is shown, for the whole update.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDeviceAdress = extras.getString("keyMacAdress", "");
            vendorId = extras.getString("keyVendorId", "");

            // Boot and app files together give a full update, while an app file alone gives an
            // application update. A boot file alone is ignored, which leaves mFotaHandler null, so
            // files are chosen later from the scanned device.
            if (extras.containsKey("keyBootFileInfo") && extras.containsKey("keyAppFileInfo")) {

                mFotaHandler = FotaUpdateHandler.manuellFullUpdate((FotaFile) extras.getParcelable("keyBootFileInfo"), (FotaFile) extras.getParcelable(
                        "keyAppFileInfo"));
            } else if (extras.containsKey("keyAppFileInfo")) {
                mFotaHandler = FotaUpdateHandler.manuellApplicationUpdate((FotaFile) extras.getParcelable("keyAppFileInfo"));
            }
        }

        // The service is bound even without extras. All further steps start from
        // onServiceConnected.
        startBtService();
    }

    protected boolean isFotaHandlerInitialized() {
        return mFotaHandler != null;
    }

    /**
     * Needs mFotaHandler to be set; isFotaHandlerInitialized tells whether it is.
     */
    protected boolean isFullUpdate() {
        return mFotaHandler.isFullUpdate();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends bond broadcasts while the activity is stopped. Because the subscription is then
        // unsubscribed, registerBondReceiver can subscribe again.
        if (!mBondSubscriber.isUnsubscribed()) {
            mBondSubscriber.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBtService != null) {
            // Stops scan results from reaching a destroyed activity before the binding is
            // released.
            mBtService.unregisterScanListener(this);
        }
        clearBtService();
    }

    //**********************************************************************************************
    //  BT Service related stuff
    //**********************************************************************************************
    public void startBtService() {
        Intent btService = BtService.start(this);

        this.mServiceConnection = new BtServiceConnection();
        // With flags 0 the binding does not create the service itself. The boolean result decides
        // whether clearBtService unbinds.
        mBoundToService = this.bindService(btService, mServiceConnection, 0);
        Timber.d("Bound to BtService = %s", mBoundToService);
    }

    public void clearBtService() {
        // The binding stays active after onServiceDisconnected, so it is released here.
        if (mBoundToService) {
            unbindService(mServiceConnection);
            mServiceConnection = null;
            mBoundToService = false;
        }
    }

    //**********************************************************************************************
    //  FOTA related Interface stuff
    //**********************************************************************************************
    public final void onInitializing() {
        // Timing starts when the service is bound, so the reported duration includes
        // disconnecting, scanning and connecting.
        startTime = System.currentTimeMillis();
        Timber.d("Preparing update");
    }

    @Override
    public final void onFotaInitialized() {
        Timber.d("onFotaInitialized");
        // The subscription is made before pairing, so the bond state broadcasts caused by
        // pairDevice reach BondSubscriber.
        registerBondReceiver();
        pairDevice(mUpdateManager.getBluetoothGatt());
    }

    @Override
    public final void onFotaStarted() {
        Timber.d("onFotaStarted");
        mFotaHandler.setUpdateStatus(FotaUpdateHandler.Status.STARTED);
    }

    @Override
    public void onProgramStatusReceived(int programProgress) {
        Timber.d("onProgramStatusReceived: %d", programProgress);

        // Only exactly 100 marks flashing as done. Lower values are only logged.
        if (programProgress == 100) {
            mFotaHandler.setUpdateStatus(FotaUpdateHandler.Status.FLASHING_DONE);
        }
    }

    @Override
    public void onFotaSuccess() {
        Timber.d("onFotaSuccess");
        // A null error in FotaUpdateFinished marks a successful run.
        finishFota(null);
    }

    @Override
    public void onFotaError(FotaUpdateError error) {
        Timber.e("onFotaError: %s", error.getMessage());
        finishFota(error);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back press is reported as an error with code 16, after super has handled
        // the key.
        finishFota(new FotaUpdateError(16, "User has left FOTA-Screen"));
    }

    private void finishFota(FotaUpdateError error) {
        finishTime = System.currentTimeMillis();

        // For example, startTime 1000 and finishTime 61000 give a duration of 60000 ms, which is
        // sent with the error or with null.
        Duration duration = new Duration(new DateTime(startTime), new DateTime(finishTime));
        mBtService.addCommand(new FotaUpdateFinished(duration.getMillis(), error));
        // BtService gets back the connection callback startScanning took.
        mBtService.setDefaultConnectionCallback();
    }

    //**********************************************************************************************
    // WatchService
    //**********************************************************************************************
    @Override
    public void onDeviceScanned(BleDeviceWrapper scannedWrapper) {
        //check state
        if (mFotaHandler != null) {
            // The same scan hit means different things depending on how far the update has gone.
            FotaUpdateHandler.Status currentState = mFotaHandler.getUpdatetatus();
            mScannedDeviceManager.handleScannedDevice(currentState, scannedWrapper);
        } else {
            // Without a handler nothing has started yet, so NOT_STARTED leads handleNotStarted to
            // pick files from the scanned device.
            mScannedDeviceManager.handleScannedDevice(FotaUpdateHandler.Status.NOT_STARTED, scannedWrapper);
        }
    }

    private class BtServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Timber.d("onServiceConnected");
            // Assumes the binder is a ConnectionManager.BtBinder.
            mBtService = ((ConnectionManager.BtBinder) service).getService();

            // Order matters here. The service's scan is stopped before this activity registers as
            // scan listener, and connectToDevice then restarts scanning with the FOTA callback.
            onInitializing();

            mBtService.stopScanning();
            mBtService.unregisterBondSubscriber();
            mBtService.registerScanListener(BaseFotaActivity.this);

            connectToDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Timber.d("onServiceDisconnected");
        }
    }

    private void connectToDevice() {
        // An existing link is dropped first. Scanning starts only once the Disconnect command has
        // finished.
        if (mBtService.isDeviceConnected()) {
            mBtService.addCommand(new Disconnect(new CommandCallback() {
                @Override
                public void onSuccess(SyncItem callback) {}

                @Override
                public void onCommandFinished(CommandResult result) {
                    // The result is only logged, so scanning starts even if the disconnect failed.
                    Timber.d("disconnect device - result = %s", result.getCommandStatus().name());

                    startScanning();
                }
            }));
        } else {
            startScanning();
        }
    }

    private void startScanning() {
        updateStatus("Scanning for device: " + mDeviceAdress);
        // The callback is set before scanning starts, so the events of the FOTA connection arrive
        // in FotaConnectionCallback.
        mBtService.setConnectionCallback(mGattCallback);
        mBtService.startScanningIfNotConnected();
    }

    private class FotaConnectionCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {

            // The link BtService had is dropped in connectToDevice, and its disconnect arrives
            // here after the callback was set; it is not a link of the update, so BtService
            // handles it as its own callback would.
            if (gatt == mBtService.getBleGatt()) {
                mBtService.handleDisconnect("Disconnected for the FOTA update");
                return;
            }

            // The manager gets this activity as its progress callback.
            if (mUpdateManager == null) {
                mUpdateManager = new FotaUpdateManager(mBtService, BaseFotaActivity.this);
            }

            try {
                // The disconnect is handled before the status check, so a disconnect with a
                // failure status still reaches the state manager.
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Timber.d("Disconnected from a remote GATT server.");

                    mStateManager.handleDisconnect(mFotaHandler.getUpdatetatus());
                }

                // With a failure status, the connected and connecting handling is skipped.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.d("onConnectionStateChange - status != BluetoothGatt.GATT_SUCCESS");
                    return;
                }

                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    updateStatus("Connected to " + mDeviceAdress);

                    // Discovery starts 500 ms after connecting, on mHandler's thread. If
                    // discoverServices returns false, the update ends with code 16.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mBtService.getCoreService().discoverServices(gatt)) {
                                Timber.d("Attempting to start service discovery");
                            } else {
                                onFotaError(new FotaUpdateError(16, "discover services failed"));
                            }
                        }
                    }, 500);
                }

                if (newState == BluetoothProfile.STATE_CONNECTING) {
                    updateStatus("Connecting to " + mDeviceAdress);
                }
            } catch (Exception e) {
                // Any exception thrown while handling the event ends the update with code 16 and
                // the exception's message.
                onFotaError(new FotaUpdateError(16, e.getMessage()));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                updateStatus("Services discovered");
                // Passes the discovered GATT to the update manager, with the path of the current
                // file and the vendor id from the intent.
                mUpdateManager.initializeFota(FotaUpdateHandler.getCurrentFilepath(), vendorId, gatt);
            } else {
                onFotaError(new FotaUpdateError(16, "discover services failed"));
            }
        }
    }

    private void registerBondReceiver() {
        // Subscribes only while no subscription is active, so repeated calls do not add more
        // receivers.
        if (mBondSubscriber.isUnsubscribed()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

            Observable<Intent> bluetoothBondedChangedIntent = BroadcastObservable.register(this, intentFilter);
            // Bond intents are handled on the main thread.
            mBondSubscriber = bluetoothBondedChangedIntent.observeOn(AndroidSchedulers.mainThread()).subscribe(new BondSubscriber());
        }
    }

    public void pairDevice(BluetoothGatt gatt) {
        updateStatus("Pair with device");

        // BOND_NONE starts bonding and waits for the broadcast, and BOND_BONDING just waits. Only
        // BOND_BONDED starts the transfer at once.
        switch (gatt.getDevice().getBondState()) {
            case BluetoothDevice.BOND_NONE:
                updateStatus("Not bonded. Start bonding");
                updateStatus("Not bonded. Start bonding");
                try {
                    // createBond is invoked via reflection
                    Method method = gatt.getDevice().getClass().getMethod("createBond", (Class[]) null);
                    method.invoke(gatt.getDevice(), (Object[]) null);
                    Timber.d("Bonding with FOTA: BOND_NONE - creating bong");
                } catch (Exception e) {
                }
                break;
            case BluetoothDevice.BOND_BONDING:
                Timber.d("Bonding started");
                break;
            case BluetoothDevice.BOND_BONDED:
                updateStatus("Already bonded");
                mUpdateManager.startFota();
                break;
        }
    }

    /**
     * Errors and completion of the broadcast stream are ignored.
     */
    private class BondSubscriber extends Subscriber<Intent> {
        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable e) {}

        @Override
        public void onNext(Intent bondIntent) {
            Timber.d("BondReceiver - receive - Intent: %s", bondIntent);
            BluetoothDevice bondDevice = bondIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Ignores bond changes of any device other than the one the update manager is
            // connected to.
            if (bondDevice == null || !bondDevice.equals(mUpdateManager.getBluetoothGatt().getDevice())) {
                return;
            }
            // If the extra is missing, the state counts as BOND_NONE, which starts another pairing
            // attempt.
            final int bondState = bondIntent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);

            switch (bondState) {
                case BluetoothDevice.BOND_BONDING:
                    Timber.d("BondReceiver - BOND_BONDING");
                    break;
                case BluetoothDevice.BOND_BONDED:
                    Timber.d("BondReceiver - BOND_BONDED");
                    updateStatus("BondReceiver - Successfully bonded with device.");
                    mUpdateManager.startFota();

                    break;
                case BluetoothDevice.BOND_NONE:
                    Timber.d("BondReceiver - BOND_NONE");
                    // A lost or failed bond starts pairing again, so this repeats until the device
                    // is bonded.
                    pairDevice(mUpdateManager.getBluetoothGatt());
                    break;
            }
        }
    }

    private class FotaScannedDeviceManagerImpl implements IFotaDeviceScannedManager {

        @Override
        public void handleScannedDevice(FotaUpdateHandler.Status status, BleDeviceWrapper deviceWrapper) {
            // Only a hit whose address equals mDeviceAdress is handled, and scanning stops at that
            // match.
            if (requiredDevice(deviceWrapper)) {
                mBtService.stopScanning();

                ServiceDeviceInformation scanInformation = deviceWrapper.getScanInformation();
                String scanInformationStr = scanInformation == null ? "null" : scanInformation.toString();
                updateStatus("device scanned - current state = " + status.name() + "\n" + "device info: " + scanInformationStr);

                switch (status) {
                    case NOT_STARTED:
                        handleNotStarted(deviceWrapper);
                        break;
                    case STARTED:
                        // Seeing the device in a scan while the transfer is STARTED means the link
                        // was lost during flashing.
                        onFotaError(new FotaUpdateError(16, "Device was disconnected during update process"));
                        break;
                    case FLASHING_DONE:
                        handleFlashingDone();
                        break;
                    case COMPLETED:
                        break;
                }
            }
        }

        private void handleNotStarted(BleDeviceWrapper deviceWrapper) {
            if (mFotaHandler == null) {
                // When the intent brought no files, the handler is built from the scanned device.
                mFotaHandler = FotaUpdateHandler.latestUpdate(deviceWrapper);
            }

            // Connects only when valid files exist. Otherwise the update ends with code 1.
            if (mFotaHandler.validFiles()) {
                mBtService.getCoreService().connect(deviceWrapper.getMacAdress(), true);
            } else {
                onFotaError(new FotaUpdateError(1, "No suitable files were found in documents directory"));
            }
        }

        private void handleFlashingDone() {
            // Only a full update moves on to the application file after flashing. A single
            // application update does nothing here.
            if (isFullUpdate()) {
                if (isFullUpdate() && mFotaHandler.getUpdatetatus() == FotaUpdateHandler.Status.FLASHING_DONE) {
                    resetForApplicationFile();
                }
            }
        }
    }

    private boolean requiredDevice(BleDeviceWrapper scannedWrapper) {
        // A null wrapper never matches, and addresses must be equal as strings.
        return (scannedWrapper != null) && scannedWrapper.getMacAdress().equals(mDeviceAdress);
    }

    private class FotaDisconnectManagerImpl implements IFotaDisconnectManager {
        @Override
        public void handleDisconnect(FotaUpdateHandler.Status status) {
            updateStatus("handleDisconnect - currentStatus = " + status.name());

            // Losing the link before flashing is done is a failure.
            switch (status) {
                case NOT_STARTED:
                    onFotaError(new FotaUpdateError(16, "Disconnected from device"));
                    break;
                case STARTED:
                    onFotaError(new FotaUpdateError(16, "Disconnected from device"));
                    break;
                case FLASHING_DONE:
                    // After the bootloader stage a disconnect is not success. The next scan hit
                    // resets to the application file, and only a disconnect after the application
                    // file counts as success.
                    if (mFotaHandler.getCurrentUpdate() == FotaUpdateHandler.FotaUpdate.APPLICATION) {
                        onFotaSuccess();
                    }
                    break;
                case COMPLETED:
                    onFotaSuccess();
                    break;
            }
        }
    }

    private void resetForApplicationFile() {
        updateStatus("Bootloader successfully updated");

        // Reports progress 0 through the overridable callback. The status is not changed there,
        // because only 100 changes it.
        onProgramStatusReceived(0);

        // Going back to NOT_STARTED makes the next scan hit pass through handleNotStarted, which
        // connects again, now for the application file.
        mFotaHandler.setUpdateStatus(FotaUpdateHandler.Status.NOT_STARTED);
        mFotaHandler.setApplicationAsCurrentFile();
    }

    /**
     * Layout passed to setContentView in onCreate.
     */
    public abstract int getLayoutId();

    /**
     * Does nothing here. Subclasses that override it receive every status text of the update.
     */
    @Override
    public void updateStatus(String info) {
        //central debug method for protocol -> do nothing in production
    }
}
