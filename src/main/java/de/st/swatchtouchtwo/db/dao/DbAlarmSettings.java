/*
 * An alarm entity for greenDAO: one row per alarm, with its on/beep flags, ringtone, weekday
 * repeat flags, time and the id of the device it belongs to. Once a session attaches the entity
 * through __setDaoSession, getDbDeviceSettings can lazily load the owning DbDeviceSettings, and
 * delete, update and refresh can forward to this entity's DAO. Without that attachment those calls
 * throw DaoException.
 */
package de.st.swatchtouchtwo.db.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class DbAlarmSettings {

    /**
     * Boxed, so that it can be null, unlike the primitive columns below.
     */
    private Long id;
    private boolean alarmStatus;
    private boolean alarmBeep;
    private int ringtone;
    private boolean repeatMon;
    private boolean repeatTue;
    private boolean repeatWed;
    private boolean repeatThu;
    private boolean repeatFri;
    private boolean repeatSat;
    private boolean repeatSun;
    private Date alarmTime;
    /**
     * Foreign key to DbDeviceSettings. It is a primitive, so it always has a value, and
     * setDbDeviceSettings keeps it in step with the related object.
     */
    private long device;

    /**
     * Transient, so that the session and DAO are not part of the entity's serialized state.
     */
    private transient DaoSession daoSession;
    private transient DbAlarmSettingsDao myDao;

    private DbDeviceSettings dbDeviceSettings;
    /**
     * Holds the value of device for which dbDeviceSettings was last loaded or set. A null value
     * means the relation has not been resolved yet.
     */
    private Long dbDeviceSettings__resolvedKey;

    public DbAlarmSettings() {
    }

    public DbAlarmSettings(Long id) {
        this.id = id;
    }

    public DbAlarmSettings(Long id, boolean alarmStatus, boolean alarmBeep, int ringtone, boolean repeatMon,
            boolean repeatTue, boolean repeatWed, boolean repeatThu, boolean repeatFri, boolean repeatSat,
            boolean repeatSun, Date alarmTime, long device) {
        this.id = id;
        this.alarmStatus = alarmStatus;
        this.alarmBeep = alarmBeep;
        this.ringtone = ringtone;
        this.repeatMon = repeatMon;
        this.repeatTue = repeatTue;
        this.repeatWed = repeatWed;
        this.repeatThu = repeatThu;
        this.repeatFri = repeatFri;
        this.repeatSat = repeatSat;
        this.repeatSun = repeatSun;
        this.alarmTime = alarmTime;
        this.device = device;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw again afterwards.
        myDao = daoSession != null ? daoSession.getDbAlarmSettingsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(boolean alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public boolean getAlarmBeep() {
        return alarmBeep;
    }

    public void setAlarmBeep(boolean alarmBeep) {
        this.alarmBeep = alarmBeep;
    }

    public int getRingtone() {
        return ringtone;
    }

    public void setRingtone(int ringtone) {
        this.ringtone = ringtone;
    }

    public boolean getRepeatMon() {
        return repeatMon;
    }

    public void setRepeatMon(boolean repeatMon) {
        this.repeatMon = repeatMon;
    }

    public boolean getRepeatTue() {
        return repeatTue;
    }

    public void setRepeatTue(boolean repeatTue) {
        this.repeatTue = repeatTue;
    }

    public boolean getRepeatWed() {
        return repeatWed;
    }

    public void setRepeatWed(boolean repeatWed) {
        this.repeatWed = repeatWed;
    }

    public boolean getRepeatThu() {
        return repeatThu;
    }

    public void setRepeatThu(boolean repeatThu) {
        this.repeatThu = repeatThu;
    }

    public boolean getRepeatFri() {
        return repeatFri;
    }

    public void setRepeatFri(boolean repeatFri) {
        this.repeatFri = repeatFri;
    }

    public boolean getRepeatSat() {
        return repeatSat;
    }

    public void setRepeatSat(boolean repeatSat) {
        this.repeatSat = repeatSat;
    }

    public boolean getRepeatSun() {
        return repeatSun;
    }

    public void setRepeatSun(boolean repeatSun) {
        this.repeatSun = repeatSun;
    }

    public Date getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(Date alarmTime) {
        this.alarmTime = alarmTime;
    }

    public long getDevice() {
        return device;
    }

    public void setDevice(long device) {
        this.device = device;
    }

    /** To-one relationship, resolved on first access. */
    public DbDeviceSettings getDbDeviceSettings() {
        long __key = this.device;
        // The cached object is reused only while device still equals the resolved key. For
        // example, after a load for device 5, setDevice(7) makes 7 unequal to 5, and the next call
        // loads again.
        if (dbDeviceSettings__resolvedKey == null || !dbDeviceSettings__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbDeviceSettingsDao targetDao = daoSession.getDbDeviceSettingsDao();
            // If no row has this key, null is cached against it, and later calls return null
            // without querying again until device changes.
            DbDeviceSettings dbDeviceSettingsNew = targetDao.load(__key);
            // The object and its key are assigned together under the lock, so another thread
            // cannot see one updated without the other. The load itself runs outside the lock.
            synchronized (this) {
                dbDeviceSettings = dbDeviceSettingsNew;
            	dbDeviceSettings__resolvedKey = __key;
            }
        }
        return dbDeviceSettings;
    }

    public void setDbDeviceSettings(DbDeviceSettings dbDeviceSettings) {
        // A null argument is refused because device is a primitive and must keep a key.
        if (dbDeviceSettings == null) {
            throw new DaoException("To-one property 'device' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.dbDeviceSettings = dbDeviceSettings;
            // Unboxes the related entity's id. An entity that has no id yet makes this line throw
            // NullPointerException.
            device = dbDeviceSettings.getId();
            dbDeviceSettings__resolvedKey = device;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
