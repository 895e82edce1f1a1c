/*
 * Maps DbPedo entities to and from the SQLite table DbPedo for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues writes an entity into a prepared statement, and
 * readKey and the two readEntity methods rebuild entities from cursor rows. All of them depend on
 * one column order, the ordinals 0 to 38 in Properties: the bind index is the ordinal plus 1, and
 * the cursor index is offset plus the ordinal. The key column dbTime is an INTEGER PRIMARY KEY, so
 * an entity inserted without an id gets the row id SQLite picks, and updateKeyAfterInsert copies
 * that id back. Every field is a nullable wrapper, so null is written as SQL NULL and read back as
 * null.
 */
package de.st.swatchtouchtwo.db.migration.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DbPedo".
 */
public class DbPedoDao extends AbstractDao<DbPedo, Long> {

    /**
     * Table name in the schema. The SQL strings below spell "DbPedo" out literally instead of
     * using this constant, so a rename has to change both places.
     */
    public static final String TABLENAME = "DbPedo";

    /**
     * Properties of entity DbPedo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The entity field id is stored in the column dbTime, and it is the only Property whose
         * primary-key flag is true. Many column names differ from their field names, so
         * hand-written queries must use each Property's column name, not the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "dbTime");
        public final static Property Name = new Property(1, String.class, "name", false, "dbName");
        /**
         * The Boolean is kept in an INTEGER column as 1 or 0; bindValues and readEntity do the
         * conversion.
         */
        public final static Property Deleted = new Property(2, Boolean.class, "deleted", false, "dbDeleted");
        public final static Property LastChanged = new Property(3, Long.class, "lastChanged", false, "dbTimeLastChanged");
        /**
         * The field caloriesTotal lives in column mCalories, not mCaloriesTotal, so raw SQL must
         * say mCalories.
         */
        public final static Property CaloriesTotal = new Property(4, Integer.class, "caloriesTotal", false, "mCalories");
        public final static Property CaloriesWalk = new Property(5, Integer.class, "caloriesWalk", false, "mCaloriesWalk");
        public final static Property CaloriesRunning = new Property(6, Integer.class, "caloriesRunning", false, "mCaloriesRunning");
        public final static Property Duration = new Property(7, Integer.class, "duration", false, "mDuration");
        /**
         * totalSteps and goalId are the only columns named exactly like their fields, without the
         * m prefix.
         */
        public final static Property TotalSteps = new Property(8, Integer.class, "totalSteps", false, "totalSteps");
        public final static Property WalkingSteps = new Property(9, Integer.class, "walkingSteps", false, "mWalkingSteps");
        public final static Property RunningSteps = new Property(10, Integer.class, "runningSteps", false, "mRunningSteps");
        public final static Property TotalDistance = new Property(11, Integer.class, "totalDistance", false, "mTotalDistance");
        public final static Property WalkingDistance = new Property(12, Integer.class, "walkingDistance", false, "mWalkingDistance");
        public final static Property RunningDistance = new Property(13, Integer.class, "runningDistance", false, "mRunningDistance");
        /**
         * Ordinals 14 to 37 hold h0 to h23 in columns mH0 to mH23; createTable indexes none of
         * these 24 columns.
         */
        public final static Property H0 = new Property(14, Integer.class, "h0", false, "mH0");
        public final static Property H1 = new Property(15, Integer.class, "h1", false, "mH1");
        public final static Property H2 = new Property(16, Integer.class, "h2", false, "mH2");
        public final static Property H3 = new Property(17, Integer.class, "h3", false, "mH3");
        public final static Property H4 = new Property(18, Integer.class, "h4", false, "mH4");
        public final static Property H5 = new Property(19, Integer.class, "h5", false, "mH5");
        public final static Property H6 = new Property(20, Integer.class, "h6", false, "mH6");
        public final static Property H7 = new Property(21, Integer.class, "h7", false, "mH7");
        public final static Property H8 = new Property(22, Integer.class, "h8", false, "mH8");
        public final static Property H9 = new Property(23, Integer.class, "h9", false, "mH9");
        public final static Property H10 = new Property(24, Integer.class, "h10", false, "mH10");
        public final static Property H11 = new Property(25, Integer.class, "h11", false, "mH11");
        public final static Property H12 = new Property(26, Integer.class, "h12", false, "mH12");
        public final static Property H13 = new Property(27, Integer.class, "h13", false, "mH13");
        public final static Property H14 = new Property(28, Integer.class, "h14", false, "mH14");
        public final static Property H15 = new Property(29, Integer.class, "h15", false, "mH15");
        public final static Property H16 = new Property(30, Integer.class, "h16", false, "mH16");
        public final static Property H17 = new Property(31, Integer.class, "h17", false, "mH17");
        public final static Property H18 = new Property(32, Integer.class, "h18", false, "mH18");
        public final static Property H19 = new Property(33, Integer.class, "h19", false, "mH19");
        public final static Property H20 = new Property(34, Integer.class, "h20", false, "mH20");
        public final static Property H21 = new Property(35, Integer.class, "h21", false, "mH21");
        public final static Property H22 = new Property(36, Integer.class, "h22", false, "mH22");
        public final static Property H23 = new Property(37, Integer.class, "h23", false, "mH23");
        /**
         * Ordinal 38 is the last one, so a row has 39 columns: bindValues binds goalId at index 39
         * and readEntity reads it at offset + 38. A new property must take ordinal 39 and go at
         * the same position in createTable, bindValues and both readEntity methods.
         */
        public final static Property GoalId = new Property(38, Integer.class, "goalId", false, "goalId");
    }


    /**
     * Builds the DAO from its configuration alone, with no session passed to the base class.
     */
    public DbPedoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the session to AbstractDao, for DAOs created as part of a DaoSession.
     */
    public DbPedoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix goes on the table and on every index. With true, an
        // existing table is left as it is, even if its columns differ from this list. With false,
        // execSQL fails if the table or any of the index names already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals noted on each line. Declaring dbTime
        // INTEGER PRIMARY KEY makes it the SQLite row id, so it holds unique integers and gets a
        // value chosen by SQLite when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DbPedo\" (" +
                "\"dbTime\" INTEGER PRIMARY KEY ," + // 0: id
                "\"dbName\" TEXT," + // 1: name
                "\"dbDeleted\" INTEGER," + // 2: deleted
                "\"dbTimeLastChanged\" INTEGER," + // 3: lastChanged
                "\"mCalories\" INTEGER," + // 4: caloriesTotal
                "\"mCaloriesWalk\" INTEGER," + // 5: caloriesWalk
                "\"mCaloriesRunning\" INTEGER," + // 6: caloriesRunning
                "\"mDuration\" INTEGER," + // 7: duration
                "\"totalSteps\" INTEGER," + // 8: totalSteps
                "\"mWalkingSteps\" INTEGER," + // 9: walkingSteps
                "\"mRunningSteps\" INTEGER," + // 10: runningSteps
                "\"mTotalDistance\" INTEGER," + // 11: totalDistance
                "\"mWalkingDistance\" INTEGER," + // 12: walkingDistance
                "\"mRunningDistance\" INTEGER," + // 13: runningDistance
                "\"mH0\" INTEGER," + // 14: h0
                "\"mH1\" INTEGER," + // 15: h1
                "\"mH2\" INTEGER," + // 16: h2
                "\"mH3\" INTEGER," + // 17: h3
                "\"mH4\" INTEGER," + // 18: h4
                "\"mH5\" INTEGER," + // 19: h5
                "\"mH6\" INTEGER," + // 20: h6
                "\"mH7\" INTEGER," + // 21: h7
                "\"mH8\" INTEGER," + // 22: h8
                "\"mH9\" INTEGER," + // 23: h9
                "\"mH10\" INTEGER," + // 24: h10
                "\"mH11\" INTEGER," + // 25: h11
                "\"mH12\" INTEGER," + // 26: h12
                "\"mH13\" INTEGER," + // 27: h13
                "\"mH14\" INTEGER," + // 28: h14
                "\"mH15\" INTEGER," + // 29: h15
                "\"mH16\" INTEGER," + // 30: h16
                "\"mH17\" INTEGER," + // 31: h17
                "\"mH18\" INTEGER," + // 32: h18
                "\"mH19\" INTEGER," + // 33: h19
                "\"mH20\" INTEGER," + // 34: h20
                "\"mH21\" INTEGER," + // 35: h21
                "\"mH22\" INTEGER," + // 36: h22
                "\"mH23\" INTEGER," + // 37: h23
                "\"goalId\" INTEGER);"); // 38: goalId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_dbTime ON DbPedo" +
                " (\"dbTime\");");
        // Index names are IDX_DbPedo_ plus the column name. Index names share one namespace in the
        // database, so a new index should keep this pattern to avoid clashing with another table's
        // index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_dbName ON DbPedo" +
                " (\"dbName\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_dbDeleted ON DbPedo" +
                " (\"dbDeleted\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_dbTimeLastChanged ON DbPedo" +
                " (\"dbTimeLastChanged\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_mCalories ON DbPedo" +
                " (\"mCalories\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_mCaloriesWalk ON DbPedo" +
                " (\"mCaloriesWalk\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_mCaloriesRunning ON DbPedo" +
                " (\"mCaloriesRunning\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_mDuration ON DbPedo" +
                " (\"mDuration\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_totalSteps ON DbPedo" +
                " (\"totalSteps\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_mWalkingSteps ON DbPedo" +
                " (\"mWalkingSteps\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_mRunningSteps ON DbPedo" +
                " (\"mRunningSteps\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_mTotalDistance ON DbPedo" +
                " (\"mTotalDistance\");");
        // goalId is the last of thirteen indexed columns, counting dbTime. mWalkingDistance,
        // mRunningDistance and mH0 to mH23 have no index, so filtering on them scans the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DbPedo_goalId ON DbPedo" +
                " (\"goalId\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail. SQLite
        // removes the table's indexes together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DbPedo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbPedo entity) {
        // AbstractDao may reuse a compiled statement for several entities, and null fields below
        // are skipped rather than bound. Clearing first makes every skipped slot NULL instead of a
        // value left over from the previous entity.
        stmt.clearBindings();
 
        // Bind indices are 1-based and one above the Property ordinal, so id (ordinal 0) goes to
        // slot 1. A null id leaves slot 1 NULL and SQLite assigns the row id. For example, an
        // entity with id null and totalSteps 5000 binds 5000 at slot 9 and leaves the key for
        // SQLite to choose.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // name is the only TEXT column, so it is the only value bound with bindString.
            stmt.bindString(2, name);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // Stored as 1 for true and 0 for false; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(3, deleted ? 1l: 0l);
        }
 
        Long lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(4, lastChanged);
        }
 
        Integer caloriesTotal = entity.getCaloriesTotal();
        if (caloriesTotal != null) {
            // Integer fields go through bindLong, which widens them to long. The int value is kept
            // exactly in the INTEGER column.
            stmt.bindLong(5, caloriesTotal);
        }
 
        Integer caloriesWalk = entity.getCaloriesWalk();
        if (caloriesWalk != null) {
            stmt.bindLong(6, caloriesWalk);
        }
 
        Integer caloriesRunning = entity.getCaloriesRunning();
        if (caloriesRunning != null) {
            stmt.bindLong(7, caloriesRunning);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(8, duration);
        }
 
        Integer totalSteps = entity.getTotalSteps();
        if (totalSteps != null) {
            stmt.bindLong(9, totalSteps);
        }
 
        Integer walkingSteps = entity.getWalkingSteps();
        if (walkingSteps != null) {
            stmt.bindLong(10, walkingSteps);
        }
 
        Integer runningSteps = entity.getRunningSteps();
        if (runningSteps != null) {
            stmt.bindLong(11, runningSteps);
        }
 
        Integer totalDistance = entity.getTotalDistance();
        if (totalDistance != null) {
            stmt.bindLong(12, totalDistance);
        }
 
        Integer walkingDistance = entity.getWalkingDistance();
        if (walkingDistance != null) {
            stmt.bindLong(13, walkingDistance);
        }
 
        Integer runningDistance = entity.getRunningDistance();
        if (runningDistance != null) {
            stmt.bindLong(14, runningDistance);
        }
 
        Integer h0 = entity.getH0();
        if (h0 != null) {
            // h0 to h23 take slots 15 to 38, each at its ordinal plus one.
            stmt.bindLong(15, h0);
        }
 
        Integer h1 = entity.getH1();
        if (h1 != null) {
            stmt.bindLong(16, h1);
        }
 
        Integer h2 = entity.getH2();
        if (h2 != null) {
            stmt.bindLong(17, h2);
        }
 
        Integer h3 = entity.getH3();
        if (h3 != null) {
            stmt.bindLong(18, h3);
        }
 
        Integer h4 = entity.getH4();
        if (h4 != null) {
            stmt.bindLong(19, h4);
        }
 
        Integer h5 = entity.getH5();
        if (h5 != null) {
            stmt.bindLong(20, h5);
        }
 
        Integer h6 = entity.getH6();
        if (h6 != null) {
            stmt.bindLong(21, h6);
        }
 
        Integer h7 = entity.getH7();
        if (h7 != null) {
            stmt.bindLong(22, h7);
        }
 
        Integer h8 = entity.getH8();
        if (h8 != null) {
            stmt.bindLong(23, h8);
        }
 
        Integer h9 = entity.getH9();
        if (h9 != null) {
            stmt.bindLong(24, h9);
        }
 
        Integer h10 = entity.getH10();
        if (h10 != null) {
            stmt.bindLong(25, h10);
        }
 
        Integer h11 = entity.getH11();
        if (h11 != null) {
            stmt.bindLong(26, h11);
        }
 
        Integer h12 = entity.getH12();
        if (h12 != null) {
            stmt.bindLong(27, h12);
        }
 
        Integer h13 = entity.getH13();
        if (h13 != null) {
            stmt.bindLong(28, h13);
        }
 
        Integer h14 = entity.getH14();
        if (h14 != null) {
            stmt.bindLong(29, h14);
        }
 
        Integer h15 = entity.getH15();
        if (h15 != null) {
            stmt.bindLong(30, h15);
        }
 
        Integer h16 = entity.getH16();
        if (h16 != null) {
            stmt.bindLong(31, h16);
        }
 
        Integer h17 = entity.getH17();
        if (h17 != null) {
            stmt.bindLong(32, h17);
        }
 
        Integer h18 = entity.getH18();
        if (h18 != null) {
            stmt.bindLong(33, h18);
        }
 
        Integer h19 = entity.getH19();
        if (h19 != null) {
            stmt.bindLong(34, h19);
        }
 
        Integer h20 = entity.getH20();
        if (h20 != null) {
            stmt.bindLong(35, h20);
        }
 
        Integer h21 = entity.getH21();
        if (h21 != null) {
            stmt.bindLong(36, h21);
        }
 
        Integer h22 = entity.getH22();
        if (h22 != null) {
            stmt.bindLong(37, h22);
        }
 
        Integer h23 = entity.getH23();
        if (h23 != null) {
            stmt.bindLong(38, h23);
        }
 
        Integer goalId = entity.getGoalId();
        if (goalId != null) {
            // goalId, ordinal 38, takes slot 39, the last of the 39 columns declared in
            // createTable.
            stmt.bindLong(39, goalId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first DbPedo column, at offset + 0. Checking isNull first keeps a NULL
        // key as null instead of whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbPedo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the DbPedo id column, so these columns may follow other
        // columns in the row; with offset 5, goalId is read from index 43. Arguments must follow
        // the DbPedo constructor's parameter order, which here matches ordinals 0 to 38. Most
        // parameters are Integer, so reordering the constructor would still compile but would put
        // values in the wrong fields.
        DbPedo entity = new DbPedo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // deleted
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // lastChanged
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // caloriesTotal
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // caloriesWalk
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // caloriesRunning
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // totalSteps
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // walkingSteps
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // runningSteps
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // totalDistance
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // walkingDistance
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // runningDistance
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // h0
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // h1
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // h2
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // h3
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // h4
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // h5
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // h6
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // h7
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // h8
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // h9
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // h10
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // h11
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // h12
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // h13
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // h14
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // h15
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // h16
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // h17
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // h18
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // h19
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // h20
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // h21
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // h22
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // h23
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38) // goalId
        );
        // Each call returns a new object; the overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbPedo entity, int offset) {
        // Overwrites every field of an existing entity from the row, including id. A NULL column
        // sets the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero stored value reads as true, so a row written elsewhere with 2 still comes
        // back true.
        entity.setDeleted(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setLastChanged(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Integer columns are read with getInt. Values written by bindValues come from Integer
        // fields, so they fit. For a larger value stored by other code, the result of getInt
        // depends on the Cursor implementation.
        entity.setCaloriesTotal(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCaloriesWalk(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCaloriesRunning(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDuration(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTotalSteps(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setWalkingSteps(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRunningSteps(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTotalDistance(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setWalkingDistance(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRunningDistance(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setH0(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setH1(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setH2(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setH3(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setH4(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setH5(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setH6(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setH7(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setH8(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setH9(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setH10(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setH11(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setH12(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setH13(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setH14(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setH15(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setH16(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setH17(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setH18(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setH19(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setH20(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setH21(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setH22(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setH23(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        // This method reads the same indices as the constructor-based readEntity, so the two must
        // change together.
        entity.setGoalId(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbPedo entity, long rowId) {
        // AbstractDao calls this after an insert, passing the row id SQLite returned. Because
        // dbTime is an INTEGER PRIMARY KEY, the row id equals the stored key. So an entity
        // inserted with a null id gets the chosen value, say 17, and one inserted with id 17 keeps
        // 17.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbPedo entity) {
        // A null entity yields a null key instead of throwing. An entity whose id is still unset
        // before its insert also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that DbPedo entities carry a key and may be updated
        // through this DAO.
        return true;
    }
    
}
