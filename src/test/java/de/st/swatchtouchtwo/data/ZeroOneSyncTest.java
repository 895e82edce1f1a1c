/*
 * Runs a Zero One sync through ZeroOneSyncDelegate without a watch. A BtService stub records every
 * queued command, and a SwatchClient whose startSync just returns the watch stands in for the
 * connection. sync() then answers the commands in this order: the steps day, the game summary with
 * its game count, one reply per game, and then every remaining delegate command except one chosen
 * class. Finally it calls syncFinished. A callback set with runOnSyncFinished copies the
 * delegate's synced data so the tests can count it.
 */
package de.st.swatchtouchtwo.data;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import de.st.swatchbleservice.client.SwatchClient;
import de.st.swatchbleservice.client.SyncManager;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S38.GetAlarm;
import de.st.swatchbleservice.command.S38.GetDate;
import de.st.swatchbleservice.command.S38.GetFanData;
import de.st.swatchbleservice.command.S38.GetPedoSettings;
import de.st.swatchbleservice.command.S38.GetSettings;
import de.st.swatchbleservice.command.S38.GetVolleyConfig;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.ZeroOneVolleyGameWrapper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A Zero One sync run through its delegate, the watch's replies handed to the commands it queues.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeroOneSyncTest extends DataManagerTestBase {

    /**
     * Cleared at the start of each sync, because sync() addresses commands by their position in
     * this list.
     */
    private final List<BaseCommand> mQueued = new ArrayList<>();
    /**
     * Filled by the runOnSyncFinished callback with what the delegate hands on.
     */
    private final List<DbPersistable> mSynced = new ArrayList<>();

    private static void reply(BaseCommand command, Object data) {
        // Finishes a command successfully, with a supplier that returns the given reply.
        command.finished(CommandResult.commandSucces("ok"), () -> data);
    }

    /**
     * Replies with an empty type for each command kind, GetDate excepted, which gets 16 December
     * 2026; any other command gets a time type.
     */
    private static Object replyFor(BaseCommand command) {
        if (command instanceof GetFanData) return new SWATCHFitnessTypes.FitnessVolleyMovementFanType();
        if (command instanceof GetSettings) return new SWATCHFitnessTypes.FitnessSettingsType();
        if (command instanceof GetAlarm) return new SWATCHFitnessTypes.FitnessAlarmType();
        if (command instanceof GetPedoSettings) return new SWATCHFitnessTypes.FitnessPedometerSettingsType();
        if (command instanceof GetVolleyConfig) return new SWATCHFitnessTypes.FitnessVolleyConfigType();
        if (command instanceof GetDate) {
            SWATCHFitnessTypes.FitnessDateType date = new SWATCHFitnessTypes.FitnessDateType();
            date.day = 16;
            date.month = 12;
            date.year = 2026;
            return date;
        }
        return new SWATCHFitnessTypes.FitnessTimeType();
    }

    /** One sync in which the watch holds the given number of volley games and leaves one kind of command unanswered. */
    private void sync(WatchSyncDelegate delegate, BleDeviceWrapper watch, BtService service, int games,
                      Class<?> unanswered) {
        mQueued.clear();
        delegate.initialized(new SyncManager(delegate, new SwatchClient(service) {
            @Override
            public BleDeviceWrapper startSync(List<BaseCommand> syncCommands) {
                return watch;
            }
        }), watch);
        // Index 0 is the steps-day command and index 1 the game summary; the game commands follow
        // from index 2.
        reply(mQueued.get(0), new SWATCHFitnessTypes.FitnessPedometerStepsDayType());
        SWATCHFitnessTypes.FitnessVolleyMovementFanType summary = new SWATCHFitnessTypes.FitnessVolleyMovementFanType();
        // The game number in the summary sets how many game commands are answered below.
        summary.gameNumber = games;
        reply(mQueued.get(1), summary);
        for (int i = 0; i < games; i++) {
            SWATCHFitnessTypes.FitnessVolleyMovementFanType game = new SWATCHFitnessTypes.FitnessVolleyMovementFanType();
            game.day = 16;
            game.month = 12;
            game.year = 2026;
            // Each game gets its own minute, 0, 1 and so on.
            game.minute = i;
            reply(mQueued.get(2 + i), game);
        }
        // The delegate's command list is copied before replies are sent, so the loop does not
        // iterate a list that replying could change.
        for (BaseCommand command : new ArrayList<>(delegate.getCommands())) {
            // A null unanswered class matches no command, so every command is answered.
            if (!command.getClass().equals(unanswered)) reply(command, replyFor(command));
        }
        delegate.syncFinished();
    }

    private int volleyGames() {
        int count = 0;
        for (DbPersistable data : mSynced) {
            if (data instanceof ZeroOneVolleyGameWrapper) count++;
        }
        return count;
    }

    private BleDeviceWrapper watch;
    private BtService service;
    private ZeroOneSyncDelegate delegate;

    @Before
    public void watchAndDelegate() {
        watch = new BleDeviceWrapper(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
                .getRemoteDevice("00:11:22:33:44:01"), new byte[]{0x0A, 0x16, 0x0A, 0x18, 0x31, 0x02, 1, 1, 1, 1, 1});
        service = new BtService() {
            @Override
            public void addCommand(BaseCommand command) {
                mQueued.add(command);
            }
        };
        // Progress callbacks are ignored.
        delegate = new ZeroOneSyncDelegate(service, new SyncProgress() {
            public void showProgress(boolean enabled) { }
            public void updateProgress(boolean enabled, int progress, int max) { }
            public void close() { }
        });
    }

    @Test
    public void aSecondSyncHandsOnlyItsOwnDataToTheDatabase() {
        delegate.runOnSyncFinished(() -> {
            mSynced.clear();
            mSynced.addAll(delegate.getSyncedData());
        });

        sync(delegate, watch, service, 2, null);
        // The first sync hands on two volley games plus one other item, three in all.
        assertEquals(2, volleyGames());
        assertEquals(3, mSynced.size());

        // The second sync reports no games and a single item, so the first sync's games are not
        // handed on again.
        sync(delegate, watch, service, 0, null);
        assertEquals(0, volleyGames());
        assertEquals(1, mSynced.size());
    }

    @Test
    public void anIncompleteSyncStillReportsTheWatchsWrongDate() {
        // the watch says 16 December, the phone 20 December
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 20, 12, 0, DateTimeZone.UTC).getMillis());
        try {
            List<BleDeviceWrapper.WatchType> wrongDates = new ArrayList<>();
            delegate.setWrongDateCallback(wrongDates::add);
            // GetAlarm is left unanswered, so the sync is incomplete.
            sync(delegate, watch, service, 0, GetAlarm.class);
            assertEquals("Synced data not complete", delegate.getSyncError());
            // The wrong-date callback is called once, with the Zero One's watch type.
            assertEquals(Collections.singletonList(BleDeviceWrapper.WatchType.ONE), wrongDates);
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
