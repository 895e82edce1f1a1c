/*
 * Maps DbVolleyHits objects to and from the DbVolleyHits SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity into a
 * prepared statement using 1-based parameter positions. Both readEntity methods read from a cursor
 * at 0-based positions relative to an offset. The column order in createTable, the bind positions,
 * the cursor offsets and the Property ordinals must stay in step, because each one assumes id,
 * hitType, hitPower, hitTime, volleyGame in that order.
 */
package de.st.swatchtouchtwo.db.migration.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Mapping object from DB to Java Object including Column Index mapping
 */
public class DbVolleyHitsDao extends AbstractDao<DbVolleyHits, Long> {

    public static final String TABLENAME = "DbVolleyHits";

    public DbVolleyHitsDao(DaoConfig config) {
        super(config);
    }


    public DbVolleyHitsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for the index below, so when ifNotExists is true both the
        // table and the index statement tolerate being run again.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names differ from the field names: mHitType, mHitPower, mHitDeltaFromStart and
        // dbID. Properties records that mapping.
        db.execSQL("CREATE TABLE " + constraint + "\"DbVolleyHits\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mHitType\" INTEGER," + // 1: hitType
                "\"mHitPower\" INTEGER," + // 2: hitPower
                "\"mHitDeltaFromStart\" INTEGER," + // 3: hitTime
                "\"dbID\" INTEGER);"); // 4: volleyGame
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbVolleyHits_dbID" +
                " ON DbVolleyHits" +
                " (\"dbID\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DbVolleyHits\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbVolleyHits entity) {
        // Null fields skip their bind call below. Clearing first leaves those parameters unbound,
        // and SQLite treats unbound parameters as NULL, so a reused statement cannot carry over
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so AUTOINCREMENT assigns the key.
        // updateKeyAfterInsert then copies that key into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer hitType = entity.getHitType();
        if (hitType != null) {
            // bindLong takes a long, so the Integer is unboxed and widened. Stored values
            // therefore read back unchanged through getInt.
            stmt.bindLong(2, hitType);
        }

        Integer hitPower = entity.getHitPower();
        if (hitPower != null) {
            stmt.bindLong(3, hitPower);
        }

        Integer hitTime = entity.getHitTime();
        if (hitTime != null) {
            stmt.bindLong(4, hitTime);
        }

        Long volleyGame = entity.getVolleyGame();
        if (volleyGame != null) {
            stmt.bindLong(5, volleyGame);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from cursors where this entity's columns do not start at
        // 0, for example at position 3 after three other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbVolleyHits readEntity(Cursor cursor, int offset) {
        // Constructor arguments are taken from positions offset+0 to offset+4 in column order.
        // Each isNull check keeps a NULL column as null, where getInt or getLong would otherwise
        // return 0.
        DbVolleyHits entity = new DbVolleyHits( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // hitType
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // hitPower
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // hitTime
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // volleyGame
        );
        return entity;
    }


    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbVolleyHits entity, int offset) {
        // Fills an existing entity in place from the same positions, overwriting every field,
        // including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHitType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHitPower(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHitTime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVolleyGame(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DbVolleyHits entity, long rowId) {
        // Receives the row id SQLite assigned on insert and stores it as the entity's key, so the
        // in-memory object matches its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DbVolleyHits entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated as well as
        // inserted.
        return true;
    }

    /**
     * Each Property holds an ordinal, a Java type, a Java property name, a primary-key flag and a
     * column name. The ordinals equal the cursor offsets used above.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property HitType = new Property(1, Integer.class, "hitType", false, "mHitType");
        public final static Property HitPower = new Property(2, Integer.class, "hitPower", false, "mHitPower");
        public final static Property HitTime = new Property(3, Integer.class, "hitTime", false, "mHitDeltaFromStart");
        public final static Property VolleyGame = new Property(4, Long.class, "volleyGame", false, "dbID");
    }

}
