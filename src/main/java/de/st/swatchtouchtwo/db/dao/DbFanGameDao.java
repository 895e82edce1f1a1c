/*
 * Maps fan-game records to rows of one SQLite table through greenDAO and back, one column per
 * property. bindValues writes an entity's fields into statement parameters numbered one above the
 * Properties ordinals, and the two readEntity methods read them back from a cursor starting at a
 * column offset. Each row can refer to a previous and a next game by id through two nullable
 * columns. The DaoSession from the second constructor is handed to each attached entity.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DB_FAN_GAME".
*/
public class DbFanGameDao extends AbstractDao<DbFanGame, Long> {

    public static final String TABLENAME = "DB_FAN_GAME";

    /**
     * Properties of entity DbFanGame.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by createTable and readEntity; bindValues binds
         * each property at ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property Day = new Property(1, int.class, "day", false, "day");
        public final static Property Week = new Property(2, int.class, "week", false, "week");
        public final static Property Month = new Property(3, int.class, "month", false, "month");
        public final static Property Year = new Property(4, int.class, "year", false, "year");
        public final static Property GameDuration = new Property(5, int.class, "gameDuration", false, "gameDuration");
        public final static Property ClapAvgPower = new Property(6, int.class, "clapAvgPower", false, "clapAvgPower");
        public final static Property ClapTime = new Property(7, int.class, "clapTime", false, "clapTime");
        public final static Property ClapCount = new Property(8, int.class, "clapCount", false, "clapCount");
        public final static Property ClapPerformance = new Property(9, int.class, "clapPerformance", false, "clapPerformance");
        public final static Property LaolaCount = new Property(10, int.class, "laolaCount", false, "laolaCount");
        /**
         * previousGameId and nextGameId are nullable Long ids stored in columns named previousGame
         * and nextGame, so raw SQL must use those names.
         */
        public final static Property PreviousGameId = new Property(11, Long.class, "previousGameId", false, "previousGame");
        public final static Property NextGameId = new Property(12, Long.class, "nextGameId", false, "nextGame");
    }

    /**
     * Null when built with the one-argument constructor; attachEntity then hands null to each
     * entity.
     */
    private DaoSession daoSession;


    public DbFanGameDao(DaoConfig config) {
        super(config);
    }
    
    public DbFanGameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, so each new game gets an
        // id above every id used before.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_FAN_GAME\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"day\" INTEGER NOT NULL ," + // 1: day
                "\"week\" INTEGER NOT NULL ," + // 2: week
                "\"month\" INTEGER NOT NULL ," + // 3: month
                "\"year\" INTEGER NOT NULL ," + // 4: year
                "\"gameDuration\" INTEGER NOT NULL ," + // 5: gameDuration
                "\"clapAvgPower\" INTEGER NOT NULL ," + // 6: clapAvgPower
                "\"clapTime\" INTEGER NOT NULL ," + // 7: clapTime
                "\"clapCount\" INTEGER NOT NULL ," + // 8: clapCount
                "\"clapPerformance\" INTEGER NOT NULL ," + // 9: clapPerformance
                "\"laolaCount\" INTEGER NOT NULL ," + // 10: laolaCount
                "\"previousGame\" INTEGER," + // 11: previousGameId
                "\"nextGame\" INTEGER);"); // 12: nextGameId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_FAN_GAME\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DbFanGame entity) {
        // Clearing drops values from an earlier use of the statement, so a null id or game link
        // skipped below is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With no id bound, an insert lets SQLite choose the key, which updateKeyAfterInsert
            // copies back.
            stmt.bindLong(1, id);
        }
        // The counters are primitive ints in NOT NULL columns, so they are bound without null
        // checks.
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getWeek());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getGameDuration());
        stmt.bindLong(7, entity.getClapAvgPower());
        stmt.bindLong(8, entity.getClapTime());
        stmt.bindLong(9, entity.getClapCount());
        stmt.bindLong(10, entity.getClapPerformance());
        stmt.bindLong(11, entity.getLaolaCount());
 
        Long previousGameId = entity.getPreviousGameId();
        if (previousGameId != null) {
            stmt.bindLong(12, previousGameId);
        }
 
        Long nextGameId = entity.getNextGameId();
        if (nextGameId != null) {
            stmt.bindLong(13, nextGameId);
        }
    }

    @Override
    protected void attachEntity(DbFanGame entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The first column of the block at offset is the key; SQL NULL maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbFanGame readEntity(Cursor cursor, int offset) {
        // isNull guards only the three nullable columns, because getLong returns a primitive; the
        // NOT NULL counters are read directly with getInt.
        DbFanGame entity = new DbFanGame( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // day
            cursor.getInt(offset + 2), // week
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // gameDuration
            cursor.getInt(offset + 6), // clapAvgPower
            cursor.getInt(offset + 7), // clapTime
            cursor.getInt(offset + 8), // clapCount
            cursor.getInt(offset + 9), // clapPerformance
            cursor.getInt(offset + 10), // laolaCount
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // previousGameId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // nextGameId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbFanGame entity, int offset) {
        // Uses the same layout as the constructor-based readEntity; both must change together when
        // a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.getInt(offset + 1));
        entity.setWeek(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setGameDuration(cursor.getInt(offset + 5));
        entity.setClapAvgPower(cursor.getInt(offset + 6));
        entity.setClapTime(cursor.getInt(offset + 7));
        entity.setClapCount(cursor.getInt(offset + 8));
        entity.setClapPerformance(cursor.getInt(offset + 9));
        entity.setLaolaCount(cursor.getInt(offset + 10));
        entity.setPreviousGameId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setNextGameId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbFanGame entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so its id is set after insert
        // even if it was null.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbFanGame entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
