/*
 * Builds an old-schema SQLite file with rows in the old tables, runs MigrationManager with a
 * GreenDaoMigrator over it, and checks both the callback events and the data that DataManager then
 * loads. createOldDatabase must come first, and its handle must be closed before migrate, because
 * the migrator opens the same file by name. migrate appends each callback to mEvents in arrival
 * order, and the tests compare that list as one string, so the order, the count and any error all
 * show up in the assertion.
 */
package de.st.swatchtouchtwo.db.migration;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.DataManagerTestBase;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.migration.dao.DaoMaster;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old database "database.db" of the Zero One app, migrated as the intro's migration screen runs
 * it: every old table ends up in the new database.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest extends DataManagerTestBase {

    /**
     * The same name goes to deleteDatabase, getDatabasePath and GreenDaoMigrator, so the migrator
     * reads the very file the test filled.
     */
    private static final String OLD_DB = "database.db";
    /**
     * Local midnight of 4 May 2026; the pedo row sits at this time so loadPedoDayFromDb(4, 5,
     * 2026) finds it, and the fan and volley rows are 1 h (3600000 ms) and 2 h (7200000 ms) later.
     */
    private final long mDay = new DateTime(2026, 5, 4, 0, 0).getMillis();
    /**
     * Holds every callback as "progress N", "error message" or "complete", in the order it
     * arrived.
     */
    private final List<String> mEvents = new ArrayList<>();

    /** The old tables as the old app left them, under a schema version of its own. */
    private SQLiteDatabase createOldDatabase() {
        // Drops a file left by an earlier run, so every test starts from empty tables.
        app.deleteDatabase(OLD_DB);
        // openOrCreateDatabase with a File needs its directory to exist already.
        app.getDatabasePath(OLD_DB).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(OLD_DB), null);
        DaoMaster.createAllTables(db, false);
        db.setVersion(7);
        return db;
    }

    /**
     * Starts the migration and pumps the main looper until "complete" is recorded or 100 rounds
     * have passed.
     */
    private void migrate() {
        new MigrationManager(app, new GreenDaoMigrator(app, OLD_DB), new MigrationManager.Callback() {
            @Override
            public void onComplete() {
                mEvents.add("complete");
            }

            @Override
            public void onError(MigrationManager.MigrationError error) {
                mEvents.add("error " + error.getMessage());
            }

            @Override
            public void onProgressUpdate(int progress) {
                mEvents.add("progress " + progress);
            }
        }).startMigration();
        // Entries load on an io thread and come back to the main looper; completion follows a delay.
        for (int i = 0; i < 100 && !mEvents.contains("complete"); i++) {
            // Each round moves the main looper's clock on by 100 ms, running what the io thread
            // has posted back, while the real sleep gives that thread time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One more second after completion, so a late second "complete" or an error would still
        // land in mEvents before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void everyOldTableIsMigratedAndKept() {
        SQLiteDatabase old = createOldDatabase();
        ContentValues pedo = new ContentValues();
        pedo.put("dbTime", mDay);
        pedo.put("mWalkingSteps", 3000);
        pedo.put("mRunningSteps", 500);
        // Fills the 24 hourly columns mH0 to mH23, each with its own hour number.
        for (int h = 0; h < 24; h++) {
            pedo.put("mH" + h, h);
        }
        old.insert("DbPedo", null, pedo);
        ContentValues fan = new ContentValues();
        fan.put("dbTime", mDay + 3600000);
        fan.put("mMaxPower", 9);
        fan.put("mAvgPower", 5);
        fan.put("mClapCount", 40);
        fan.put("mClapDuration", 20);
        old.insert("DbFan", null, fan);
        ContentValues volley = new ContentValues();
        volley.put("dbTime", mDay + 7200000);
        volley.put("mGameDuration", 600);
        old.insert("DbVolley", null, volley);
        // Two hits, types 1 and 2, at deltas 10 and 20; their dbID equals the volley row's dbTime,
        // which ties them to that game.
        for (int type = 1; type <= 2; type++) {
            ContentValues hit = new ContentValues();
            hit.put("mHitType", type);
            hit.put("mHitPower", 3);
            hit.put("mHitDeltaFromStart", type * 10);
            hit.put("dbID", mDay + 7200000);
            old.insert("DbVolleyHits", null, hit);
        }
        // Closing before migrate leaves the inserted rows committed in the file the migrator
        // opens.
        old.close();

        migrate();

        // Progress climbs to 100, then completion comes exactly once, with no error in between.
        assertEquals("[progress 33, progress 66, progress 100, complete]", mEvents.toString());
        DataManager dm = DataManager.getInstance();
        DbPedoDay day = dm.loadPedoDayFromDb(4, 5, 2026);
        // 3000 walked plus 500 run.
        assertEquals(3500, day.getStepsWalking() + day.getStepsRunning());
        assertEquals(3, day.getTimeslots().size());
        assertEquals(40, dm.loadAllVolleyFanEventsFromDb().get(0).getClapCount());
        DbVolleyGame game = dm.loadAllVolleyGamesFromDb().get(0);
        assertEquals(600, game.getVolleyGameDuration());
        assertEquals(2, game.getVolleyHits().size());
        // Read-only reopening shows the old file still holds its pedo row after the migration.
        SQLiteDatabase reopened = SQLiteDatabase.openDatabase(app.getDatabasePath(OLD_DB).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.queryNumEntries(reopened, "DbPedo"));
        reopened.close();
    }

    @Test
    public void nothingToMigrateCompletesOnce() {
        // The old tables exist but are empty.
        createOldDatabase().close();

        migrate();

        // With nothing to migrate there is no progress event and exactly one completion, even
        // after the extra idle second.
        assertEquals("[complete]", mEvents.toString());
    }
}
