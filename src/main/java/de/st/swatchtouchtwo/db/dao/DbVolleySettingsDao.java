/*
 * Maps DbVolleySettings to the DB_VOLLEY_SETTINGS table through greenDAO's AbstractDao, which
 * calls the overrides here to move values between entity and SQLite. Column order is fixed: key,
 * arm, skill, device. They are positions 0 to 3 relative to offset when reading a cursor, and 1 to
 * 4 when binding a statement. Booleans are kept as integers 0 or 1, and the generated key is
 * copied back into the entity after an insert.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_VOLLEY_SETTINGS".
*/
public class DbVolleySettingsDao extends AbstractDao<DbVolleySettings, Long> {

    public static final String TABLENAME = "DB_VOLLEY_SETTINGS";

    /**
     * Properties of entity DbVolleySettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property is called id in Java but its column is primaryId, so queries should go
         * through this Property rather than a literal column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property Arm = new Property(1, boolean.class, "arm", false, "arm");
        public final static Property Skill = new Property(2, boolean.class, "skill", false, "skill");
        public final static Property Device = new Property(3, long.class, "device", false, "device");
    };


    public DbVolleySettingsDao(DaoConfig config) {
        super(config);
    }
    
    public DbVolleySettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_VOLLEY_SETTINGS\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"arm\" INTEGER NOT NULL ," + // 1: arm
                "\"skill\" INTEGER NOT NULL ," + // 2: skill
                "\"device\" INTEGER NOT NULL );"); // 3: device
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_VOLLEY_SETTINGS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbVolleySettings entity) {
        // Clearing first matters because a null id binds nothing. Slot 1 then stays NULL instead
        // of keeping the previous entity's key, and SQLite assigns a fresh AUTOINCREMENT id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true is stored as 1 and false as 0, which fits the NOT NULL INTEGER columns.
        stmt.bindLong(2, entity.getArm() ? 1L: 0L);
        stmt.bindLong(3, entity.getSkill() ? 1L: 0L);
        stmt.bindLong(4, entity.getDevice());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read relative to offset, and a NULL key comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbVolleySettings readEntity(Cursor cursor, int offset) {
        DbVolleySettings entity = new DbVolleySettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // arm
            cursor.getShort(offset + 2) != 0, // skill
            cursor.getLong(offset + 3) // device
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbVolleySettings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArm(cursor.getShort(offset + 1) != 0);
        entity.setSkill(cursor.getShort(offset + 2) != 0);
        entity.setDevice(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbVolleySettings entity, long rowId) {
        // Copies SQLite's row id into the entity, so getId is no longer null once the insert has
        // finished.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbVolleySettings entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows stored rows of this entity to be updated through this DAO.
        return true;
    }
    
}
