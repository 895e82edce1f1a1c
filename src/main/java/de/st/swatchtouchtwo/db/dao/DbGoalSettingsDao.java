/*
 * Maps DbGoalSettings objects to the DB_GOAL_SETTINGS SQLite table by supplying the hooks
 * greenDAO's AbstractDao calls to write and read rows. The column order is fixed once and must
 * agree in four places: the Properties ordinals, the CREATE TABLE list, the 1-based bind positions
 * in bindValues and the 0-based cursor offsets in readEntity. A null id is left to the table's
 * AUTOINCREMENT, and updateKeyAfterInsert copies the assigned row id back into the entity.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_GOAL_SETTINGS".
*/
public class DbGoalSettingsDao extends AbstractDao<DbGoalSettings, Long> {

    public static final String TABLENAME = "DB_GOAL_SETTINGS";

    /**
     * Properties of entity DbGoalSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Java property id is stored in a column named primaryId, so queries must use this
         * Property rather than the string "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property Goal = new Property(1, long.class, "goal", false, "goal");
        public final static Property GoalActive = new Property(2, boolean.class, "goalActive", false, "goalActive");
        public final static Property Device = new Property(3, long.class, "device", false, "device");
    };


    public DbGoalSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public DbGoalSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_GOAL_SETTINGS\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"goal\" INTEGER NOT NULL ," + // 1: goal
                "\"goalActive\" INTEGER NOT NULL ," + // 2: goalActive
                "\"device\" INTEGER NOT NULL );"); // 3: device
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_GOAL_SETTINGS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbGoalSettings entity) {
        // Clears what was bound for the previous entity on this reused statement; a null id skips
        // position 1, which then stays NULL so SQLite assigns the next key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoal());
        // The boolean is stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(3, entity.getGoalActive() ? 1L: 0L);
        stmt.bindLong(4, entity.getDevice());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the index of this table's first column in the cursor, so the same code can
        // read rows whose columns do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbGoalSettings readEntity(Cursor cursor, int offset) {
        DbGoalSettings entity = new DbGoalSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // goal
            cursor.getShort(offset + 2) != 0, // goalActive
            cursor.getLong(offset + 3) // device
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbGoalSettings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoal(cursor.getLong(offset + 1));
        entity.setGoalActive(cursor.getShort(offset + 2) != 0);
        entity.setDevice(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbGoalSettings entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, which becomes the entity's key
        // so later updates and deletes address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbGoalSettings entity) {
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
