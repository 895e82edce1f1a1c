/*
 * Maps DbVolleyHit entities to rows of the DB_VOLLEY_HIT table through greenDAO's AbstractDao,
 * which calls the overridden hooks here to bind entity values into its prepared statements and to
 * rebuild entities from cursor rows. Column order is fixed by the Properties ordinals 0 to 8, and
 * createTable, bindValues (bind indexes 1 to 9) and both readEntity methods (offset + 0 to 8) must
 * keep that same order. The key property is named id but stored in column "primaryId". One extra
 * query returns the hits whose volleyGame column equals a given game key, using a built query that
 * is cached and shared across threads.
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
 * DAO for table "DB_VOLLEY_HIT".
*/
public class DbVolleyHitDao extends AbstractDao<DbVolleyHit, Long> {

    /**
     * createTable and dropTable spell this name out in their SQL rather than using the constant,
     * so renaming the table means editing all three.
     */
    public static final String TABLENAME = "DB_VOLLEY_HIT";

    /**
     * Properties of entity DbVolleyHit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and its column is "primaryId", not "id";
         * ordinal 0 is the cursor offset that readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property Day = new Property(1, int.class, "day", false, "day");
        public final static Property Week = new Property(2, int.class, "week", false, "week");
        public final static Property Month = new Property(3, int.class, "month", false, "month");
        public final static Property Year = new Property(4, int.class, "year", false, "year");
        public final static Property HitType = new Property(5, int.class, "hitType", false, "hitType");
        public final static Property HitPower = new Property(6, int.class, "hitPower", false, "hitPower");
        public final static Property TimeAfterStart = new Property(7, int.class, "timeAfterStart", false, "timeAfterStart");
        /**
         * Holds the owning game's key as a primitive long, so it can never be null;
         * _queryDbVolleyGame_VolleyHits filters on this column.
         */
        public final static Property VolleyGame = new Property(8, long.class, "volleyGame", false, "volleyGame");
    }

    /**
     * Built lazily on the first relation lookup and reused afterwards; the build is guarded by
     * synchronized (this).
     */
    private Query<DbVolleyHit> dbVolleyGame_VolleyHitsQuery;

    public DbVolleyHitDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao, which the single-argument constructor does not supply.
     */
    public DbVolleyHitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "primaryId" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the key when it is
        // bound as NULL; every other column is NOT NULL, matching the primitive getters that
        // bindValues reads.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_VOLLEY_HIT\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"day\" INTEGER NOT NULL ," + // 1: day
                "\"week\" INTEGER NOT NULL ," + // 2: week
                "\"month\" INTEGER NOT NULL ," + // 3: month
                "\"year\" INTEGER NOT NULL ," + // 4: year
                "\"hitType\" INTEGER NOT NULL ," + // 5: hitType
                "\"hitPower\" INTEGER NOT NULL ," + // 6: hitPower
                "\"timeAfterStart\" INTEGER NOT NULL ," + // 7: timeAfterStart
                "\"volleyGame\" INTEGER NOT NULL );"); // 8: volleyGame
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_VOLLEY_HIT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbVolleyHit entity) {
        // Clearing first stops a reused statement from keeping the previous entity's id: when
        // getId() is null, slot 1 stays NULL and SQLite generates the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite bind indexes are 1-based, so each index is the Properties ordinal plus one, for
        // example Day (ordinal 1) binds at index 2 and VolleyGame (ordinal 8) at index 9.
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getWeek());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getHitType());
        stmt.bindLong(7, entity.getHitPower());
        stmt.bindLong(8, entity.getTimeAfterStart());
        stmt.bindLong(9, entity.getVolleyGame());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; a NULL key column yields
        // a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbVolleyHit readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow column order; with offset 0, day comes from column 1
        // and volleyGame from column 8.
        DbVolleyHit entity = new DbVolleyHit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // day
            cursor.getInt(offset + 2), // week
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // hitType
            cursor.getInt(offset + 6), // hitPower
            cursor.getInt(offset + 7), // timeAfterStart
            cursor.getLong(offset + 8) // volleyGame
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbVolleyHit entity, int offset) {
        // Refills an existing entity in place with the same column layout instead of allocating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.getInt(offset + 1));
        entity.setWeek(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setHitType(cursor.getInt(offset + 5));
        entity.setHitPower(cursor.getInt(offset + 6));
        entity.setTimeAfterStart(cursor.getInt(offset + 7));
        entity.setVolleyGame(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbVolleyHit entity, long rowId) {
        // Because "primaryId" is an INTEGER PRIMARY KEY it aliases SQLite's rowid, so the rowId
        // returned by the insert is the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbVolleyHit entity) {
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
        // Returning true lets AbstractDao run updates and refreshes for this entity.
        return true;
    }
    
    /** Internal query to resolve the "volleyHits" to-many relationship of DbVolleyGame. */
    public List<DbVolleyHit> _queryDbVolleyGame_VolleyHits(long volleyGame) {
        // The lock covers only the lazy build so two threads cannot both create the query;
        // eq(null) is a placeholder that setParameter(0, ...) replaces on each call.
        synchronized (this) {
            if (dbVolleyGame_VolleyHitsQuery == null) {
                QueryBuilder<DbVolleyHit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VolleyGame.eq(null));
                dbVolleyGame_VolleyHitsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands each thread its own query instance, so setting the parameter here
        // cannot alter a query another thread is running; for volleyGame 7 the result is every row
        // with volleyGame = 7, or an empty list if none exist.
        Query<DbVolleyHit> query = dbVolleyGame_VolleyHitsQuery.forCurrentThread();
        query.setParameter(0, volleyGame);
        return query.list();
    }

}
