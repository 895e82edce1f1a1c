/*
 * Maps DbVolleyGame objects to DB_VOLLEY_GAME through greenDAO's AbstractDao, using the same bind
 * and read pattern as the other DAOs here: the Properties ordinals, the CREATE TABLE order and the
 * bindValues indexes (ordinal plus one) stay aligned. Unlike those DAOs, it keeps the DaoSession
 * it was built with and passes it to each entity it attaches. The previous and next game ids are
 * stored in columns named previousFanEventId and nextFanEventId. SQL and Properties-based
 * conditions therefore use those column names, not the Java field names.
 */
package de.st.swatchtouchtwo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_VOLLEY_GAME".
*/
public class DbVolleyGameDao extends AbstractDao<DbVolleyGame, Long> {

    public static final String TABLENAME = "DB_VOLLEY_GAME";

    /**
     * Properties of entity DbVolleyGame.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "primaryId");
        public final static Property VolleyGameDuration = new Property(1, int.class, "volleyGameDuration", false, "volleyGameDuration");
        /**
         * The Java name is previousVolleyGameId, but the SQL column is previousFanEventId. A
         * QueryBuilder condition built from this property uses the column name.
         */
        public final static Property PreviousVolleyGameId = new Property(2, Long.class, "previousVolleyGameId", false, "previousFanEventId");
        /**
         * The Java name is nextVolleyGAmeId and the SQL column is nextFanEventId. Both are
         * nullable Long.
         */
        public final static Property NextVolleyGAmeId = new Property(3, Long.class, "nextVolleyGAmeId", false, "nextFanEventId");
        public final static Property Day = new Property(4, int.class, "day", false, "day");
        public final static Property Week = new Property(5, int.class, "week", false, "week");
        public final static Property Month = new Property(6, int.class, "month", false, "month");
        public final static Property Year = new Property(7, int.class, "year", false, "year");
    };

    /**
     * Set only by the two-argument constructor. After the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    public DbVolleyGameDao(DaoConfig config) {
        super(config);
    }
    
    public DbVolleyGameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here because AbstractDao's own copy is not used by attachEntity below.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of causing an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT ids are never reused after deletion. The two link columns have no NOT NULL
        // constraint, so they may be empty.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_VOLLEY_GAME\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"volleyGameDuration\" INTEGER NOT NULL ," + // 1: volleyGameDuration
                "\"previousFanEventId\" INTEGER," + // 2: previousVolleyGameId
                "\"nextFanEventId\" INTEGER," + // 3: nextVolleyGAmeId
                "\"day\" INTEGER NOT NULL ," + // 4: day
                "\"week\" INTEGER NOT NULL ," + // 5: week
                "\"month\" INTEGER NOT NULL ," + // 6: month
                "\"year\" INTEGER NOT NULL );"); // 7: year
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, a missing table makes this throw an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_VOLLEY_GAME\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbVolleyGame entity) {
        // Clears the previous entity's values, so any index skipped below is written as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so SQLite assigns it on insert and updateKeyAfterInsert
        // copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVolleyGameDuration());
 
        // The previous link goes to index 3, the previousFanEventId column. A null link leaves
        // that column NULL.
        Long previousVolleyGameId = entity.getPreviousVolleyGameId();
        if (previousVolleyGameId != null) {
            stmt.bindLong(3, previousVolleyGameId);
        }
 
        Long nextVolleyGAmeId = entity.getNextVolleyGAmeId();
        if (nextVolleyGAmeId != null) {
            stmt.bindLong(4, nextVolleyGAmeId);
        }
        // Date fields take indexes 5 to 8, each one past its ordinal.
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getWeek());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getYear());
    }

    /**
     * Runs when AbstractDao attaches an entity. The base class attaches first, and then the entity
     * receives this DAO's session, which is null when the DAO was built without one.
     */
    @Override
    protected void attachEntity(DbVolleyGame entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbVolleyGame readEntity(Cursor cursor, int offset) {
        // Reads at offset plus ordinal. With offset 2, year comes from column 9. The id and both
        // link columns stay null when their columns are NULL.
        DbVolleyGame entity = new DbVolleyGame( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // volleyGameDuration
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // previousVolleyGameId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // nextVolleyGAmeId
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // week
            cursor.getInt(offset + 6), // month
            cursor.getInt(offset + 7) // year
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbVolleyGame entity, int offset) {
        // Refreshes an existing object in place, with the same layout and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVolleyGameDuration(cursor.getInt(offset + 1));
        entity.setPreviousVolleyGameId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNextVolleyGAmeId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setWeek(cursor.getInt(offset + 5));
        entity.setMonth(cursor.getInt(offset + 6));
        entity.setYear(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbVolleyGame entity, long rowId) {
        // The new rowid is copied into the entity and returned as the key. It equals primaryId
        // because that column aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbVolleyGame entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows AbstractDao to update and refresh rows of this table.
        return true;
    }
    
}
