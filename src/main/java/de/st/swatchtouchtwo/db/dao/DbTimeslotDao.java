/*
 * Maps DbTimeslot objects to rows of the DB_TIMESLOT table through greenDAO's AbstractDao. The
 * base class calls bindValues when writing and readKey or readEntity when loading. Three things
 * must stay in step: the Properties ordinals, the CREATE TABLE column order, and the 1-based
 * statement indexes in bindValues, where each index is the ordinal plus one. Each row carries
 * three long link columns, pedoLog, activityLog and fanLog, and the three _query methods list the
 * timeslots whose matching column equals a given value. Each of those methods lazily builds one
 * shared query and runs it through a per-thread copy.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "DB_TIMESLOT".
 */
public class DbTimeslotDao extends AbstractDao<DbTimeslot, Long> {

    public static final String TABLENAME = "DB_TIMESLOT";
    /**
     * Cached query filtering on pedoLog. It is null until _queryDbPedoDay_Timeslots first runs and
     * is reused by every later call.
     */
    private Query<DbTimeslot> dbPedoDay_TimeslotsQuery;
    /**
     * Cached query filtering on activityLog, built on the first call of
     * _queryDbActivityDay_Timeslots.
     */
    private Query<DbTimeslot> dbActivityDay_TimeslotsQuery;
    /**
     * Cached query filtering on fanLog, built on the first call of _queryDbFanGame_Timeslots.
     */
    private Query<DbTimeslot> dbFanGame_TimeslotsQuery;

    /**
     * Properties of entity DbTimeslot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to its offset, and
         * bindValues uses it plus one. The last argument is the SQL column name, so the id lives
         * in primaryId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        /**
         * Stored in column timeLastChanged. Because the type is Long rather than long, the column
         * may hold NULL, which bindValues and readEntity both allow for.
         */
        public final static Property LastChanged = new Property(1, Long.class, "lastChanged", false, "timeLastChanged");
        /**
         * Stored as INTEGER 1 or 0, or NULL when the entity's value is null.
         */
        public final static Property Deleted = new Property(2, Boolean.class, "deleted", false, "deleted");
        /**
         * Primitive int types here and below map to NOT NULL columns, so these fields always hold
         * a number.
         */
        public final static Property Day = new Property(3, int.class, "day", false, "day");
        public final static Property Week = new Property(4, int.class, "week", false, "week");
        public final static Property Month = new Property(5, int.class, "month", false, "month");
        public final static Property Year = new Property(6, int.class, "year", false, "year");
        public final static Property Type = new Property(7, int.class, "type", false, "type");
        public final static Property Value0 = new Property(8, int.class, "value0", false, "value0");
        public final static Property Value1 = new Property(9, int.class, "value1", false, "value1");
        public final static Property Value2 = new Property(10, int.class, "value2", false, "value2");
        public final static Property Value3 = new Property(11, int.class, "value3", false, "value3");
        public final static Property Value4 = new Property(12, int.class, "value4", false, "value4");
        public final static Property Value5 = new Property(13, int.class, "value5", false, "value5");
        public final static Property Value6 = new Property(14, int.class, "value6", false, "value6");
        public final static Property Value7 = new Property(15, int.class, "value7", false, "value7");
        /**
         * The three log links are primitive long with NOT NULL columns, so every row must carry a
         * number in all three.
         */
        public final static Property PedoLog = new Property(16, long.class, "pedoLog", false, "pedoLog");
        public final static Property ActivityLog = new Property(17, long.class, "activityLog", false, "activityLog");
        public final static Property FanLog = new Property(18, long.class, "fanLog", false, "fanLog");
    }


    public DbTimeslotDao(DaoConfig config) {
        super(config);
    }
    
    public DbTimeslotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of raising
        // an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // primaryId is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite rowid.
        // An insert with no id gets a new rowid, and ids of deleted rows may be reused.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TIMESLOT\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY ," + // 0: id
                "\"timeLastChanged\" INTEGER," + // 1: lastChanged
                "\"deleted\" INTEGER," + // 2: deleted
                "\"day\" INTEGER NOT NULL ," + // 3: day
                "\"week\" INTEGER NOT NULL ," + // 4: week
                "\"month\" INTEGER NOT NULL ," + // 5: month
                "\"year\" INTEGER NOT NULL ," + // 6: year
                "\"type\" INTEGER NOT NULL ," + // 7: type
                "\"value0\" INTEGER NOT NULL ," + // 8: value0
                "\"value1\" INTEGER NOT NULL ," + // 9: value1
                "\"value2\" INTEGER NOT NULL ," + // 10: value2
                "\"value3\" INTEGER NOT NULL ," + // 11: value3
                "\"value4\" INTEGER NOT NULL ," + // 12: value4
                "\"value5\" INTEGER NOT NULL ," + // 13: value5
                "\"value6\" INTEGER NOT NULL ," + // 14: value6
                "\"value7\" INTEGER NOT NULL ," + // 15: value7
                "\"pedoLog\" INTEGER NOT NULL ," + // 16: pedoLog
                "\"activityLog\" INTEGER NOT NULL ," + // 17: activityLog
                "\"fanLog\" INTEGER NOT NULL );"); // 18: fanLog
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TIMESLOT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbTimeslot entity) {
        // The statement is reused across entities, so old bindings are cleared first. Any
        // parameter left unbound below is then written as SQL NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so on insert SQLite picks the rowid, which updateKeyAfterInsert
        // then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(2, lastChanged);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // true is written as 1 and false as 0. readEntity reads any non-zero value back as
            // true.
            stmt.bindLong(3, deleted ? 1L: 0L);
        }
        // Each index is the property ordinal plus one. For example, Day has ordinal 3 and binds at
        // 4, and FanLog has ordinal 18 and binds at 19. The int getters widen to long here.
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getWeek());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getYear());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getValue0());
        stmt.bindLong(10, entity.getValue1());
        stmt.bindLong(11, entity.getValue2());
        stmt.bindLong(12, entity.getValue3());
        stmt.bindLong(13, entity.getValue4());
        stmt.bindLong(14, entity.getValue5());
        stmt.bindLong(15, entity.getValue6());
        stmt.bindLong(16, entity.getValue7());
        stmt.bindLong(17, entity.getPedoLog());
        stmt.bindLong(18, entity.getActivityLog());
        stmt.bindLong(19, entity.getFanLog());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor row. A NULL there gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbTimeslot readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 5, the id
        // comes from column 5 and fanLog from column 23. The arguments follow the ordinal order of
        // Properties.
        DbTimeslot entity = new DbTimeslot( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lastChanged
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // deleted
            cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // week
            cursor.getInt(offset + 5), // month
            cursor.getInt(offset + 6), // year
            cursor.getInt(offset + 7), // type
            cursor.getInt(offset + 8), // value0
            cursor.getInt(offset + 9), // value1
            cursor.getInt(offset + 10), // value2
            cursor.getInt(offset + 11), // value3
            cursor.getInt(offset + 12), // value4
            cursor.getInt(offset + 13), // value5
            cursor.getInt(offset + 14), // value6
            cursor.getInt(offset + 15), // value7
            cursor.getLong(offset + 16), // pedoLog
            cursor.getLong(offset + 17), // activityLog
            cursor.getLong(offset + 18) // fanLog
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbTimeslot entity, int offset) {
        // Refills an existing object in place, using the same column layout and null rules as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastChanged(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeleted(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setDay(cursor.getInt(offset + 3));
        entity.setWeek(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setYear(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setValue0(cursor.getInt(offset + 8));
        entity.setValue1(cursor.getInt(offset + 9));
        entity.setValue2(cursor.getInt(offset + 10));
        entity.setValue3(cursor.getInt(offset + 11));
        entity.setValue4(cursor.getInt(offset + 12));
        entity.setValue5(cursor.getInt(offset + 13));
        entity.setValue6(cursor.getInt(offset + 14));
        entity.setValue7(cursor.getInt(offset + 15));
        entity.setPedoLog(cursor.getLong(offset + 16));
        entity.setActivityLog(cursor.getLong(offset + 17));
        entity.setFanLog(cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbTimeslot entity, long rowId) {
        // rowId is the SQLite rowid of the new row. It equals primaryId because that column is
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbTimeslot entity) {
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
        // Tells AbstractDao that rows of this table may be updated and refreshed in place.
        return true;
    }
    
    /** Internal query to resolve the "dbPedoDay_Timeslots" to-many relationship of DbPedoDay. */
    public List<DbTimeslot> _queryDbPedoDay_Timeslots(long pedoLog) {
        // The lazy build is locked on the DAO, so two threads making the first call at once still
        // create only one query.
        synchronized (this) {
            if (dbPedoDay_TimeslotsQuery == null) {
                QueryBuilder<DbTimeslot> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder in the condition. setParameter(0, ...) below fills
                // it on each call.
                queryBuilder.where(Properties.PedoLog.eq(null));
                dbPedoDay_TimeslotsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own query instance, so setting the parameter here
        // does not alter a query another thread is running.
        Query<DbTimeslot> query = dbPedoDay_TimeslotsQuery.forCurrentThread();
        query.setParameter(0, pedoLog);
        // Returns every row whose pedoLog equals the argument, including rows whose deleted flag
        // is set. A value with no match gives an empty list.
        return query.list();
    }

    /** Internal query to resolve the "dbActivityDay_Timeslots" to-many relationship of DbActivityDay. */
    public List<DbTimeslot> _queryDbActivityDay_Timeslots(long activityLog) {
        // Same locked lazy build as the pedoLog query, but the condition is on activityLog.
        synchronized (this) {
            if (dbActivityDay_TimeslotsQuery == null) {
                QueryBuilder<DbTimeslot> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ActivityLog.eq(null));
                dbActivityDay_TimeslotsQuery = queryBuilder.build();
            }
        }
        Query<DbTimeslot> query = dbActivityDay_TimeslotsQuery.forCurrentThread();
        query.setParameter(0, activityLog);
        // Lists all rows with that activityLog value, ignoring the deleted flag. The list is empty
        // when none match.
        return query.list();
    }

    /** Internal query to resolve the "dbFanGame_Timeslots" to-many relationship of DbFanGame. */
    public List<DbTimeslot> _queryDbFanGame_Timeslots(long fanLog) {
        // Same locked lazy build again, here filtering on fanLog.
        synchronized (this) {
            if (dbFanGame_TimeslotsQuery == null) {
                QueryBuilder<DbTimeslot> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FanLog.eq(null));
                dbFanGame_TimeslotsQuery = queryBuilder.build();
            }
        }
        Query<DbTimeslot> query = dbFanGame_TimeslotsQuery.forCurrentThread();
        // Parameter 0 is the placeholder left by eq(null) above. This thread's copy holds it until
        // the next call.
        query.setParameter(0, fanLog);
        return query.list();
    }

}
