/*
 * Maps DbVolleyFan objects to the DB_VOLLEY_FAN table through greenDAO's AbstractDao. bindValues
 * writes an entity's twelve fields into a statement, and readKey and the two readEntity forms
 * rebuild it from a cursor row. The Properties ordinals, the CREATE TABLE column order and the
 * bindValues indexes, which are each ordinal plus one, must stay aligned. Rows may refer to other
 * rows through the nullable previousFanEventId and nextFanEventId columns. This DAO only stores
 * those ids and does not check that they exist.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_VOLLEY_FAN".
*/
public class DbVolleyFanDao extends AbstractDao<DbVolleyFan, Long> {

    public static final String TABLENAME = "DB_VOLLEY_FAN";

    /**
     * Properties of entity DbVolleyFan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is read by readKey. The SQL column is primaryId, not id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        /**
         * The int fields map to NOT NULL columns, so each one is always bound and read without a
         * null check.
         */
        public final static Property MaxPower = new Property(1, int.class, "maxPower", false, "maxPower");
        public final static Property AveragePower = new Property(2, int.class, "averagePower", false, "averagePower");
        public final static Property ClapCount = new Property(3, int.class, "clapCount", false, "clapCount");
        public final static Property ClapTime = new Property(4, int.class, "clapTime", false, "clapTime");
        public final static Property FanEventDuration = new Property(5, int.class, "fanEventDuration", false, "fanEventDuration");
        /**
         * Long, so the column allows NULL. A null here is left unbound on write and read back as
         * null.
         */
        public final static Property PreviousFanEventId = new Property(6, Long.class, "previousFanEventId", false, "previousFanEventId");
        /**
         * Nullable like the previous link. It is bound at index 8 and read at offset + 7.
         */
        public final static Property NextFanEventId = new Property(7, Long.class, "nextFanEventId", false, "nextFanEventId");
        /**
         * The day, week, month and year fields take the last four ordinals, 8 to 11.
         */
        public final static Property Day = new Property(8, int.class, "day", false, "day");
        public final static Property Week = new Property(9, int.class, "week", false, "week");
        public final static Property Month = new Property(10, int.class, "month", false, "month");
        public final static Property Year = new Property(11, int.class, "year", false, "year");
    };


    public DbVolleyFanDao(DaoConfig config) {
        super(config);
    }
    
    public DbVolleyFanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the row
        // holding one is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_VOLLEY_FAN\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"maxPower\" INTEGER NOT NULL ," + // 1: maxPower
                "\"averagePower\" INTEGER NOT NULL ," + // 2: averagePower
                "\"clapCount\" INTEGER NOT NULL ," + // 3: clapCount
                "\"clapTime\" INTEGER NOT NULL ," + // 4: clapTime
                "\"fanEventDuration\" INTEGER NOT NULL ," + // 5: fanEventDuration
                "\"previousFanEventId\" INTEGER," + // 6: previousFanEventId
                "\"nextFanEventId\" INTEGER," + // 7: nextFanEventId
                "\"day\" INTEGER NOT NULL ," + // 8: day
                "\"week\" INTEGER NOT NULL ," + // 9: week
                "\"month\" INTEGER NOT NULL ," + // 10: month
                "\"year\" INTEGER NOT NULL );"); // 11: year
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_VOLLEY_FAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbVolleyFan entity) {
        // The statement is shared across calls, so stale bindings from the previous entity are
        // cleared. Every unbound index below then becomes NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so on insert SQLite assigns the next AUTOINCREMENT value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Fixed indexes: the ordinal plus one. For example, MaxPower at ordinal 1 binds at 2.
        stmt.bindLong(2, entity.getMaxPower());
        stmt.bindLong(3, entity.getAveragePower());
        stmt.bindLong(4, entity.getClapCount());
        stmt.bindLong(5, entity.getClapTime());
        stmt.bindLong(6, entity.getFanEventDuration());
 
        // Binding is skipped for null, which leaves the column NULL because of clearBindings
        // above.
        Long previousFanEventId = entity.getPreviousFanEventId();
        if (previousFanEventId != null) {
            stmt.bindLong(7, previousFanEventId);
        }
 
        Long nextFanEventId = entity.getNextFanEventId();
        if (nextFanEventId != null) {
            stmt.bindLong(8, nextFanEventId);
        }
        // Index 9 holds day (ordinal 8), and the next three follow in order up to year at 12.
        stmt.bindLong(9, entity.getDay());
        stmt.bindLong(10, entity.getWeek());
        stmt.bindLong(11, entity.getMonth());
        stmt.bindLong(12, entity.getYear());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block. A NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbVolleyFan readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. With offset 0, year comes from column 11. Only
        // the id and the two link columns are null-checked.
        DbVolleyFan entity = new DbVolleyFan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // maxPower
            cursor.getInt(offset + 2), // averagePower
            cursor.getInt(offset + 3), // clapCount
            cursor.getInt(offset + 4), // clapTime
            cursor.getInt(offset + 5), // fanEventDuration
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // previousFanEventId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // nextFanEventId
            cursor.getInt(offset + 8), // day
            cursor.getInt(offset + 9), // week
            cursor.getInt(offset + 10), // month
            cursor.getInt(offset + 11) // year
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbVolleyFan entity, int offset) {
        // Overwrites every field of the given object with the same layout as the constructor form,
        // including setting the links to null when their columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaxPower(cursor.getInt(offset + 1));
        entity.setAveragePower(cursor.getInt(offset + 2));
        entity.setClapCount(cursor.getInt(offset + 3));
        entity.setClapTime(cursor.getInt(offset + 4));
        entity.setFanEventDuration(cursor.getInt(offset + 5));
        entity.setPreviousFanEventId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setNextFanEventId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDay(cursor.getInt(offset + 8));
        entity.setWeek(cursor.getInt(offset + 9));
        entity.setMonth(cursor.getInt(offset + 10));
        entity.setYear(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbVolleyFan entity, long rowId) {
        // rowId from the insert becomes the entity's id, since primaryId aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbVolleyFan entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets AbstractDao run updates and in-place refreshes for this entity.
        return true;
    }
    
}
