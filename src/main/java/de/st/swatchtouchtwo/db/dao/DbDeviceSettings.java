/*
 * Holds one row of device settings: plain fields plus four key fields (alarmSettings,
 * userSettings, goalSettings, volleySettings) that point to rows in other settings tables. Each
 * to-one getter loads its target through the DaoSession on first use and caches it together with
 * the key it was loaded for, reloading only when the key field has changed since. Each to-one
 * setter updates the cached object, the key field and the resolved key together under the instance
 * lock. __setDaoSession supplies the session and this type's DAO; without them the relation
 * getters and delete, update and refresh throw DaoException. The alarm, user and goal keys are
 * primitive and their setters reject null, while the volley key is a nullable Long.
 */
package de.st.swatchtouchtwo.db.dao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "DB_DEVICE_SETTINGS".
 */
public class DbDeviceSettings {

    /**
     * Null until an id is assigned, e.g. by an insert.
     */
    private Long id;
    private Long lastChanged;
    private Boolean deleted;
    private String macAddress;
    private String deviceName;
    private int watchType;
    private boolean touchBeep;
    private int locationFormat;
    private int distanceFormat;
    private int timeFormat;
    private boolean menu0;
    private boolean menu1;
    private boolean menu2;
    private java.util.Date timeA;
    private java.util.Date timeB;
    private Integer beatTime;
    /**
     * Primary key of the linked DbAlarmSettings row; being primitive it is 0 until set.
     */
    private long alarmSettings;
    private long userSettings;
    private long goalSettings;
    /**
     * Boxed, unlike the other three relation keys, so this link may be absent.
     */
    private Long volleySettings;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DbDeviceSettingsDao myDao;

    /**
     * Cached related object; paired with the key it was loaded for, which is null until the first
     * lookup or set.
     */
    private DbAlarmSettings dbAlarmSettings;
    private Long dbAlarmSettings__resolvedKey;

    private DbUserSettings dbUserSettings;
    private Long dbUserSettings__resolvedKey;

    private DbGoalSettings dbGoalSettings;
    private Long dbGoalSettings__resolvedKey;

    private DbVolleySettings dbVolleySettings;
    private Long dbVolleySettings__resolvedKey;


    /**
     * Leaves every relation key at 0 or null and every relation cache empty.
     */
    public DbDeviceSettings() {
    }

    public DbDeviceSettings(Long id) {
        this.id = id;
    }

    /**
     * Sets only the stored fields; the relation caches stay empty, so the first getter call on
     * each relation loads from the database.
     */
    public DbDeviceSettings(Long id, Long lastChanged, Boolean deleted, String macAddress, String deviceName, int watchType, boolean touchBeep, int locationFormat, int distanceFormat, int timeFormat, boolean menu0, boolean menu1, boolean menu2, java.util.Date timeA, java.util.Date timeB, Integer beatTime, long alarmSettings, long userSettings, long goalSettings, Long volleySettings) {
        this.id = id;
        this.lastChanged = lastChanged;
        this.deleted = deleted;
        this.macAddress = macAddress;
        this.deviceName = deviceName;
        this.watchType = watchType;
        this.touchBeep = touchBeep;
        this.locationFormat = locationFormat;
        this.distanceFormat = distanceFormat;
        this.timeFormat = timeFormat;
        this.menu0 = menu0;
        this.menu1 = menu1;
        this.menu2 = menu2;
        this.timeA = timeA;
        this.timeB = timeB;
        this.beatTime = beatTime;
        this.alarmSettings = alarmSettings;
        this.userSettings = userSettings;
        this.goalSettings = goalSettings;
        this.volleySettings = volleySettings;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null also clears myDao, which detaches the entity for delete, update and
        // refresh.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDbDeviceSettingsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Long lastChanged) {
        this.lastChanged = lastChanged;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getWatchType() {
        return watchType;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    public boolean getTouchBeep() {
        return touchBeep;
    }

    public void setTouchBeep(boolean touchBeep) {
        this.touchBeep = touchBeep;
    }

    public int getLocationFormat() {
        return locationFormat;
    }

    public void setLocationFormat(int locationFormat) {
        this.locationFormat = locationFormat;
    }

    public int getDistanceFormat() {
        return distanceFormat;
    }

    public void setDistanceFormat(int distanceFormat) {
        this.distanceFormat = distanceFormat;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public boolean getMenu0() {
        return menu0;
    }

    public void setMenu0(boolean menu0) {
        this.menu0 = menu0;
    }

    public boolean getMenu1() {
        return menu1;
    }

    public void setMenu1(boolean menu1) {
        this.menu1 = menu1;
    }

    public boolean getMenu2() {
        return menu2;
    }

    public void setMenu2(boolean menu2) {
        this.menu2 = menu2;
    }

    public java.util.Date getTimeA() {
        return timeA;
    }

    public void setTimeA(java.util.Date timeA) {
        this.timeA = timeA;
    }

    public java.util.Date getTimeB() {
        return timeB;
    }

    public void setTimeB(java.util.Date timeB) {
        this.timeB = timeB;
    }

    public Integer getBeatTime() {
        return beatTime;
    }

    public void setBeatTime(Integer beatTime) {
        this.beatTime = beatTime;
    }

    public long getAlarmSettings() {
        return alarmSettings;
    }

    /**
     * Changes only the key; the next getDbAlarmSettings call sees it differs from the resolved key
     * and reloads.
     */
    public void setAlarmSettings(long alarmSettings) {
        this.alarmSettings = alarmSettings;
    }

    public long getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(long userSettings) {
        this.userSettings = userSettings;
    }

    public long getGoalSettings() {
        return goalSettings;
    }

    public void setGoalSettings(long goalSettings) {
        this.goalSettings = goalSettings;
    }

    public Long getVolleySettings() {
        return volleySettings;
    }

    /**
     * Changes only the key; getDbVolleySettings compares it with the resolved key on its next
     * call.
     */
    public void setVolleySettings(Long volleySettings) {
        this.volleySettings = volleySettings;
    }

    /** To-one relationship, resolved on first access. */
    public DbAlarmSettings getDbAlarmSettings() {
        // The key is copied once so the comparison and the load use the same value.
        long __key = this.alarmSettings;
        // Example: resolved for key 4 after alarmSettings was set to 7, 7 does not equal 4, so
        // load(7) runs; with an unchanged key the cached object is returned without a query.
        if (dbAlarmSettings__resolvedKey == null || !dbAlarmSettings__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbAlarmSettingsDao targetDao = daoSession.getDbAlarmSettingsDao();
            // A missing row gives null, which is cached with its key and returned until the key
            // changes.
            DbAlarmSettings dbAlarmSettingsNew = targetDao.load(__key);
            // The load runs outside the lock; only the pair of cached object and key is written
            // under it, so they change together.
            synchronized (this) {
                dbAlarmSettings = dbAlarmSettingsNew;
            	dbAlarmSettings__resolvedKey = __key;
            }
        }
        return dbAlarmSettings;
    }

    public void setDbAlarmSettings(DbAlarmSettings dbAlarmSettings) {
        if (dbAlarmSettings == null) {
            // Null is rejected because the key field is a primitive long.
            throw new DaoException("To-one property 'alarmSettings' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.dbAlarmSettings = dbAlarmSettings;
            // The target must already have an id, since its Long id is unboxed into the primitive
            // key.
            alarmSettings = dbAlarmSettings.getId();
            dbAlarmSettings__resolvedKey = alarmSettings;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DbUserSettings getDbUserSettings() {
        long __key = this.userSettings;
        // Reloads when never resolved or when userSettings differs from the key last resolved.
        if (dbUserSettings__resolvedKey == null || !dbUserSettings__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbUserSettingsDao targetDao = daoSession.getDbUserSettingsDao();
            // A missing row yields null, cached with its key until userSettings changes.
            DbUserSettings dbUserSettingsNew = targetDao.load(__key);
            synchronized (this) {
                dbUserSettings = dbUserSettingsNew;
            	dbUserSettings__resolvedKey = __key;
            }
        }
        return dbUserSettings;
    }

    public void setDbUserSettings(DbUserSettings dbUserSettings) {
        if (dbUserSettings == null) {
            throw new DaoException("To-one property 'userSettings' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.dbUserSettings = dbUserSettings;
            // The target's Long id is unboxed here, so an unsaved target without an id cannot be
            // linked.
            userSettings = dbUserSettings.getId();
            dbUserSettings__resolvedKey = userSettings;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DbGoalSettings getDbGoalSettings() {
        long __key = this.goalSettings;
        // Same rule as the other relations: a lookup runs only when the goal key differs from the
        // cached one.
        if (dbGoalSettings__resolvedKey == null || !dbGoalSettings__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbGoalSettingsDao targetDao = daoSession.getDbGoalSettingsDao();
            DbGoalSettings dbGoalSettingsNew = targetDao.load(__key);
            synchronized (this) {
                dbGoalSettings = dbGoalSettingsNew;
            	dbGoalSettings__resolvedKey = __key;
            }
        }
        return dbGoalSettings;
    }

    public void setDbGoalSettings(DbGoalSettings dbGoalSettings) {
        if (dbGoalSettings == null) {
            throw new DaoException("To-one property 'goalSettings' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.dbGoalSettings = dbGoalSettings;
            // Key field and resolved key are set to the target's id in the same locked step.
            goalSettings = dbGoalSettings.getId();
            dbGoalSettings__resolvedKey = goalSettings;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DbVolleySettings getDbVolleySettings() {
        // The key is boxed here and may be null, unlike the three primitive keys above.
        Long __key = this.volleySettings;
        if (dbVolleySettings__resolvedKey == null || !dbVolleySettings__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbVolleySettingsDao targetDao = daoSession.getDbVolleySettingsDao();
            DbVolleySettings dbVolleySettingsNew = targetDao.load(__key);
            synchronized (this) {
                dbVolleySettings = dbVolleySettingsNew;
            	dbVolleySettings__resolvedKey = __key;
            }
        }
        return dbVolleySettings;
    }

    /**
     * Null is allowed here, unlike the other to-one setters.
     */
    public void setDbVolleySettings(DbVolleySettings dbVolleySettings) {
        synchronized (this) {
            this.dbVolleySettings = dbVolleySettings;
            // A null target clears the key field to null as well, and the resolved key follows it.
            volleySettings = dbVolleySettings == null ? null : dbVolleySettings.getId();
            dbVolleySettings__resolvedKey = volleySettings;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is only set through __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes this entity's row through the DAO.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this object's current field values to its row.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the values stored in its row.
        myDao.refresh(this);
    }

}
