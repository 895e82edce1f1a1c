/*
 * Maps DbVolley entities to and from the SQLite table DbVolley through greenDAO's AbstractDao,
 * keyed by a Long stored in the dbTime column. The Properties table, the column list in
 * createTable, the bind indexes in bindValues and the cursor offsets in both readEntity methods
 * all follow one column order, 0 to 16, so a change to one must be made in all four. createTable
 * and dropTable are static and work on a raw SQLiteDatabase, while AbstractDao calls the instance
 * methods when it inserts, loads and updates rows. Every column is nullable: a null field is
 * written as SQL NULL and read back as null.
 */
package de.st.swatchtouchtwo.db.migration.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DbVolley".
*/
public class DbVolleyDao extends AbstractDao<DbVolley, Long> {

    /**
     * The table name is also written literally inside the SQL strings of createTable and
     * dropTable, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "DbVolley";

    /**
     * Properties of entity DbVolley.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and SQL
         * column name; the ordinal must equal the cursor offset in readEntity and be one less than
         * the bind index in bindValues. Only Id is flagged as key, and its column is dbTime, not
         * id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "dbTime");
        public final static Property Name = new Property(1, String.class, "name", false, "dbName");
        /**
         * Deleted is a Boolean kept in an INTEGER column as 1 or 0; see bindValues and readEntity.
         */
        public final static Property Deleted = new Property(2, Boolean.class, "deleted", false, "dbDeleted");
        public final static Property LastChanged = new Property(3, Long.class, "lastChanged", false, "dbTimeLastChanged");
        public final static Property GameDuration = new Property(4, Integer.class, "gameDuration", false, "mGameDuration");
        public final static Property Calories = new Property(5, Integer.class, "calories", false, "mCalories");
        public final static Property TotalHitCount = new Property(6, Integer.class, "totalHitCount", false, "mTotalHitcount");
        public final static Property AttackHitCount = new Property(7, Integer.class, "attackHitCount", false, "mTotalHitcountAttac");
        public final static Property LowHitCount = new Property(8, Integer.class, "lowHitCount", false, "mTotalHitcountLowHit");
        public final static Property HighHitCount = new Property(9, Integer.class, "highHitCount", false, "mTotalHitcountHighHit");
        public final static Property TeamHitCount = new Property(10, Integer.class, "teamHitCount", false, "mTotalHitcountTeamHit");
        public final static Property MaxHitPower = new Property(11, Integer.class, "maxHitPower", false, "mMaxHitPowerAll");
        /**
         * The average fields from here on are Float values in REAL columns; they are bound as
         * double and read back with getFloat, so any precision beyond float is dropped on read.
         */
        public final static Property AvgTotalHitPower = new Property(12, Float.class, "avgTotalHitPower", false, "mAveHitPower");
        public final static Property AvgAttackHitPower = new Property(13, Float.class, "avgAttackHitPower", false, "mAveHitPowerAttac");
        public final static Property AvgLowHitPower = new Property(14, Float.class, "avgLowHitPower", false, "mAveHitPowerLowHit");
        public final static Property AvgHighHitPower = new Property(15, Float.class, "avgHighHitPower", false, "mAveHitPowerHighHit");
        public final static Property AvgTeamHitPower = new Property(16, Float.class, "avgTeamHitPower", false, "mAveHitPowerTeamHit");
    };


    /**
     * Passes the config straight to AbstractDao; the second constructor also hands over a
     * DaoSession.
     */
    public DbVolleyDao(DaoConfig config) {
        super(config);
    }
    
    public DbVolleyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix goes into the table statement and all four index
        // statements, so with ifNotExists true a rerun on an existing schema does nothing, and
        // with false an existing table or index makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // dbTime is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid; an insert
        // that leaves it unbound gets a new rowid, which updateKeyAfterInsert then copies back
        // into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"DbVolley\" (" + //
                "\"dbTime\" INTEGER PRIMARY KEY ," + // 0: id
                "\"dbName\" TEXT," + // 1: name
                "\"dbDeleted\" INTEGER," + // 2: deleted
                "\"dbTimeLastChanged\" INTEGER," + // 3: lastChanged
                "\"mGameDuration\" INTEGER," + // 4: gameDuration
                "\"mCalories\" INTEGER," + // 5: calories
                "\"mTotalHitcount\" INTEGER," + // 6: totalHitCount
                "\"mTotalHitcountAttac\" INTEGER," + // 7: attackHitCount
                "\"mTotalHitcountLowHit\" INTEGER," + // 8: lowHitCount
                "\"mTotalHitcountHighHit\" INTEGER," + // 9: highHitCount
                "\"mTotalHitcountTeamHit\" INTEGER," + // 10: teamHitCount
                "\"mMaxHitPowerAll\" INTEGER," + // 11: maxHitPower
                "\"mAveHitPower\" REAL," + // 12: avgTotalHitPower
                "\"mAveHitPowerAttac\" REAL," + // 13: avgAttackHitPower
                "\"mAveHitPowerLowHit\" REAL," + // 14: avgLowHitPower
                "\"mAveHitPowerHighHit\" REAL," + // 15: avgHighHitPower
                "\"mAveHitPowerTeamHit\" REAL);"); // 16: avgTeamHitPower
        // Indexes cover the key, name, deleted flag and last-changed columns; the metric columns
        // have no index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbVolley_dbTime ON DbVolley" +
                " (\"dbTime\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbVolley_dbName ON DbVolley" +
                " (\"dbName\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbVolley_dbDeleted ON DbVolley" +
                " (\"dbDeleted\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbVolley_dbTimeLastChanged ON DbVolley" +
                " (\"dbTimeLastChanged\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DbVolley\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DbVolley entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound;
        // clearing first resets every parameter to NULL so a null field does not inherit the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so each is the Property ordinal plus one: id is ordinal 0 and
        // index 1, and avgTeamHitPower is ordinal 16 and index 17.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // A null name is left unbound and so is stored as NULL thanks to the clearBindings
            // call above.
            stmt.bindString(2, name);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // true is stored as 1 and false as 0, while a null Boolean stays NULL, so the column
            // can hold three states.
            stmt.bindLong(3, deleted ? 1l: 0l);
        }
 
        Long lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(4, lastChanged);
        }
 
        Integer gameDuration = entity.getGameDuration();
        if (gameDuration != null) {
            // Integer values widen to long for bindLong, so every int fits without loss.
            stmt.bindLong(5, gameDuration);
        }
 
        Integer calories = entity.getCalories();
        if (calories != null) {
            stmt.bindLong(6, calories);
        }
 
        Integer totalHitCount = entity.getTotalHitCount();
        if (totalHitCount != null) {
            stmt.bindLong(7, totalHitCount);
        }
 
        Integer attackHitCount = entity.getAttackHitCount();
        if (attackHitCount != null) {
            stmt.bindLong(8, attackHitCount);
        }
 
        Integer lowHitCount = entity.getLowHitCount();
        if (lowHitCount != null) {
            stmt.bindLong(9, lowHitCount);
        }
 
        Integer highHitCount = entity.getHighHitCount();
        if (highHitCount != null) {
            stmt.bindLong(10, highHitCount);
        }
 
        Integer teamHitCount = entity.getTeamHitCount();
        if (teamHitCount != null) {
            stmt.bindLong(11, teamHitCount);
        }
 
        Integer maxHitPower = entity.getMaxHitPower();
        if (maxHitPower != null) {
            stmt.bindLong(12, maxHitPower);
        }
 
        Float avgTotalHitPower = entity.getAvgTotalHitPower();
        if (avgTotalHitPower != null) {
            // Float widens to double for bindDouble; for example 2.5f binds as 2.5.
            stmt.bindDouble(13, avgTotalHitPower);
        }
 
        Float avgAttackHitPower = entity.getAvgAttackHitPower();
        if (avgAttackHitPower != null) {
            stmt.bindDouble(14, avgAttackHitPower);
        }
 
        Float avgLowHitPower = entity.getAvgLowHitPower();
        if (avgLowHitPower != null) {
            stmt.bindDouble(15, avgLowHitPower);
        }
 
        Float avgHighHitPower = entity.getAvgHighHitPower();
        if (avgHighHitPower != null) {
            stmt.bindDouble(16, avgHighHitPower);
        }
 
        Float avgTeamHitPower = entity.getAvgTeamHitPower();
        if (avgTeamHitPower != null) {
            stmt.bindDouble(17, avgTeamHitPower);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column within the cursor row, so the same code
        // can read a row whose columns start later, such as after other columns in a joined query;
        // the key is at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbVolley readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its 17-argument constructor in column order; each column is
        // checked with isNull first so that SQL NULL becomes null instead of being read as a
        // number.
        DbVolley entity = new DbVolley( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // deleted
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // lastChanged
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // gameDuration
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // calories
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // totalHitCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // attackHitCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // lowHitCount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // highHitCount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // teamHitCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // maxHitPower
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // avgTotalHitPower
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // avgAttackHitPower
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // avgLowHitPower
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // avgHighHitPower
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16) // avgTeamHitPower
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbVolley entity, int offset) {
        // Same mapping as the other readEntity, but it fills an existing instance through its
        // setters, overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setDeleted(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setLastChanged(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setGameDuration(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCalories(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTotalHitCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAttackHitCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLowHitCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHighHitCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTeamHitCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMaxHitPower(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAvgTotalHitPower(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setAvgAttackHitPower(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setAvgLowHitPower(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setAvgHighHitPower(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setAvgTeamHitPower(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DbVolley entity, long rowId) {
        // rowId is the value SQLite gave the inserted row; since dbTime is INTEGER PRIMARY KEY
        // this equals the stored key, and setting it lets later updates and deletes of this entity
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbVolley entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that DbVolley instances may be changed in place, as
        // readEntity with an existing entity and updateKeyAfterInsert both do.
        return true;
    }
    
}
