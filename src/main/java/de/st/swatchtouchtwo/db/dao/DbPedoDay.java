/*
 * Holds one row of the daily step table with its calendar fields and its walking and running step
 * counts, and lazily loads the DbTimeslot rows linked to it. DbPedoDayDao hands each entity it
 * attaches a DaoSession, which getTimeslots needs to reach DbTimeslotDao; an instance built with
 * new and never attached has none.
 */
package de.st.swatchtouchtwo.db.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "DB_PEDO_DAY".
 */
public class DbPedoDay {

    private Long id;
    private int day;
    private int week;
    private int month;
    private int year;
    private int stepsWalking;
    private int stepsRunning;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until getTimeslots first runs, then cached for the life of this object, so timeslot
     * rows stored afterwards are not seen through this instance.
     */
    private List<DbTimeslot> timeslots;

    public DbPedoDay() {
    }

    public DbPedoDay(Long id) {
        this.id = id;
    }

    public DbPedoDay(Long id, int day, int week, int month, int year, int stepsWalking, int stepsRunning) {
        this.id = id;
        this.day = day;
        this.week = week;
        this.month = month;
        this.year = year;
        this.stepsWalking = stepsWalking;
        this.stepsRunning = stepsRunning;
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

    public int getStepsWalking() {
        return stepsWalking;
    }

    public void setStepsWalking(int stepsWalking) {
        this.stepsWalking = stepsWalking;
    }

    public int getStepsRunning() {
        return stepsRunning;
    }

    public void setStepsRunning(int stepsRunning) {
        this.stepsRunning = stepsRunning;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DbTimeslot> getTimeslots() {
        if (timeslots == null) {
            // Only entities that went through DbPedoDayDao's attachEntity carry a session; any
            // other instance fails here instead of querying without one.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbTimeslotDao targetDao = daoSession.getDbTimeslotDao();
            List<DbTimeslot> timeslotsNew = targetDao._queryDbPedoDay_Timeslots(id);
            // The query runs outside the lock, so two threads can both query; the re-check inside
            // keeps only the first list, and every caller returns that stored list.
            synchronized (this) {
                if(timeslots == null) {
                    timeslots = timeslotsNew;
                }
            }
        }
        return timeslots;
    }

}
