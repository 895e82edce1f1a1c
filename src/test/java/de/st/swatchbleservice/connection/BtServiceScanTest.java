/*
 * Starts BtService under Robolectric with its bind to BleCoreService answered by a real
 * BleCoreService. It then waits for the service's LE scan callback to appear on the shadow adapter
 * and feeds that callback two advertisements by hand. The one with manufacturer 0x0231 must reach
 * the scan listener as a type TWO watch; the one with 0x0999 must not be reported.
 */
package de.st.swatchbleservice.connection;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.dorviria.dorviria_ble_sdk_core.BleCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * BtService, started and bound as the app does it, scans for watches and reports each one it finds
 * to its OnDeviceScannedListener with the watch type from the advertisement.
 */
@RunWith(RobolectricTestRunner.class)
public class BtServiceScanTest {

    /** Service data under 180A: manufacturer 0x0231 (little-endian), device version, 4 more versions. */
    private static byte[] advertisement(int manufacturer, int deviceVersion) {
        // The first byte, 10, counts the bytes after it; 0x16 marks 16-bit-UUID service data, and
        // 0x0A, 0x18 is 180A with the low byte first. The manufacturer is also written low byte
        // first, so 0x0231 becomes 0x31, 0x02.
        return new byte[]{0x0A, 0x16, 0x0A, 0x18, (byte) manufacturer, (byte) (manufacturer >> 8),
                (byte) deviceVersion, 1, 1, 1, 1};
    }

    @Test
    public void scanReportsSwatchWatchesWithTheirTypeAndSkipsOthers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission, the GPS provider and Bluetooth are all switched on before the
        // service is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        // The host's part: BtService's bindService to BleCoreService reaches a real core service.
        BleCoreService core = Robolectric.setupService(BleCoreService.class);
        // Registered before BtService is built, so that the service's bindService for this intent
        // is answered with the core service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BleCoreService.class),
                new ComponentName(app, BleCoreService.class), core.onBind(null));

        BtService service = Robolectric.buildService(BtService.class).create().get();
        final List<BleDeviceWrapper> scanned = new ArrayList<>();
        service.registerScanListener(new OnDeviceScannedListener() {
            @Override
            public void onDeviceScanned(BleDeviceWrapper wrapper) {
                scanned.add(wrapper);
            }
        });
        // Runs whatever create() and the listener registration posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        BluetoothAdapter.LeScanCallback callback = null;
        // The scan callback may not be registered yet, so this checks every 10 ms for up to 5 s;
        // if none appears, callback stays null and the onLeScan call below throws a
        // NullPointerException.
        for (long end = System.currentTimeMillis() + 5000; callback == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            if (!shadowOf(adapter).getLeScanCallbacks().isEmpty()) {
                callback = shadowOf(adapter).getLeScanCallbacks().iterator().next();
            }
        }

        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        BluetoothDevice zeroTwo = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        callback.onLeScan(other, -60, advertisement(0x0999, 2));
        callback.onLeScan(zeroTwo, -50, advertisement(0x0231, 2));

        // Drains the main looper every 10 ms until a device reaches the listener or 5 s pass.
        for (long end = System.currentTimeMillis() + 5000; scanned.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one report: the 0x0999 advertisement is skipped, and isSwatch confirms the
        // wrapper rejects it when checked directly.
        assertEquals(1, scanned.size());
        assertEquals(zeroTwo, scanned.get(0).getDevice());
        assertEquals(BleDeviceWrapper.WatchType.TWO, scanned.get(0).getWatchType());
        assertFalse(new BleDeviceWrapper(other, advertisement(0x0999, 2)).isSwatch());
    }
}
