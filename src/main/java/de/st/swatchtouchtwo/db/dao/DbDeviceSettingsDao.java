/*
 * Maps device-settings entities to rows of one SQLite table through greenDAO and back, and can
 * load them together with the four settings rows they reference. Writes go through bindValues,
 * whose parameter positions follow the Properties ordinals and the column order of createTable;
 * reads go through readEntity starting at a column offset. The deep methods build one cached
 * SELECT that left-joins the four referenced tables, then split each cursor row into consecutive
 * column blocks in that same order. The deep methods and attachEntity rely on the DaoSession
 * passed to the second constructor.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "DB_DEVICE_SETTINGS".
*/
public class DbDeviceSettingsDao extends AbstractDao<DbDeviceSettings, Long> {

    public static final String TABLENAME = "DB_DEVICE_SETTINGS";

    /**
     * Properties of entity DbDeviceSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and readEntity, and one less than
         * its parameter index in bindValues; the last argument is the SQL column name, so id is
         * stored in primaryId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property LastChanged = new Property(1, Long.class, "lastChanged", false, "timeLastChanged");
        public final static Property Deleted = new Property(2, Boolean.class, "deleted", false, "deleted");
        public final static Property MacAddress = new Property(3, String.class, "macAddress", false, "macAddress");
        /**
         * deviceName is stored in the column name, and watchType below in type, so raw SQL must
         * use these column names rather than the property names.
         */
        public final static Property DeviceName = new Property(4, String.class, "deviceName", false, "name");
        public final static Property WatchType = new Property(5, int.class, "watchType", false, "type");
        public final static Property TouchBeep = new Property(6, boolean.class, "touchBeep", false, "touchBeep");
        public final static Property LocationFormat = new Property(7, int.class, "locationFormat", false, "locationFormat");
        public final static Property DistanceFormat = new Property(8, int.class, "distanceFormat", false, "distanceFormat");
        public final static Property TimeFormat = new Property(9, int.class, "timeFormat", false, "timeFormat");
        public final static Property Menu0 = new Property(10, boolean.class, "menu0", false, "menu0");
        public final static Property Menu1 = new Property(11, boolean.class, "menu1", false, "menu1");
        public final static Property Menu2 = new Property(12, boolean.class, "menu2", false, "menu2");
        public final static Property TimeA = new Property(13, java.util.Date.class, "timeA", false, "timeA");
        public final static Property TimeB = new Property(14, java.util.Date.class, "timeB", false, "timeB");
        public final static Property BeatTime = new Property(15, Integer.class, "beatTime", false, "beatTime");
        /**
         * The three primitive long references are NOT NULL and are joined against the primaryId of
         * their tables in getSelectDeep, while the nullable volleySettings below may hold no
         * reference at all.
         */
        public final static Property AlarmSettings = new Property(16, long.class, "alarmSettings", false, "alarmSettings");
        public final static Property UserSettings = new Property(17, long.class, "userSettings", false, "userSettings");
        public final static Property GoalSettings = new Property(18, long.class, "goalSettings", false, "goalSettings");
        public final static Property VolleySettings = new Property(19, Long.class, "volleySettings", false, "volleySettings");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null to
     * entities, and getSelectDeep and loadCurrentDeep throw NullPointerException.
     */
    private DaoSession daoSession;


    public DbDeviceSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public DbDeviceSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE constraint makes SQLite reject a second row with the same macAddress;
        // primaryId without AUTOINCREMENT is the rowid, so SQLite may hand out the largest id
        // again after that row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_DEVICE_SETTINGS\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY ," + // 0: id
                "\"timeLastChanged\" INTEGER," + // 1: lastChanged
                "\"deleted\" INTEGER," + // 2: deleted
                "\"macAddress\" TEXT NOT NULL UNIQUE ," + // 3: macAddress
                "\"name\" TEXT NOT NULL ," + // 4: deviceName
                "\"type\" INTEGER NOT NULL ," + // 5: watchType
                "\"touchBeep\" INTEGER NOT NULL ," + // 6: touchBeep
                "\"locationFormat\" INTEGER NOT NULL ," + // 7: locationFormat
                "\"distanceFormat\" INTEGER NOT NULL ," + // 8: distanceFormat
                "\"timeFormat\" INTEGER NOT NULL ," + // 9: timeFormat
                "\"menu0\" INTEGER NOT NULL ," + // 10: menu0
                "\"menu1\" INTEGER NOT NULL ," + // 11: menu1
                "\"menu2\" INTEGER NOT NULL ," + // 12: menu2
                "\"timeA\" INTEGER NOT NULL ," + // 13: timeA
                "\"timeB\" INTEGER," + // 14: timeB
                "\"beatTime\" INTEGER," + // 15: beatTime
                "\"alarmSettings\" INTEGER NOT NULL ," + // 16: alarmSettings
                "\"userSettings\" INTEGER NOT NULL ," + // 17: userSettings
                "\"goalSettings\" INTEGER NOT NULL ," + // 18: goalSettings
                "\"volleySettings\" INTEGER);"); // 19: volleySettings
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_DEVICE_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DbDeviceSettings entity) {
        // Clearing drops values left from an earlier use of the statement, so each null field
        // skipped below is written as SQL NULL rather than a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so on insert SQLite assigns the rowid, which
            // updateKeyAfterInsert then copies back into the entity.
            stmt.bindLong(1, id);
        }
 
        Long lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(2, lastChanged);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // Booleans are stored as 1 or 0 and turned back into booleans by readEntity with
            // getShort != 0.
            stmt.bindLong(3, deleted ? 1l: 0l);
        }
        // bindString throws IllegalArgumentException on null, so macAddress and deviceName must be
        // set before an insert or update.
        stmt.bindString(4, entity.getMacAddress());
        stmt.bindString(5, entity.getDeviceName());
        stmt.bindLong(6, entity.getWatchType());
        stmt.bindLong(7, entity.getTouchBeep() ? 1l: 0l);
        stmt.bindLong(8, entity.getLocationFormat());
        stmt.bindLong(9, entity.getDistanceFormat());
        stmt.bindLong(10, entity.getTimeFormat());
        stmt.bindLong(11, entity.getMenu0() ? 1l: 0l);
        stmt.bindLong(12, entity.getMenu1() ? 1l: 0l);
        stmt.bindLong(13, entity.getMenu2() ? 1l: 0l);
        // timeA is dereferenced without a check, so a null timeA throws NullPointerException;
        // dates are stored as epoch milliseconds, e.g. a Date whose getTime() is 1500 is stored as
        // 1500 and read back as new Date(1500).
        stmt.bindLong(14, entity.getTimeA().getTime());
 
        java.util.Date timeB = entity.getTimeB();
        if (timeB != null) {
            stmt.bindLong(15, timeB.getTime());
        }
 
        Integer beatTime = entity.getBeatTime();
        if (beatTime != null) {
            stmt.bindLong(16, beatTime);
        }
        stmt.bindLong(17, entity.getAlarmSettings());
        stmt.bindLong(18, entity.getUserSettings());
        stmt.bindLong(19, entity.getGoalSettings());
 
        Long volleySettings = entity.getVolleySettings();
        if (volleySettings != null) {
            stmt.bindLong(20, volleySettings);
        }
    }

    @Override
    protected void attachEntity(DbDeviceSettings entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the block starting at offset; SQL NULL maps to a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbDeviceSettings readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first because getLong and getInt return
        // primitives and cannot report NULL; NOT NULL columns are read directly.
        DbDeviceSettings entity = new DbDeviceSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lastChanged
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // deleted
            cursor.getString(offset + 3), // macAddress
            cursor.getString(offset + 4), // deviceName
            cursor.getInt(offset + 5), // watchType
            cursor.getShort(offset + 6) != 0, // touchBeep
            cursor.getInt(offset + 7), // locationFormat
            cursor.getInt(offset + 8), // distanceFormat
            cursor.getInt(offset + 9), // timeFormat
            cursor.getShort(offset + 10) != 0, // menu0
            cursor.getShort(offset + 11) != 0, // menu1
            cursor.getShort(offset + 12) != 0, // menu2
            new java.util.Date(cursor.getLong(offset + 13)), // timeA
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // timeB
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // beatTime
            cursor.getLong(offset + 16), // alarmSettings
            cursor.getLong(offset + 17), // userSettings
            cursor.getLong(offset + 18), // goalSettings
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // volleySettings
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbDeviceSettings entity, int offset) {
        // Fills an existing entity using the same column layout as the constructor-based
        // readEntity, so both must change together when a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastChanged(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeleted(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setMacAddress(cursor.getString(offset + 3));
        entity.setDeviceName(cursor.getString(offset + 4));
        entity.setWatchType(cursor.getInt(offset + 5));
        entity.setTouchBeep(cursor.getShort(offset + 6) != 0);
        entity.setLocationFormat(cursor.getInt(offset + 7));
        entity.setDistanceFormat(cursor.getInt(offset + 8));
        entity.setTimeFormat(cursor.getInt(offset + 9));
        entity.setMenu0(cursor.getShort(offset + 10) != 0);
        entity.setMenu1(cursor.getShort(offset + 11) != 0);
        entity.setMenu2(cursor.getShort(offset + 12) != 0);
        entity.setTimeA(new java.util.Date(cursor.getLong(offset + 13)));
        entity.setTimeB(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setBeatTime(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setAlarmSettings(cursor.getLong(offset + 16));
        entity.setUserSettings(cursor.getLong(offset + 17));
        entity.setGoalSettings(cursor.getLong(offset + 18));
        entity.setVolleySettings(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbDeviceSettings entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the entity, so an entity inserted with a
        // null id has it set afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbDeviceSettings entity) {
        // A null entity yields a null key instead of an exception.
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
    
    /**
     * Cached deep SELECT text, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column blocks are appended in the order device, alarm, user, goal, volley, which is
            // the order loadCurrentDeep advances its offset in; changing one requires changing the
            // other.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDbAlarmSettingsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDbUserSettingsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getDbGoalSettingsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getDbVolleySettingsDao().getAllColumns());
            builder.append(" FROM DB_DEVICE_SETTINGS T");
            // LEFT JOIN keeps the device row when a referenced row is missing; that block's
            // columns then come back as NULL.
            builder.append(" LEFT JOIN DB_ALARM_SETTINGS T0 ON T.\"alarmSettings\"=T0.\"primaryId\"");
            builder.append(" LEFT JOIN DB_USER_SETTINGS T1 ON T.\"userSettings\"=T1.\"primaryId\"");
            builder.append(" LEFT JOIN DB_GOAL_SETTINGS T2 ON T.\"goalSettings\"=T2.\"primaryId\"");
            builder.append(" LEFT JOIN DB_VOLLEY_SETTINGS T3 ON T.\"volleySettings\"=T3.\"primaryId\"");
            // The trailing space lets callers append a WHERE clause directly to the cached text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DbDeviceSettings loadCurrentDeep(Cursor cursor, boolean lock) {
        // The device columns come first, so they are read at offset 0; with its 20 columns the
        // alarm block starts at offset 20.
        DbDeviceSettings entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        DbAlarmSettings dbAlarmSettings = loadCurrentOther(daoSession.getDbAlarmSettingsDao(), cursor, offset);
         // The first three relations are set only when a joined row was loaded, so a missing row
         // does not overwrite the relation on the entity.
         if(dbAlarmSettings != null) {
            entity.setDbAlarmSettings(dbAlarmSettings);
        }
        // Advances past the alarm block by that DAO's column count whether or not a row was found,
        // keeping the next block aligned.
        offset += daoSession.getDbAlarmSettingsDao().getAllColumns().length;

        DbUserSettings dbUserSettings = loadCurrentOther(daoSession.getDbUserSettingsDao(), cursor, offset);
         if(dbUserSettings != null) {
            entity.setDbUserSettings(dbUserSettings);
        }
        offset += daoSession.getDbUserSettingsDao().getAllColumns().length;

        DbGoalSettings dbGoalSettings = loadCurrentOther(daoSession.getDbGoalSettingsDao(), cursor, offset);
         if(dbGoalSettings != null) {
            entity.setDbGoalSettings(dbGoalSettings);
        }
        offset += daoSession.getDbGoalSettingsDao().getAllColumns().length;

        // Volley settings are optional, so they are set even when absent
        DbVolleySettings dbVolleySettings = loadCurrentOther(daoSession.getDbVolleySettingsDao(), cursor, offset);
        entity.setDbVolleySettings(dbVolleySettings);

        return entity;    
    }

    public DbDeviceSettings loadDeep(Long key) {
        // Requires a single primary-key column, since exactly one key value is bound below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on T's primary-key column with one placeholder, filled from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held here, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DbDeviceSettings objects. */
    public List<DbDeviceSettings> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DbDeviceSettings> list = new ArrayList<DbDeviceSettings>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop and room reserved for count entities, so
            // each loadCurrentDeep call passes lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether or not reading succeeds, so the caller must not use it afterwards.
     */
    protected List<DbDeviceSettings> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DbDeviceSettings> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the select, so it must begin with WHERE or another
        // clause and qualify columns by alias, e.g. WHERE T."macAddress"=?, because primaryId
        // exists in every joined table.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
