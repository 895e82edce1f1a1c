/*
 * Maps DbActivityDay objects to the DB_ACTIVITY_DAY table for greenDAO. The static methods create
 * and drop the table. The overrides bind an entity's seven fields to statement slots 1 to 7,
 * rebuild or refresh entities from cursor columns offset to offset + 6, and write the generated
 * key back after insert. Entities are attached to the DaoSession so their timeslot list can be
 * loaded.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_ACTIVITY_DAY".
*/
public class DbActivityDayDao extends AbstractDao<DbActivityDay, Long> {

    public static final String TABLENAME = "DB_ACTIVITY_DAY";

    /**
     * Properties of entity DbActivityDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named primaryId, not id; each Property's ordinal is its cursor offset
         * and, plus one, its bind slot, so Year is ordinal 4, read at offset + 4 and bound at slot
         * 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property Day = new Property(1, int.class, "day", false, "day");
        public final static Property Week = new Property(2, int.class, "week", false, "week");
        public final static Property Month = new Property(3, int.class, "month", false, "month");
        public final static Property Year = new Property(4, int.class, "year", false, "year");
        public final static Property AbsActivityRef = new Property(5, int.class, "absActivityRef", false, "absActivityRef");
        public final static Property IndexActivityRef = new Property(6, int.class, "indexActivityRef", false, "indexActivityRef");
    };

    /**
     * Null when the one-argument constructor is used; entities attached then get a null session,
     * and their getTimeslots throws.
     */
    private DaoSession daoSession;


    public DbActivityDayDao(DaoConfig config) {
        super(config);
    }
    
    public DbActivityDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes primaryId the SQLite row id, and AUTOINCREMENT stops ids of
        // deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_ACTIVITY_DAY\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"day\" INTEGER NOT NULL ," + // 1: day
                "\"week\" INTEGER NOT NULL ," + // 2: week
                "\"month\" INTEGER NOT NULL ," + // 3: month
                "\"year\" INTEGER NOT NULL ," + // 4: year
                "\"absActivityRef\" INTEGER NOT NULL ," + // 5: absActivityRef
                "\"indexActivityRef\" INTEGER NOT NULL );"); // 6: indexActivityRef
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_ACTIVITY_DAY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbActivityDay entity) {
        // The statement is reused across entities, so clearing first lets a null id stay unbound
        // (NULL) instead of keeping the previous entity's id, and SQLite then picks the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getWeek());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getAbsActivityRef());
        stmt.bindLong(7, entity.getIndexActivityRef());
    }

    @Override
    protected void attachEntity(DbActivityDay entity) {
        // Gives the entity the session it needs to load timeslots.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query of
        // this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbActivityDay readEntity(Cursor cursor, int offset) {
        DbActivityDay entity = new DbActivityDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // day
            cursor.getInt(offset + 2), // week
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // absActivityRef
            cursor.getInt(offset + 6) // indexActivityRef
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbActivityDay entity, int offset) {
        // Overwrites every field of an existing instance from the row, for refreshing an entity
        // object that already exists.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.getInt(offset + 1));
        entity.setWeek(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setAbsActivityRef(cursor.getInt(offset + 5));
        entity.setIndexActivityRef(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbActivityDay entity, long rowId) {
        // The row id returned by insert is the primaryId value, so a first insert into an empty
        // table gives 1, which becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbActivityDay entity) {
        // A null entity gives a null key, not an exception.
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
