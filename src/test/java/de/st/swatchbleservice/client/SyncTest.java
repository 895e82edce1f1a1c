/*
 * Checks sync runs. Each test connects a watch, hands a Sync delegate to BtService.initSync and
 * drives the looper. SyncManager calls initialized, where the delegate starts the sync, and then
 * reports start, finish or error back to the delegate, which only records them. The tests cover a
 * full run, a run cut short by a failing command, and an app command queued right after a sync
 * error.
 */
package de.st.swatchbleservice.client;

import de.st.swatchbleservice.WatchTestBase;
import de.st.swatchbleservice.client.callbacks.SyncDelegate;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.S38.GetDate;
import de.st.swatchbleservice.command.S38.GetSettings;
import de.st.swatchbleservice.command.S38.GetSteps;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsUser;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsTime;
import de.st.swatchbleservice.command.S39.logcommands.GetLog;
import de.st.swatchbleservice.command.coreservice.GetDeviceConnectionStatus;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchbleservice.util.ZeroTwoWatchHelper;
import de.st.watchstandin.ZeroOneWatch;
import de.st.watchstandin.ZeroTwoWatch;

import android.os.Looper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BtService.initSync runs a SyncDelegate's list through SyncManager. */
public class SyncTest extends WatchTestBase {

    /** Starts the sync as soon as it is initialized, as the app's sync delegates do. */
    private static class Sync implements SyncDelegate {
        /**
         * The commands are copied into an ArrayList, so getCommands returns a list of its own
         * rather than the fixed-size view that Arrays.asList gives.
         */
        final List<BaseCommand> commands;
        String error;
        boolean started, finished;

        Sync(BaseCommand... commands) {
            this.commands = new ArrayList<>(Arrays.asList(commands));
        }

        @Override
        public List<BaseCommand> getCommands() {
            return commands;
        }

        @Override
        public void initialized(SyncManager syncManager, BleDeviceWrapper device) {
            syncManager.startSync();
        }

        @Override
        public void syncFinished() {
            finished = true;
        }

        @Override
        public void syncStarted() {
            started = true;
        }

        @Override
        public void syncError(String error) {
            this.error = error;
        }
    }

    @Test
    public void syncListRunsToItsEnd() {
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", true);
        connect(watch);
        Recorder<Object> last = new Recorder<>();
        Sync sync = new Sync(new GetSettingsTime(new Recorder<>()), new GetSettingsUser(new Recorder<>()),
                new GetLog(ZeroTwoWatchHelper.getPedoLogCommandForDay(0), last));

        service.initSync(sync);
        // A status query of the app's own finishes during the sync; it is no sync error.
        service.addCommand(new GetDeviceConnectionStatus(watch.getAddress(), 1000));
        idleFor(1000);

        assertTrue(sync.started);
        // Only the recorder of the last command is checked, because its success means the list
        // reached its end.
        assertEquals("SUCCESS", last.status());
        assertNull(sync.error);
        assertTrue(sync.finished);
    }

    @Test
    public void watchFailingACommandEndsTheSyncWithSyncError() {
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", true);
        connect(watch);
        Recorder<Object> steps = new Recorder<>();
        Recorder<Object> after = new Recorder<>();
        Sync sync = new Sync(new GetSteps((byte) 0, (byte) 0, (short) 0, steps),
                new GetSettings(after), new GetDate(new Recorder<>()));
        watch.failNextRequest(0x80);

        service.initSync(sync);
        idleFor(1000);

        // The sync stops at the failure: the error names IndexControllPoint, syncFinished is never
        // called, and GetSettings after it never finishes.
        assertTrue(sync.error, sync.error.contains("IndexControllPoint"));
        assertFalse(sync.finished);
        assertEquals("FAILED", steps.status());
        assertEquals("NOT_FINISHED", after.status());
        // The queue goes on with the app's next command.
        Recorder<Object> date = new Recorder<>();
        service.addCommand(new GetDate(date));
        idle();
        assertEquals("SUCCESS", date.status());
    }

    @Test
    public void aCommandAddedWhileTheStoppedSyncsLastCommandRunsIsSent() {
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", true);
        connect(watch);
        // an unset time (day 0) is refused before it is sent; the sync error comes while the
        // list's next command is with the watch
        Sync sync = new Sync(new SetSettingsTime(new SwatchZero2Types.SZ2SettingsTime_t(), new Recorder<>()),
                new GetSettingsUser(new Recorder<>()));

        service.initSync(sync);
        // Runs one looper task at a time and stops as soon as the sync error is recorded, while
        // GetSettingsUser is still with the watch; the cap of 1000 tasks ends the loop if no error
        // comes.
        for (int i = 0; sync.error == null && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Recorder<Object> time = new Recorder<>();
        // This command is queued at exactly that moment and must still be sent and succeed.
        service.addCommand(new GetSettingsTime(time));
        idleFor(1000);
        assertEquals("SUCCESS", time.status());
    }
}
