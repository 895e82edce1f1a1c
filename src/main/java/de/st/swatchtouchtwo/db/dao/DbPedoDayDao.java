/*
 * Maps DbPedoDay objects to the DB_PEDO_DAY table for greenDAO's AbstractDao, with seven columns
 * in one fixed order shared by the Properties ordinals, the CREATE TABLE list, the 1-based bind
 * positions and the 0-based cursor offsets. Unlike the settings DAOs it keeps the DaoSession and
 * gives it to each entity it attaches, which is what lets DbPedoDay.getTimeslots load its linked
 * rows. New rows get their key from AUTOINCREMENT, copied back by updateKeyAfterInsert.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_PEDO_DAY".
*/
public class DbPedoDayDao extends AbstractDao<DbPedoDay, Long> {

    public static final String TABLENAME = "DB_PEDO_DAY";

    /**
     * Properties of entity DbPedoDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property Day = new Property(1, int.class, "day", false, "day");
        public final static Property Week = new Property(2, int.class, "week", false, "week");
        public final static Property Month = new Property(3, int.class, "month", false, "month");
        public final static Property Year = new Property(4, int.class, "year", false, "year");
        public final static Property StepsWalking = new Property(5, int.class, "stepsWalking", false, "stepsWalking");
        public final static Property StepsRunning = new Property(6, int.class, "stepsRunning", false, "stepsRunning");
    };

    /**
     * Only the two-argument constructor sets this; after the one-argument constructor it stays
     * null, attached entities get a null session, and their getTimeslots throws.
     */
    private DaoSession daoSession;


    public DbPedoDayDao(DaoConfig config) {
        super(config);
    }
    
    public DbPedoDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key is NOT NULL, matching the primitive int fields that
        // readEntity reads with getInt and no null check.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PEDO_DAY\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"day\" INTEGER NOT NULL ," + // 1: day
                "\"week\" INTEGER NOT NULL ," + // 2: week
                "\"month\" INTEGER NOT NULL ," + // 3: month
                "\"year\" INTEGER NOT NULL ," + // 4: year
                "\"stepsWalking\" INTEGER NOT NULL ," + // 5: stepsWalking
                "\"stepsRunning\" INTEGER NOT NULL );"); // 6: stepsRunning
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PEDO_DAY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbPedoDay entity) {
        // Clears the bindings left from the previous use of this statement, so a null id leaves
        // position 1 NULL and SQLite picks the next key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindLong widens each int, so the values come back unchanged through readEntity's getInt.
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getWeek());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getStepsWalking());
        stmt.bindLong(7, entity.getStepsRunning());
    }

    @Override
    protected void attachEntity(DbPedoDay entity) {
        // Keeps AbstractDao's own attach handling and then adds the session that lazy timeslot
        // loading needs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbPedoDay readEntity(Cursor cursor, int offset) {
        // Offset is the index of this table's first column in the cursor; with offset 0, column 0
        // is primaryId and column 6 is stepsRunning.
        DbPedoDay entity = new DbPedoDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // day
            cursor.getInt(offset + 2), // week
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // stepsWalking
            cursor.getInt(offset + 6) // stepsRunning
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbPedoDay entity, int offset) {
        // Overwrites every field of an existing instance, for when AbstractDao refreshes or reuses
        // an object instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.getInt(offset + 1));
        entity.setWeek(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setStepsWalking(cursor.getInt(offset + 5));
        entity.setStepsRunning(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbPedoDay entity, long rowId) {
        // The row id SQLite assigned on insert becomes the key used by later update, delete and
        // getTimeslots calls.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbPedoDay entity) {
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
