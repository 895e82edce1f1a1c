package de.st.swatchtouchtwo.db.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.st.swatchtouchtwo.db.migration.dao.DaoMaster;
import de.st.swatchtouchtwo.db.migration.dao.DaoSession;
import de.st.swatchtouchtwo.db.migration.dao.DbFan;
import de.st.swatchtouchtwo.db.migration.dao.DbPedo;
import de.st.swatchtouchtwo.db.migration.dao.DbVolley;
import de.st.swatchtouchtwo.db.migration.dao.DbVolleyHits;
import de.st.swatchtouchtwo.db.migration.entries.AbstractItemFactory;
import de.st.swatchtouchtwo.db.migration.entries.FanMigrationEntry;
import de.st.swatchtouchtwo.db.migration.entries.PedoMigrationEntry;
import de.st.swatchtouchtwo.db.migration.entries.VolleyMigrationEntry;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * This class takes context and a dbName (old version) and returns stored data in organized entries.
 * This is made to extract all data from the old db.
 */
public class GreenDaoMigrator implements IMigrator {

    private String mDbName;

    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private List<AbstractItemFactory> mEntries;

    /**
     * Context must not be null; a null dbName becomes an empty string. Only the helper is built
     * here, and the database is opened later, when entries load.
     */
    public GreenDaoMigrator(Context context, String dbName) {
        if (context == null) throw new IllegalArgumentException("Context was null");
        if (dbName == null) dbName = "";
        mDbName = dbName;
        mHelper = new DaoMaster.DevOpenHelper(context, mDbName, null);
    }

    /**
     * Runs when the initialize() observable is subscribed, not when initialize() is called. It
     * fills mEntries as a side effect, which lets migrate() pass checkInitialized().
     */
    private class EntryProvider implements Func0<Observable<Long>> {
        @Override
        public Observable<Long> call() {
            try {
                mEntries = loadAllEntries();
            } finally {
                mHelper.close();
            }
            return Observable.just((long) mEntries.size());
        }
    }

    /**
     * Inits this class by loading all entries, so that migrate() can be called.
     *
     * @return observable emitting the number of loaded entries.
     */
    @Override
    public Observable<Long> initialize() {
        // defer holds back the database read until subscription, so it runs on whatever scheduler
        // the subscriber picks.
        return Observable.defer(new EntryProvider());
    }

    /**
     * Loads all migration entries as a list.
     * This has to be called before starting the migration.
     *
     * @return list of all found migration entries, each with a complete List of subentries.
     */
    private List<AbstractItemFactory> loadAllEntries() {
        // Entries are built as fans, then pedos, then volleys, and migrate() writes them in this
        // same order.
        final List<AbstractItemFactory> entries = new ArrayList<>();

        List<DbFan> fans = loadZeroOneFanEvents();
        for (DbFan f : fans) entries.add(new FanMigrationEntry(f));

        List<DbPedo> pedos = loadZeroOnePedoData();
        for (DbPedo p : pedos) entries.add(new PedoMigrationEntry(p));

        // Hits load once and are matched to each volley by game id. For example, volley id 7 gets
        // every hit whose volley game is 7. A hit whose game matches no volley is left out of
        // every entry.
        final List<DbVolleyHits> hits = loadZeroOneVolleyHitsData();
        final List<DbVolley> volleys = loadZeroOneVolleyData();
        for (DbVolley v : volleys) {
            final List<DbVolleyHits> filteredHits = new ArrayList<>();
            for (DbVolleyHits h : hits)
                if (h.getVolleyGame().longValue() == v.getId().longValue()) filteredHits.add(h);
            entries.add(new VolleyMigrationEntry(v, filteredHits));
        }

        return entries;
    }

    /**
     * Returns the name of the manager db.
     *
     * @return the db name given in the constructor.
     */
    @Override
    public String getDbName() {
        return mDbName;
    }

    /**
     * Starts migration and returns every migrated entity as Observable.
     *
     * @return Observable emitting every migrated Entity.
     * @throws EntriesNotInitializedException if you call this without prior calling initialize().
     */
    @Override
    public Observable<AbstractItemFactory> migrate() throws EntriesNotInitializedException {
        // mEntries stays null until the initialize() observable has been subscribed and has run.
        checkInitialized();
        return MigrationObservable.get(mEntries);
    }

    private void checkInitialized() {
        if (mEntries == null) {
            throw new EntriesNotInitializedException();
        }
    }

    private class EntriesNotInitializedException extends IllegalStateException {
        public EntriesNotInitializedException() {
            super("List of Entries is not initialized. Please call initialize before starting migration.");
        }
    }

    /**
     * Every loader goes through here, so each one gets a fresh DaoMaster and session from the
     * helper.
     */
    private void openReadableDatabase() {
        database = mHelper.getReadableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    @DebugLog
    private List<DbFan> loadZeroOneFanEvents() {
        openReadableDatabase();
        List<DbFan> yourObjects = daoSession.getDbFanDao().loadAll();
        // Clears the session's identity scopes once the list is in hand; the returned list is
        // still used.
        daoSession.clear();
        return yourObjects;
    }

    @DebugLog
    private List<DbPedo> loadZeroOnePedoData() {
        openReadableDatabase();
        List<DbPedo> yourObjects = daoSession.getDbPedoDao().loadAll();
        daoSession.clear();
        return yourObjects;
    }

    @DebugLog
    private List<DbVolley> loadZeroOneVolleyData() {
        openReadableDatabase();
        List<DbVolley> yourObjects = daoSession.getDbVolleyDao().loadAll();
        daoSession.clear();
        return yourObjects;
    }

    @DebugLog
    private List<DbVolleyHits> loadZeroOneVolleyHitsData() {
        openReadableDatabase();
        List<DbVolleyHits> yourObjects = daoSession.getDbVolleyHitsDao().loadAll();
        daoSession.clear();
        return yourObjects;
    }
}
