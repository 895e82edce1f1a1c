/*
 * Tests the registry of paired watches and the settings stored for each one in DataManager, then
 * the start-up update. For the update, a stored app version older than the current one makes the
 * next sync read every log again. Watches are built from a fake advertisement, and their settings
 * rows come from the base class's settings() helper.
 */
package de.st.swatchtouchtwo.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.SwatchTouchTwoApplication;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The registry of paired watches, their settings in the database and the update hook the app runs
 * at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesAndUpdateTest extends DataManagerTestBase {

    /**
     * The two watch addresses differ only in their last byte.
     */
    private static final String ZERO_ONE = "00:11:22:33:44:01";
    private static final String ZERO_TWO = "00:11:22:33:44:02";

    private BleDeviceWrapper scanned(String address, int deviceVersion) {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Every byte of the advertisement is fixed except the one at index 6, which carries the
        // version the test passes in (1 or 2).
        byte[] advertisement = {0x0A, 0x16, 0x0A, 0x18, 0x31, 0x02, (byte) deviceVersion, 1, 1, 1, 1};
        return new BleDeviceWrapper(adapter.getRemoteDevice(address), advertisement);
    }

    @Test
    public void pairedWatchesAreRegisteredWithTheirSettings() {
        DataManager dm = DataManager.getInstance();
        assertTrue(dm.registerDevice(scanned(ZERO_TWO, 2)));
        assertTrue(dm.registerDevice(scanned(ZERO_ONE, 1)));
        assertEquals(2, dm.getRegisteredDevices().size());
        // The One was registered second but sits at index 0, so the list does not follow
        // registration order.
        assertEquals(ZERO_ONE, dm.getRegisteredDevices().get(0).getAddress());
        assertTrue(dm.writeDeviceSettingsToDb(settings(2, ZERO_TWO, 5000L)));

        DbDeviceSettings stored = dm.loadDeviceSettingsFromDb(ZERO_TWO);
        assertEquals(123456L, stored.getDbUserSettings().getRank());
        // settings() sets no birthday, and the null comes back from the database.
        assertNull(stored.getDbUserSettings().getBirthday());
        assertEquals(91L, stored.getDbGoalSettings().getGoal());
        assertTrue(stored.getDbVolleySettings().getArm());
        // The last log timestamp is the lastChanged value written with the settings.
        assertEquals(5000L, dm.lastLogTimestamp(ZERO_TWO));

        assertTrue(dm.deleteDeviceFromDb(stored));
        // Unregistering looks the watch up by type.
        assertTrue(dm.unregisterDevice(dm.getRegisteredDevice(BleDeviceWrapper.WatchType.TWO)));
        assertNull(dm.loadDeviceSettingsFromDb(ZERO_TWO));
        assertEquals(1, dm.getRegisteredDevices().size());
    }

    @Test
    public void updateFromAnOlderVersionMakesTheNextSyncReadAllLogs() {
        DataManager dm = DataManager.getInstance();
        assertTrue(app instanceof SwatchTouchTwoApplication);
        dm.registerDevice(scanned(ZERO_ONE, 1));
        dm.writeDeviceSettingsToDb(settings(1, ZERO_ONE, 5000L));
        // Storing "1.4.6" makes isNewVersion true; checkForUpdate then sets the watch's log
        // timestamp to 0, so the next sync reads every log, and stores "1.4.7" as the last
        // version.
        dm.updateLastAppVersion("1.4.6");

        UpdateManager updateManager = new UpdateManager(app);
        assertTrue(updateManager.isNewVersion());
        updateManager.checkForUpdate();

        assertEquals(0L, dm.lastLogTimestamp(ZERO_ONE));
        assertEquals("1.4.7", dm.getLastAppVersion());
        dm.updateLastAppVersion("2.1.0");
        // With "2.1.0" stored, a new UpdateManager finds no new version.
        assertFalse(new UpdateManager(app).isNewVersion());
    }
}
