/*
 * Handles connection-level commands: connecting, disconnecting, shutdown, event logging,
 * connection status, the start and finish of firmware updates, and service discovery. Nearly every
 * path ends by sending a CommandResult to BtService.commandFinished. Commands reach this client
 * through the BaseClient chain, which compares the command's simple class name against the
 * supported list. executeCommand then attaches this client to the command and runs it, so the
 * command can call back into the CoreServiceAdapter methods here. connect retries on a one-second
 * timer and keeps its attempt count in a field that persists across attempts.
 * getDeviceConnectionStatus runs a timed scan to tell an advertising device from one that is
 * absent.
 */
package de.st.swatchbleservice.client;

import android.bluetooth.BluetoothGatt;

import com.dorviria.dorviria_ble_sdk_core.BleCoreService;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.client.fota.FotaFile;
import de.st.swatchbleservice.client.fota.FotaStarter;
import de.st.swatchbleservice.client.fota.FotaUpdateError;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.coreservice.ConnectDevice;
import de.st.swatchbleservice.command.coreservice.Disconnect;
import de.st.swatchbleservice.command.coreservice.DiscoverServices;
import de.st.swatchbleservice.command.coreservice.EventLog;
import de.st.swatchbleservice.command.coreservice.FotaUpdate;
import de.st.swatchbleservice.command.coreservice.FotaUpdateFinished;
import de.st.swatchbleservice.command.coreservice.GetDeviceConnectionStatus;
import de.st.swatchbleservice.command.coreservice.InvalidCommand;
import de.st.swatchbleservice.command.coreservice.ShutDown;
import de.st.swatchbleservice.command.coreservice.UnknownCommand;
import de.st.swatchbleservice.connection.BleConnectionState;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BleScannerObservable;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.util.PreferenceHelper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * This client is holding the logic on how to handle commands which use the BleCoreService
 */
public class CoreServiceClient extends BaseClient implements CoreServiceAdapter {


    /**
     * Fetched once from the BtService in the constructor; connect, disconnect and discoverServices
     * delegate to it.
     */
    private BleCoreService mCoreService;

    // increase this variable every time a connect attempt is made
    private int connectionCountRetry = 0;

    public CoreServiceClient(BtService btService) {
        super(btService);
        mCoreService = btService.getCoreService();
    }

    @Override
    protected List<String> getSupportedClasses() {


        // Entries must equal the command's getClass().getSimpleName() exactly, because
        // BaseClient.isResponsible compares plain strings; a command class missing here is passed
        // to the next client in the chain.
        return Arrays.asList(ConnectDevice.class.getSimpleName(),
                DiscoverServices.class.getSimpleName(),
                UnknownCommand.class.getSimpleName(),
                InvalidCommand.class.getSimpleName(),
                Disconnect.class.getSimpleName(),
                ShutDown.class.getSimpleName(),
                EventLog.class.getSimpleName(),
                GetDeviceConnectionStatus.class.getSimpleName(),
                FotaUpdate.class.getSimpleName(),
                FotaUpdateFinished.class.getSimpleName());
    }

    @Override
    protected void executeCommand(final BaseCommand aCommand,
                                  final boolean executeOnMain) {

        // The client is attached before the command is posted or run, so it is already in place
        // when the command executes.
        aCommand.attachClient(this);

        if (executeOnMain) {
            // Posting defers the command to the looper of the thread that created mHandler in
            // BaseClient; processCommand always passes true, so this branch is the normal path.
            mHandler.post(aCommand.asRunnable());
        } else {
            aCommand.execute();
        }
    }

    @Override
    public void connect(final String aMacAddress, final boolean saveDevice) {

        // An existing connection fails the command at once, before the retry counter is read or
        // changed.
        if (isDeviceConnected()) {
            final BleDeviceWrapper device = getBtService().getConnectedDevice();
            getBtService().commandFinished(CommandResult.commandFailed("Already connected to a " +
                    "device " + device.getMacAdress()));
            return;
        }

        // in case of there is no device available return with an error message
        if (connectionCountRetry == 5) {
            // The check comes before the increment, so calls one to five raise the counter from 0
            // to 5, each waiting 1000 ms when no device wrapper exists; call six sees 5 and fails,
            // about five seconds after the first call. The counter is reset here so the next
            // connect starts from zero.
            getBtService().commandFinished(
                    CommandResult.commandFailed("Device was not scanned: " + aMacAddress));
            connectionCountRetry = 0;
            return;
        }

        connectionCountRetry++;

        // if the device wrapper is not available retry after second with the connecting
        if (null == getBtService().getConnectedDevice()) {
            Timber.d("Device not yet available. Try again in 1 second. Number of attempts = %d",
                    connectionCountRetry);
            // The retry reuses the same MAC and save flag; because the counter is a field,
            // overlapping connect commands share it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect(aMacAddress, saveDevice);
                }
            }, 1000);
            return;
        } else if (saveDevice) {
            // The MAC is saved only once a device wrapper is present and saveDevice is set, not on
            // the delayed attempts.
            PreferenceHelper.saveMac(getBtService(), aMacAddress);
        }
        // Cleared on the success path so a later connect again gets its full five attempts.
        connectionCountRetry = 0;

        getBtService().onConnect();
        final boolean result = mCoreService.connect(aMacAddress, true);
        Timber.d("BleCoreService.connect(String address) returned %B", result);

        // A true return does not finish the command here; only a false return reports a failure
        // from this method.
        if (!result) {
            getBtService().commandFinished(
                    CommandResult.commandFailed(String.format(
                            "BleCoreService.connect(String address) returned %B", result)));
        }
    }

    @Override
    public void disconnect() {
        if (isDeviceConnected()) {
            PreferenceHelper.clearMac(getBtService());
            mCoreService.disconnect(getBtService().getBleGatt());
            // Success is reported right after the disconnect call returns, not from a later state
            // callback.
            getBtService().commandFinished(CommandResult.commandSucces("Disconnected from device"));
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("No device connected"));
        }
    }

    @Override
    public void shutdown() {
        // The result is sent first and the FORCE_SHUTDOWN state change follows it.
        getBtService().commandFinished(
                CommandResult.commandSucces("App is forced to shutdown by command."));
        getBtService().connectionStateChanged(BleConnectionState.FORCE_SHUTDOWN);
    }

    @Override
    public void logEvent(String aLog) {
        // The log text is reported as an unexpected result rather than as a success or a failure.
        getBtService().commandFinished(CommandResult.commandUnexpected(aLog));
    }

    @Override
    public void getDeviceConnectionStatus(final String aMacAddress,
                                          final long aScanDuration) {

        // if the device is connected return with the connection status connected
        final BleDeviceWrapper connected = getBtService().getConnectedDevice();
        // A connected device with a different MAC does not count as connected; the code falls
        // through to the scan.
        if (connected != null && connected.getMacAdress().equals(aMacAddress)) {
            getBtService()
                    .commandFinished(CommandResult.commandSucces("Device = " + aMacAddress + " " +
                            "Device-status = CONNECTED"));
            return;
        }

        // if is not connected, check if advertising or completely non available. For this
        // check execute a short scan to check if the device is advertising.
        BleScannerObservable.get(getBtService())
                .filter(new Func1<BleDeviceWrapper, Boolean>() {
                    @Override
                    public Boolean call(BleDeviceWrapper bleDeviceWrapper) {
                        // Only devices that report isSwatch reach the MAC check.
                        return bleDeviceWrapper.isSwatch();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .takeFirst(new Func1<BleDeviceWrapper, Boolean>() {
                    @Override
                    public Boolean call(BleDeviceWrapper bleDeviceWrapper) {
                        // takeFirst ends the stream on the first matching MAC, so at most one
                        // result is sent from the success callback.
                        return bleDeviceWrapper.getMacAdress().equals(aMacAddress);
                    }
                })
                .timeout(aScanDuration, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<BleDeviceWrapper>() {
                    // Because timeout sits after takeFirst, it bounds the wait for the matching
                    // device; with aScanDuration 5000, a MAC not seen within 5 s raises a
                    // TimeoutException.
                    @Override
                    public void call(BleDeviceWrapper aDeviceWrapper) {
                        Timber.d("onNext - device found %s", aDeviceWrapper.getMacAdress());
                        // If the device is found within the scan period the device status is
                        // advertising.
                        getBtService().commandFinished(CommandResult.commandSucces("Device = " +
                                aMacAddress + " Device-status = ADVERTISING Advertising-packet: "
                                + aDeviceWrapper.getScanInformation().toString()));
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // when the stream time-out, the device was not scanned. Send the
                        // response that
                        // the device is not scanned and therefore inactive.
                        if (throwable instanceof TimeoutException) {
                            // A timeout is an expected outcome and is reported as success with
                            // status NOT_SCANNED; any other error fails the command.
                            getBtService().commandFinished(CommandResult.commandSucces(
                                    "Device = " + aMacAddress + " Device-status = NOT_SCANNED"));
                        } else {
                            // otherwise forward the error.
                            getBtService().commandFinished(
                                    CommandResult.commandFailed("getDeviceConnectionStatus - Error: " +
                                            throwable
                                                    .getMessage()));
                        }
                    }
                });
    }

    @Override
    public void fotaUpdate(final FotaStarter aFotaStarter) {
        if (null != aFotaStarter) {

            // The result is sent right after the activity is started; the end of the update is
            // reported separately through onFotaFinished.
            aFotaStarter.startFotaActivity();
            if (aFotaStarter.getType() != null) {
                aFotaStarter.getType().name();
            }

            getBtService()
                    .commandFinished(CommandResult.commandSucces("FotaUpdate is started: Type = " +
                            getUpdateString(aFotaStarter.getType())));
        } else {
            getBtService().commandFinished(CommandResult.commandFailed(
                    "Could not start FotaActivity. Passed FotaStarter was null"));
        }
    }

    /**
     * Get description of which fota update type is currently proceeded.
     *
     * @param aType the fota type or NULL
     * @return Description of which update will be executed.
     */
    private String getUpdateString(final FotaFile.FotaType aType) {
        // A null type means automatic, BOOTLOADER means the full update, and any other type maps
        // to an application update.
        if (null == aType) {
            return "AUTOMATIC UPDATE";
        } else if (aType == FotaFile.FotaType.BOOTLOADER) {
            return "FULL UPDATE (FOTA +)";
        }

        return "APPLICATION UPDATE";
    }

    @Override
    public void onFotaFinished(final long aFotaApproxDuration,
                               final FotaUpdateError aFotaUpdateError) {

        // Only hours, minutes and seconds are printed; milliseconds in the duration are dropped.
        final PeriodFormatter hmsFormatter = new PeriodFormatterBuilder()
                .appendHours().appendSuffix("h")
                .appendSeparator(":")
                .appendMinutes().appendSuffix("min")
                .appendSeparator(":")
                .appendSeconds().appendSuffix("sec")
                .toFormatter();

        // Example: 3,725,000 ms normalizes to 1 h 2 min 5 s and prints as "1h:2min:5sec".
        String formatString = hmsFormatter.print(new Period(aFotaApproxDuration)
                .normalizedStandard());

        // A null error is the only success case; the duration is included in both results.
        if (null == aFotaUpdateError) {
            getBtService().commandFinished(CommandResult.commandSucces("WH updated successfully - " +
                    "Duration for update: " + formatString));
        } else {
            getBtService().commandFinished(CommandResult.commandFailed("Error during fota update: " +
                    aFotaUpdateError.getMessage() + " - Duration for update: " +
                    formatString));
        }
    }

    @Override
    public void discoverServices(BluetoothGatt aBluetoothGatt) {
        // Only delegates to the core service; no command result is sent from this method.
        mCoreService.discoverServices(aBluetoothGatt);
    }

    @Override
    public void onCommandError(String aMessage) {
        // Shared failure path that commands use to report their own error messages through this
        // adapter.
        getBtService().commandFinished(CommandResult.commandFailed(aMessage));
    }

    @Override
    public void clear() {
    }
}
