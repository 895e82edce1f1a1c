/*
 * Maps DbUserSettings objects to the DB_USER_SETTINGS table for greenDAO's AbstractDao, with nine
 * columns in one fixed order shared by the Properties ordinals, the CREATE TABLE list, the 1-based
 * bind positions and the 0-based cursor offsets. Writes go through bindValues, reads through
 * readEntity, and after an insert updateKeyAfterInsert copies the AUTOINCREMENT row id into the
 * entity. Birthday is the only column besides the key that may be NULL, and both paths convert it
 * between Date and epoch milliseconds.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_USER_SETTINGS".
*/
public class DbUserSettingsDao extends AbstractDao<DbUserSettings, Long> {

    public static final String TABLENAME = "DB_USER_SETTINGS";

    /**
     * Properties of entity DbUserSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property Stride = new Property(1, int.class, "stride", false, "stride");
        public final static Property Height = new Property(2, int.class, "height", false, "height");
        public final static Property Weight = new Property(3, int.class, "weight", false, "weight");
        public final static Property Gender = new Property(4, int.class, "gender", false, "gender");
        public final static Property Age = new Property(5, int.class, "age", false, "age");
        /**
         * The Java type is Date while the column is INTEGER; bindValues and readEntity do the
         * conversion.
         */
        public final static Property Birthday = new Property(6, java.util.Date.class, "birthday", false, "birthday");
        public final static Property Rank = new Property(7, long.class, "rank", false, "rank");
        public final static Property Device = new Property(8, long.class, "device", false, "device");
    };


    public DbUserSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public DbUserSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // birthday lacks NOT NULL so a user without one can be stored; every other non-key column
        // needs a value, which the primitive fields always supply.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_USER_SETTINGS\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"stride\" INTEGER NOT NULL ," + // 1: stride
                "\"height\" INTEGER NOT NULL ," + // 2: height
                "\"weight\" INTEGER NOT NULL ," + // 3: weight
                "\"gender\" INTEGER NOT NULL ," + // 4: gender
                "\"age\" INTEGER NOT NULL ," + // 5: age
                "\"birthday\" INTEGER," + // 6: birthday
                "\"rank\" INTEGER NOT NULL ," + // 7: rank
                "\"device\" INTEGER NOT NULL );"); // 8: device
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_USER_SETTINGS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbUserSettings entity) {
        // Clears the bindings of this reused statement; otherwise a null id or null birthday would
        // keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStride());
        stmt.bindLong(3, entity.getHeight());
        stmt.bindLong(4, entity.getWeight());
        stmt.bindLong(5, entity.getGender());
        stmt.bindLong(6, entity.getAge());
 
        // A null birthday is skipped, so position 7 stays NULL after clearBindings.
        java.util.Date birthday = entity.getBirthday();
        if (birthday != null) {
            // getTime gives milliseconds since the epoch, so a Date built as new Date(86400000) is
            // stored as 86400000 and read back as an equal Date.
            stmt.bindLong(7, birthday.getTime());
        }
        stmt.bindLong(8, entity.getRank());
        stmt.bindLong(9, entity.getDevice());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbUserSettings readEntity(Cursor cursor, int offset) {
        // With offset 0, column 6 is birthday: NULL gives a null Date, otherwise a new Date of the
        // stored milliseconds; the int columns come back through getInt and rank and device
        // through getLong.
        DbUserSettings entity = new DbUserSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // stride
            cursor.getInt(offset + 2), // height
            cursor.getInt(offset + 3), // weight
            cursor.getInt(offset + 4), // gender
            cursor.getInt(offset + 5), // age
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // birthday
            cursor.getLong(offset + 7), // rank
            cursor.getLong(offset + 8) // device
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbUserSettings entity, int offset) {
        // Refills an existing instance when AbstractDao refreshes an object; a NULL birthday sets
        // the field back to null instead of keeping the old date.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStride(cursor.getInt(offset + 1));
        entity.setHeight(cursor.getInt(offset + 2));
        entity.setWeight(cursor.getInt(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setAge(cursor.getInt(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setRank(cursor.getLong(offset + 7));
        entity.setDevice(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbUserSettings entity, long rowId) {
        // The row id SQLite assigned on insert becomes the key, so a later update of the same
        // object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbUserSettings entity) {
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
