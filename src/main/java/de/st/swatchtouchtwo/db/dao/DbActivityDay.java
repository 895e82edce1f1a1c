/*
 * Holds one row of DB_ACTIVITY_DAY: a date split into day, week, month and year, plus two int
 * references, with a key that stays null until the row is inserted. Its timeslots are fetched
 * lazily through the DaoSession the DAO attaches, and are then kept.
 */
package de.st.swatchtouchtwo.db.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "DB_ACTIVITY_DAY".
 */
public class DbActivityDay {

    /**
     * Null for an unsaved entity; the DAO then leaves the key unbound and writes the new row id
     * back after insert.
     */
    private Long id;
    private int day;
    private int week;
    private int month;
    private int year;
    private int absActivityRef;
    private int indexActivityRef;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until getTimeslots first loads it; after that the same list is returned, and timeslots
     * added to the table later are not seen.
     */
    private List<DbTimeslot> timeslots;

    public DbActivityDay() {
    }

    public DbActivityDay(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order the DAO reads from a cursor.
     */
    public DbActivityDay(Long id, int day, int week, int month, int year, int absActivityRef, int indexActivityRef) {
        this.id = id;
        this.day = day;
        this.week = week;
        this.month = month;
        this.year = year;
        this.absActivityRef = absActivityRef;
        this.indexActivityRef = indexActivityRef;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getAbsActivityRef() {
        return absActivityRef;
    }

    public void setAbsActivityRef(int absActivityRef) {
        this.absActivityRef = absActivityRef;
    }

    public int getIndexActivityRef() {
        return indexActivityRef;
    }

    public void setIndexActivityRef(int indexActivityRef) {
        this.indexActivityRef = indexActivityRef;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DbTimeslot> getTimeslots() {
        if (timeslots == null) {
            // Only entities attached by the DAO carry a session; one built with new has none and
            // cannot load its timeslots.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbTimeslotDao targetDao = daoSession.getDbTimeslotDao();
            List<DbTimeslot> timeslotsNew = targetDao._queryDbActivityDay_Timeslots(id);
            // The query runs outside the lock; if another thread stored a list meanwhile, that one
            // is kept, so callers end up sharing one list.
            synchronized (this) {
                if(timeslots == null) {
                    timeslots = timeslotsNew;
                }
            }
        }
        return timeslots;
    }

}
