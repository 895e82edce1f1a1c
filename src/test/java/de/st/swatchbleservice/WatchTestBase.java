package de.st.swatchbleservice;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.dorviria.dorviria_ble_sdk_core.BleCoreService;

import de.st.swatchbleservice.client.SwatchClient;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.coreservice.ConnectDevice;
import de.st.swatchbleservice.connection.BleConnectionState;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.ConnectionManager;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.watchstandin.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * A phone with Bluetooth and location on and BtService started and bound as the app does it; the
 * watch stand-in plays the device. Rx's background schedulers run in place, so every step of the
 * app happens on the main looper, which the tests drive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WatchTestBase {

    protected Application app;
    protected BtService service;
    protected final List<BleConnectionState> states = new ArrayList<>();
    protected final List<BleDeviceWrapper> scanned = new ArrayList<>();

    @Before
    public void startPhone() {
        // With these three hooks, new-thread, computation and IO work runs in place, so every
        // result lands on the main looper that the test drives.
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // This is set before BtService is created, so the service starts with the logging state
        // that a subclass picks through commandLogging().
        SwatchClient.setLoggingEnabled(commandLogging());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        Intent coreIntent = new Intent(app, BleCoreService.class);
        BleCoreService core = Robolectric.buildService(BleCoreService.class, coreIntent).create().get();
        // Registers this BleCoreService's binder for its component name, so a bindService call for
        // BleCoreService connects to this instance under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BleCoreService.class), core.onBind(coreIntent));

        Intent intent = BtService.start(app);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1; the binder's
        // getService then yields the running instance that the tests use.
        BtService created = Robolectric.buildService(BtService.class, intent).create().startCommand(0, 1).get();
        service = ((ConnectionManager.BtBinder) created.onBind(intent)).getService();
        service.addConnectionObserver((observable, state) -> states.add(state));
        service.registerScanListener(scanned::add);
        // Runs what creating and starting the service posted, so each test begins after that
        // setup.
        idle();
    }

    /** Whether the app has command logging on when BtService starts. */
    protected boolean commandLogging() {
        return false;
    }

    @After
    public void resetStatics() {
        RxJavaHooks.reset();
        SwatchClient.setLoggingEnabled(false);
    }

    /**
     * idle runs only the tasks already due on the main looper, while idleFor also advances the
     * looper clock and runs the delayed tasks that fall within it.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app's pairing path: the scanned watch is chosen, scanning stops, ConnectDevice runs. */
    protected Recorder<Object> connect(WatchStandIn watch) {
        // Advertising and then idling delivers the scan result to the listener from startPhone, so
        // the last entry of scanned is this watch.
        watch.advertise();
        idle();
        BleDeviceWrapper device = scanned.get(scanned.size() - 1);
        service.stopScanning();
        service.setDeviceToConnect(device);
        Recorder<Object> connected = new Recorder<>();
        service.addCommand(new ConnectDevice(device.getMacAdress(), false, connected));
        idleFor(3 * WatchStandIn.BOND_STEP_MS);
        return connected;
    }

    /** A CommandCallback that keeps what the command returned. */
    public static class Recorder<T> implements CommandCallback<T> {
        /**
         * item holds the data of the last success and result the last finish; finished counts the
         * calls to onCommandFinished, so a command that finishes twice shows as 2.
         */
        public T item;
        public CommandResult result;
        public int finished;

        @Override
        public void onSuccess(SyncItem<T> syncItem) {
            item = syncItem.getData();
        }

        @Override
        public void onCommandFinished(CommandResult commandResult) {
            result = commandResult;
            finished++;
        }

        public String status() {
            // Returns NOT_FINISHED if onCommandFinished never ran, and otherwise the status name,
            // such as SUCCESS or FAILED.
            return result == null ? "NOT_FINISHED" : result.getCommandStatus().name();
        }
    }
}
