package de.st.swatchtouchtwo.ui.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

import de.st.swatchbleservice.command.coreservice.ConnectDevice;
import de.st.swatchbleservice.connection.BleConnectionObserver;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.ConnectionManager;
import de.st.swatchbleservice.connection.OnDeviceScannedListener;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.data.SyncProgress;
import de.st.swatchtouchtwo.data.WatchSyncDelegate;
import de.st.swatchtouchtwo.ui.view.SwatchSyncDialog;
import de.st.swatchtouchtwo.util.Util;

import timber.log.Timber;

/**
 * Base of every screen that talks to the watch. It starts and binds BtService, as BaseFotaActivity
 * does, and turns the service's connection states into the on* hooks below. By default a scanned
 * registered watch is connected and, once connected, synced with the delegate for its type.
 */
public abstract class BtServiceActivity extends AppCompatActivity implements InfoMvpView, OnDeviceScannedListener {

    private BtService mBtService;
    private ServiceConnection mServiceConnection;
    private boolean mBoundToService = false;
    private boolean mResumed = false;

    private WatchSyncDelegate mSyncDelegate;

    /**
     * Shows the progress of the default sync in a SwatchSyncDialog.
     */
    private SyncProgress mSyncProgress = new SyncDialogProgress();

    /**
     * Registered only while this activity is resumed, so an activity in the back stack neither
     * syncs nor disconnects a watch the foreground activity uses. The service notifies on the main
     * thread.
     */
    private BleConnectionObserver mConnectionObserver = (observable, state) -> {
        Timber.d("%s - connection state %s", getClass().getSimpleName(), state);
        switch (state) {
            case CONNECTING:
                onConnectingToDevice();
                break;
            // The watch counts as connected once its client is linked up and takes commands.
            case CLIENT_ESTABLISHED:
                onDeviceConnected();
                break;
            case DISCONNECTED:
                onDeviceDisconnected();
                break;
            default:
                break;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startBtService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        if (mBtService != null) {
            mBtService.addConnectionObserver(mConnectionObserver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        if (mBtService != null) {
            mBtService.removeConnectionObserver(mConnectionObserver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBtService != null) {
            mBtService.unregisterScanListener(this);
        }
        clearBtService();
    }

    //**********************************************************************************************
    //  BtService
    //**********************************************************************************************
    private void startBtService() {
        Intent btService = BtService.start(this);
        mServiceConnection = new BtServiceConnection();
        // With flags 0 the bind does not create the service; it connects once the started service
        // runs.
        mBoundToService = bindService(btService, mServiceConnection, 0);
        Timber.d("Bound to BtService = %s", mBoundToService);
    }

    private void clearBtService() {
        if (mBoundToService) {
            unbindService(mServiceConnection);
            mServiceConnection = null;
            mBoundToService = false;
        }
    }

    /**
     * @return the bound BtService, or null until onBtServiceConnected.
     */
    public BtService getService() {
        return mBtService;
    }

    private class BtServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Timber.d("onServiceConnected");
            mBtService = ((ConnectionManager.BtBinder) service).getService();
            if (mResumed) {
                mBtService.addConnectionObserver(mConnectionObserver);
            }
            mBtService.registerScanListener(BtServiceActivity.this);
            onBtServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Timber.d("onServiceDisconnected");
            mBtService = null;
        }
    }

    /**
     * Called once the service is bound; getService() is set from here on.
     */
    protected void onBtServiceConnected() {
    }

    protected void onConnectingToDevice() {
    }

    /**
     * Syncs the connected watch if it is the registered watch of its type.
     */
    protected void onDeviceConnected() {
        BleDeviceWrapper device = getService().getConnectedDevice();
        if (isRegistered(device)) {
            WatchSyncDelegate delegate = Util.getDelegateForDevice(device, mSyncProgress, getService());
            delegate.setWrongDateCallback(type -> DataManager.getInstance().notifyWrongWatchDate(type));
            delegate.runOnSyncFinished(() -> delegate.writeSyncedDataToDb());
            setSyncDelegate(delegate);
            initSync();
        }
    }

    protected void onDeviceDisconnected() {
    }

    /**
     * Connects a scanned watch that is registered. The scan stops first, as a tap in the watch list
     * does.
     */
    @Override
    public void onDeviceScanned(BleDeviceWrapper deviceWrapper) {
        if (isRegistered(deviceWrapper) && !getService().isDeviceConnected()) {
            getService().stopScanning();
            getService().setDeviceToConnect(deviceWrapper);
            getService().addCommand(new ConnectDevice(deviceWrapper.getMacAdress(), false));
        }
    }

    private boolean isRegistered(BleDeviceWrapper device) {
        if (device == null) {
            return false;
        }
        RegisteredDevice registered = DataManager.getInstance().getRegisteredDevice(device.getWatchType());
        return registered != null && device.getMacAdress().equals(registered.getAddress());
    }

    //**********************************************************************************************
    //  Sync
    //**********************************************************************************************
    public WatchSyncDelegate getSyncDelegate() {
        return mSyncDelegate;
    }

    public void setSyncDelegate(WatchSyncDelegate syncDelegate) {
        mSyncDelegate = syncDelegate;
    }

    /**
     * Starts the sync of the connected watch with the current sync delegate.
     */
    protected void initSync() {
        getService().initSync(mSyncDelegate);
    }

    private class SyncDialogProgress implements SyncProgress {

        private SwatchSyncDialog mDialog;

        @Override
        public void showProgress(boolean enabled) {
            if (mDialog == null && !isFinishing()) {
                mDialog = SwatchSyncDialog.show(BtServiceActivity.this);
            }
        }

        @Override
        public void updateProgress(boolean enabled, int progress, int max) {
            if (mDialog != null) {
                mDialog.updateProgress(progress, max);
            }
        }

        @Override
        public void close() {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    //**********************************************************************************************
    //  Info views
    //**********************************************************************************************
    @Override
    public void showInfo(int resourceId) {
        InfoManager.attachContainer(this, getInfoContainerView()).showInfo(resourceId);
    }

    @Override
    public void removeInfo(int resourceId) {
        InfoManager.attachContainer(this, getInfoContainerView()).removeInfo(resourceId);
    }

    /**
     * @return the container the info layouts are shown in.
     */
    protected abstract ViewGroup getInfoContainerView();

    protected abstract Toolbar getToolbar();

    @Override
    public Context getViewContext() {
        return this;
    }

    //**********************************************************************************************
    //  HockeyApp
    //**********************************************************************************************
    /**
     * Crash reports and update alerts go to the server named by R.string.hockeyapp_server_url.
     */
    protected void registerHockeyAppManagers() {
        String url = getString(R.string.hockeyapp_server_url);
        String appId = getString(R.string.hockeyapp_app_id);
        CrashManager.register(this, url, appId, null);
        UpdateManager.register(this, url, appId, null);
    }

    protected void unregisterHockeyManagers() {
        UpdateManager.unregister();
    }
}
