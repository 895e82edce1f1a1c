/*
 * Maps alarm settings entities to rows of the DB_ALARM_SETTINGS table through greenDAO's
 * AbstractDao: static helpers create and drop the table, bindValues copies an entity into insert
 * or update statement parameters, and readKey and readEntity rebuild keys and entities from cursor
 * columns starting at a given offset. The column positions in Properties, createTable, bindValues
 * and readEntity must agree, with the statement index always one above the cursor index. The deep
 * methods join DB_DEVICE_SETTINGS on the device column, so one query fills each alarm entity and
 * its linked device settings. Deep loading and attaching use the DaoSession, so they need the
 * two-argument constructor.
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
 * DAO for table "DB_ALARM_SETTINGS".
*/
public class DbAlarmSettingsDao extends AbstractDao<DbAlarmSettings, Long> {

    public static final String TABLENAME = "DB_ALARM_SETTINGS";

    /**
     * Properties of entity DbAlarmSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the cursor column index; only id is flagged as primary
         * key, and it maps to the column primaryId rather than id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property AlarmStatus = new Property(1, boolean.class, "alarmStatus", false, "alarmStatus");
        public final static Property AlarmBeep = new Property(2, boolean.class, "alarmBeep", false, "alarmBeep");
        public final static Property Ringtone = new Property(3, int.class, "ringtone", false, "ringtone");
        public final static Property RepeatMon = new Property(4, boolean.class, "repeatMon", false, "repeatMon");
        public final static Property RepeatTue = new Property(5, boolean.class, "repeatTue", false, "repeatTue");
        public final static Property RepeatWed = new Property(6, boolean.class, "repeatWed", false, "repeatWed");
        public final static Property RepeatThu = new Property(7, boolean.class, "repeatThu", false, "repeatThu");
        public final static Property RepeatFri = new Property(8, boolean.class, "repeatFri", false, "repeatFri");
        public final static Property RepeatSat = new Property(9, boolean.class, "repeatSat", false, "repeatSat");
        public final static Property RepeatSun = new Property(10, boolean.class, "repeatSun", false, "repeatSun");
        /**
         * The Date is stored as its epoch milliseconds in an INTEGER column.
         */
        public final static Property AlarmTime = new Property(11, java.util.Date.class, "alarmTime", false, "alarmTime");
        /**
         * Holds the primaryId of a DB_DEVICE_SETTINGS row; getSelectDeep joins on this value.
         */
        public final static Property Device = new Property(12, long.class, "device", false, "device");
    }

    /**
     * Stays null when the one-argument constructor is used, which leaves attached entities without
     * a session and leaves getSelectDeep without a device DAO to read columns from.
     */
    private DaoSession daoSession;


    public DbAlarmSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public DbAlarmSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "DB_ALARM_SETTINGS"
        // (...), which does nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans, ringtone, alarmTime and device are all INTEGER NOT NULL; primaryId is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL key gets a new rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_ALARM_SETTINGS\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"alarmStatus\" INTEGER NOT NULL ," + // 1: alarmStatus
                "\"alarmBeep\" INTEGER NOT NULL ," + // 2: alarmBeep
                "\"ringtone\" INTEGER NOT NULL ," + // 3: ringtone
                "\"repeatMon\" INTEGER NOT NULL ," + // 4: repeatMon
                "\"repeatTue\" INTEGER NOT NULL ," + // 5: repeatTue
                "\"repeatWed\" INTEGER NOT NULL ," + // 6: repeatWed
                "\"repeatThu\" INTEGER NOT NULL ," + // 7: repeatThu
                "\"repeatFri\" INTEGER NOT NULL ," + // 8: repeatFri
                "\"repeatSat\" INTEGER NOT NULL ," + // 9: repeatSat
                "\"repeatSun\" INTEGER NOT NULL ," + // 10: repeatSun
                "\"alarmTime\" INTEGER NOT NULL ," + // 11: alarmTime
                "\"device\" INTEGER NOT NULL );"); // 12: device
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_ALARM_SETTINGS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbAlarmSettings entity) {
        // The statement is reused between entities; without clearing, an entity with a null id
        // would keep the previous entity's id at index 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Booleans are written as 1 or 0; readEntity turns them back with != 0.
        stmt.bindLong(2, entity.getAlarmStatus() ? 1L: 0L);
        stmt.bindLong(3, entity.getAlarmBeep() ? 1L: 0L);
        stmt.bindLong(4, entity.getRingtone());
        stmt.bindLong(5, entity.getRepeatMon() ? 1L: 0L);
        stmt.bindLong(6, entity.getRepeatTue() ? 1L: 0L);
        stmt.bindLong(7, entity.getRepeatWed() ? 1L: 0L);
        stmt.bindLong(8, entity.getRepeatThu() ? 1L: 0L);
        stmt.bindLong(9, entity.getRepeatFri() ? 1L: 0L);
        stmt.bindLong(10, entity.getRepeatSat() ? 1L: 0L);
        stmt.bindLong(11, entity.getRepeatSun() ? 1L: 0L);
        // alarmTime must be set before insert or update, since it is dereferenced here and the
        // column is NOT NULL.
        stmt.bindLong(12, entity.getAlarmTime().getTime());
        stmt.bindLong(13, entity.getDevice());
    }

    @Override
    protected void attachEntity(DbAlarmSettings entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity receives this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a wider row, as in the deep join where alarm
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbAlarmSettings readEntity(Cursor cursor, int offset) {
        // Builds a new instance from columns offset through offset+12; any nonzero stored flag
        // reads as true.
        DbAlarmSettings entity = new DbAlarmSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // alarmStatus
            cursor.getShort(offset + 2) != 0, // alarmBeep
            cursor.getInt(offset + 3), // ringtone
            cursor.getShort(offset + 4) != 0, // repeatMon
            cursor.getShort(offset + 5) != 0, // repeatTue
            cursor.getShort(offset + 6) != 0, // repeatWed
            cursor.getShort(offset + 7) != 0, // repeatThu
            cursor.getShort(offset + 8) != 0, // repeatFri
            cursor.getShort(offset + 9) != 0, // repeatSat
            cursor.getShort(offset + 10) != 0, // repeatSun
            new java.util.Date(cursor.getLong(offset + 11)), // alarmTime
            cursor.getLong(offset + 12) // device
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbAlarmSettings entity, int offset) {
        // Fills an existing instance in place using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlarmStatus(cursor.getShort(offset + 1) != 0);
        entity.setAlarmBeep(cursor.getShort(offset + 2) != 0);
        entity.setRingtone(cursor.getInt(offset + 3));
        entity.setRepeatMon(cursor.getShort(offset + 4) != 0);
        entity.setRepeatTue(cursor.getShort(offset + 5) != 0);
        entity.setRepeatWed(cursor.getShort(offset + 6) != 0);
        entity.setRepeatThu(cursor.getShort(offset + 7) != 0);
        entity.setRepeatFri(cursor.getShort(offset + 8) != 0);
        entity.setRepeatSat(cursor.getShort(offset + 9) != 0);
        entity.setRepeatSun(cursor.getShort(offset + 10) != 0);
        entity.setAlarmTime(new java.util.Date(cursor.getLong(offset + 11)));
        entity.setDevice(cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbAlarmSettings entity, long rowId) {
        // The rowid returned by the insert becomes the entity's id; because primaryId is INTEGER
        // PRIMARY KEY it is the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbAlarmSettings entity) {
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
     * Cached deep SELECT prefix, built on first use and reused by loadDeep and queryDeep.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        // The result looks like SELECT T."primaryId",...,T0."primaryId",... FROM DB_ALARM_SETTINGS
        // T LEFT JOIN DB_DEVICE_SETTINGS T0 ON T."device"=T0."primaryId" with a trailing space so
        // a WHERE clause can follow directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDbDeviceSettingsDao().getAllColumns());
            builder.append(" FROM DB_ALARM_SETTINGS T");
            // LEFT JOIN keeps alarm rows whose device has no match; the T0 columns of such rows
            // are NULL.
            builder.append(" LEFT JOIN DB_DEVICE_SETTINGS T0 ON T.\"device\"=T0.\"primaryId\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DbAlarmSettings loadCurrentDeep(Cursor cursor, boolean lock) {
        DbAlarmSettings entity = loadCurrent(cursor, 0, lock);
        // Device columns begin right after this table's 13 columns, so the offset is 13.
        int offset = getAllColumns().length;

        // When no device settings object comes back (null), the entity's relation is left as it
        // was.
        DbDeviceSettings dbAlarmSettings = loadCurrentOther(daoSession.getDbDeviceSettingsDao(), cursor, offset);
         if(dbAlarmSettings != null) {
            entity.setDbDeviceSettings(dbAlarmSettings);
        }

        return entity;    
    }

    public DbAlarmSettings loadDeep(Long key) {
        // Deep loading by key requires exactly one primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."primaryId"=? so the key binds as the single selection argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text, e.g. 5 becomes "5".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No matching row gives null rather than an exception.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DbAlarmSettings objects. */
    public List<DbAlarmSettings> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the row count; an empty cursor returns it empty without touching
        // the identity scope.
        List<DbAlarmSettings> list = new ArrayList<DbAlarmSettings>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and given room for count
            // entries, which is why each row is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * loadAllDeepFromCursor does not close the cursor, so this wrapper closes it even if reading
     * fails.
     */
    protected List<DbAlarmSettings> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DbAlarmSettings> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the prefix, so it must start with WHERE (or be
        // empty) and qualify columns with T or T0, since both tables have primaryId; e.g.
        // queryDeep("WHERE T.\"device\"=?", "3").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
