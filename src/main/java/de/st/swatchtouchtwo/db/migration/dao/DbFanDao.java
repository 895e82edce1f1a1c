/*
 * Maps DbFan objects to the DbFan SQLite table for greenDAO. Properties gives each field its
 * position and column name, createTable and dropTable manage the schema, bindValues writes an
 * entity into a prepared statement, and readKey and readEntity read one back from a cursor.
 * Positions must agree everywhere: a property's ordinal equals its column's place in CREATE TABLE
 * and its cursor offset, and its statement parameter is one higher, because SQLite binds from 1.
 */
package de.st.swatchtouchtwo.db.migration.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table DbFan.
*/
public class DbFanDao extends AbstractDao<DbFan, Long> {

    public static final String TABLENAME = "DbFan";

    /**
     * Properties of entity DbFan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and the last is the column name, which
         * differs from the field name for every property; id, for example, is stored in dbTime.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "dbTime");
        public final static Property Name = new Property(1, String.class, "name", false, "dbName");
        public final static Property Deleted = new Property(2, Boolean.class, "deleted", false, "dbDeleted");
        public final static Property LastChanged = new Property(3, Long.class, "lastChanged", false, "dbTimeLastChanged");
        public final static Property MaxPower = new Property(4, Integer.class, "maxPower", false, "mMaxPower");
        public final static Property AvgPower = new Property(5, Integer.class, "avgPower", false, "mAvgPower");
        public final static Property ClapCount = new Property(6, Integer.class, "clapCount", false, "mClapCount");
        public final static Property ClapDuration = new Property(7, Integer.class, "clapDuration", false, "mClapDuration");
        public final static Property ClapsPerMinute = new Property(8, Float.class, "clapsPerMinute", false, "freq");
    }


    public DbFanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Links the DAO to its session; the constructor above has no session.
     */
    public DbFanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS to the table and to every index, so running this on an
        // existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // dbTime INTEGER PRIMARY KEY is an alias of SQLite's rowid, so inserting a null id lets
        // SQLite assign the key.
        db.execSQL("CREATE TABLE " + constraint + "\"DbFan\" (" + //
                "\"dbTime\" INTEGER PRIMARY KEY ," + // 0: id
                "\"dbName\" TEXT," + // 1: name
                "\"dbDeleted\" INTEGER," + // 2: deleted
                "\"dbTimeLastChanged\" INTEGER," + // 3: lastChanged
                "\"mMaxPower\" INTEGER," + // 4: maxPower
                "\"mAvgPower\" INTEGER," + // 5: avgPower
                "\"mClapCount\" INTEGER," + // 6: clapCount
                "\"mClapDuration\" INTEGER," + // 7: clapDuration
                "\"freq\" REAL);"); // 8: clapsPerMinute
        // Indexes follow on dbTime, dbName, dbDeleted, dbTimeLastChanged and freq; the power and
        // clap columns have none.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbFan_dbTime ON DbFan" +
                " (\"dbTime\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbFan_dbName ON DbFan" +
                " (\"dbName\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbFan_dbDeleted ON DbFan" +
                " (\"dbDeleted\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbFan_dbTimeLastChanged ON DbFan" +
                " (\"dbTimeLastChanged\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbFan_freq ON DbFan" +
                " (\"freq\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DbFan\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbFan entity) {
        // Null fields below are skipped, not bound, so clearing first is required: otherwise a
        // value bound for an earlier entity would be reused, while a cleared parameter inserts
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // Stored as 1 or 0, matching the != 0 test in readEntity.
            stmt.bindLong(3, deleted ? 1l: 0l);
        }
 
        Long lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(4, lastChanged);
        }
 
        Integer maxPower = entity.getMaxPower();
        if (maxPower != null) {
            stmt.bindLong(5, maxPower);
        }
 
        Integer avgPower = entity.getAvgPower();
        if (avgPower != null) {
            stmt.bindLong(6, avgPower);
        }
 
        Integer clapCount = entity.getClapCount();
        if (clapCount != null) {
            stmt.bindLong(7, clapCount);
        }
 
        Integer clapDuration = entity.getClapDuration();
        if (clapDuration != null) {
            stmt.bindLong(8, clapDuration);
        }
 
        Float clapsPerMinute = entity.getClapsPerMinute();
        if (clapsPerMinute != null) {
            // The float is widened to a double for binding and narrowed again by getFloat on
            // reading.
            stmt.bindDouble(9, clapsPerMinute);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbFan readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because the cursor getters return 0 for NULL. A
        // NULL dbDeleted thus becomes null, while a stored 0 becomes false.
        DbFan entity = new DbFan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // deleted
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // lastChanged
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // maxPower
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // avgPower
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // clapCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // clapDuration
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8) // clapsPerMinute
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbFan entity, int offset) {
        // Same mapping as above, but it fills the caller's existing object instead of creating
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeleted(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setLastChanged(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMaxPower(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAvgPower(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setClapCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setClapDuration(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setClapsPerMinute(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbFan entity, long rowId) {
        // Because dbTime aliases the rowid, the row id from the insert is the key, and it is
        // written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbFan entity) {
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
        // Returning true lets greenDAO update existing rows of this table as well as insert and
        // read them.
        return true;
    }

}
