package de.st.swatchtouchtwo.ui.fota;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import de.st.swatchbleservice.client.SwatchClient;
import de.st.swatchbleservice.client.fota.FotaUpdateHandler;
import de.st.swatchbleservice.util.Constants;
import de.st.swatchbleservice.util.FileConstants;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.AppTestBase;
import de.st.swatchtouchtwo.ui.main.MainActivity;
import de.st.watchstandin.FotaService;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.dorviria.dorviria_ble_sdk_fota.FOTAFileParserTest.HEX;
import static com.dorviria.dorviria_ble_sdk_fota.FOTAFileParserTest.imageByte;
import static de.st.swatchbleservice.client.fota.FotaUpdateManagerTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 28: a FOTA broadcast for the connected watch opens FotaActivity, which flashes the newest hex
 * file of the Documents folder into the watch, and BtService hears how it ended.
 */
public class FotaTest extends AppTestBase {

    private ZeroTwoWatch watch;
    private FotaService fota;
    private ActivityController<Activity> main;

    @Override
    protected boolean commandLogging() {
        return true;
    }

    @Before
    public void watchWithAnUpdateAtHand() throws Exception {
        watch = new ZeroTwoWatch("C0:FF:EE:00:00:0A", true);
        fota = new FotaService(watch, false,
                new FotaService.Sector(0, 0x0000, 0xFFFF, false, 0x11),
                new FotaService.Sector(1, 0x10000, 0x100FF, true, 0x00),
                new FotaService.Sector(2, 0x20000, 0x201FF, true, 0x00));
        // an application update (type 03) for miniboot 1, FOTA boot 1, application 2 > the watch's 1
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                FileConstants.FOTA_DIR);
        assertTrue(dir.mkdirs());
        try (InputStream in = getClass().getResourceAsStream("/fota/" + HEX)) {
            Files.copy(in, new File(dir, HEX).toPath());
        }
        // the handler keeps in a static field the Documents folder of the first test run in this JVM
        ReflectionHelpers.setStaticField(FotaUpdateHandler.class, "dir", dir.getAbsolutePath());
    }

    /**
     * The app as it is used: the registered watch comes in range of the main screen, which connects
     * and syncs it; then the broadcast for the given address arrives.
     */
    private ActivityController<Activity> mainWithBroadcastFor(String address) {
        watch.advertise();
        idle();
        DataManager.getInstance().registerDevice(scanned.get(0));
        ActivityController<Activity> main = follow(launch());
        assertTrue(main.get() instanceof MainActivity);
        watch.advertise();
        idleFor(10_000);
        assertTrue(service.isDeviceConnected());

        app.sendBroadcast(FotaReceiver.getFotaBroadcastIntent(app, WatchFotaReceiver.class, address,
                Constants.Device.FOTA_ZERO_TWO_VENDOR_ID));
        idle();
        return main;
    }

    /** The broadcast reaches the main screen, whose FotaUpdate opens FotaActivity; the watch is found again. */
    private Activity fotaActivityFromBroadcast() {
        main = mainWithBroadcastFor(watch.getAddress());
        Activity activity = follow(main.pause()).get();
        assertTrue(activity instanceof FotaActivity);
        // it drops the link and scans for the watch
        runUntil(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        watch.advertise();
        return activity;
    }

    /** The lines of the command log for the given command. */
    private List<String> logged(String command) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), FileConstants.LOGGER_DIR);
        File csv = new File(dir, FileConstants.getCsvFileName(SwatchClient.getSessionId()) + ".csv");
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(csv.toPath())) {
            if (line.contains(";" + command + ";")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The one FotaUpdateFinished line of the command log. */
    private String finishedCommand() throws Exception {
        List<String> finished = logged("FotaUpdateFinished");
        assertEquals(finished.toString(), 1, finished.size());
        return finished.get(0);
    }

    @Test
    public void aFotaBroadcastFlashesTheConnectedWatch() throws Exception {
        Activity activity = fotaActivityFromBroadcast();
        TextView progress = (TextView) activity.findViewById(R.id.activity_fota_progress_text);
        List<String> shown = new ArrayList<>();
        runUntil(() -> {
            String text = progress.getVisibility() == TextView.VISIBLE ? progress.getText().toString() : "";
            if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
                shown.add(text);
            }
            return activity.isFinishing();
        });

        assertTrue(activity.isFinishing());
        assertEquals("100%", shown.get(shown.size() - 1));
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.toString(), Integer.parseInt(shown.get(i).replace("%", ""))
                    > Integer.parseInt(shown.get(i - 1).replace("%", "")));
        }
        assertFalse(fota.inFotaMode());
        // the vendor id came with the broadcast
        assertEquals("TOUCH_ZERO_2", new String(fota.vendorSpecific(), 0, 12, "US-ASCII"));
        for (int i = 0; i < 256; i++) {
            assertEquals(imageByte(0x10000 + i), fota.read(0x10000 + i, 1)[0]);
        }
        for (int i = 0; i < 128; i++) {
            assertEquals(imageByte(0x20000 + i), fota.read(0x20000 + i, 1)[0]);
        }
        String finished = finishedCommand();
        assertTrue(finished, finished.contains("WH updated successfully") && finished.contains(";SUCCESS;"));
        // back on the main screen, the updated watch is connected and synced again
        main.resume();
        watch.advertise();
        idleFor(10_000);
        assertTrue(service.isDeviceConnected());
        assertEquals(2, logged("GET_SETTINGS_GOALS").size());
    }

    @Test
    public void aBroadcastForAnotherWatchIsIgnored() {
        Activity main = mainWithBroadcastFor("C0:FF:EE:00:00:0B").get();

        assertNull(shadowOf(main).getNextStartedActivity());
        // one without the watch's address and vendor id as well
        app.sendBroadcast(FotaReceiver.getFotaBroadcastIntent(app, WatchFotaReceiver.class, null, null));
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(service.isDeviceConnected());
    }

    @Test
    public void noFittingUpdateFileShowsTheErrorDialog() throws Exception {
        String dir = ReflectionHelpers.getStaticField(FotaUpdateHandler.class, "dir");
        assertTrue(new File(dir, HEX).delete());
        Activity activity = fotaActivityFromBroadcast();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String finished = finishedCommand();
        assertTrue(finished, finished.contains("No suitable files") && finished.contains(";FAILED;"));
    }

    @Test
    public void aRefusedPacketShowsTheErrorDialog() throws Exception {
        fota.refusePacket(5);
        Activity activity = fotaActivityFromBroadcast();
        // the main screen showed its sync dialog before
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.something_went_wrong),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        String finished = finishedCommand();
        assertTrue(finished, finished.contains("Error while sending BLE packet") && finished.contains(";FAILED;"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
