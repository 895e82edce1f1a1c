/*
 * Holds one row of the volley game table with its duration, calendar fields and the ids of the
 * previous and next game, and lazily loads the DbVolleyHit rows linked to it. That load needs a
 * DaoSession set through __setDaoSession: getVolleyHits throws when it is missing, and otherwise
 * queries DbVolleyHitDao once and caches the list on the object.
 */
package de.st.swatchtouchtwo.db.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "DB_VOLLEY_GAME".
 */
public class DbVolleyGame {

    private Long id;
    private int volleyGameDuration;
    /**
     * Boxed Long ids that may be null; only the ids are kept, and the games they name are not
     * loaded by this class.
     */
    private Long previousVolleyGameId;
    private Long nextVolleyGAmeId;
    private int day;
    private int week;
    private int month;
    private int year;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until getVolleyHits first runs, then kept for the life of this object, so hits stored
     * afterwards are not seen through this instance.
     */
    private List<DbVolleyHit> volleyHits;

    public DbVolleyGame() {
    }

    public DbVolleyGame(Long id) {
        this.id = id;
    }

    public DbVolleyGame(Long id, int volleyGameDuration, Long previousVolleyGameId, Long nextVolleyGAmeId, int day, int week, int month, int year) {
        this.id = id;
        this.volleyGameDuration = volleyGameDuration;
        this.previousVolleyGameId = previousVolleyGameId;
        this.nextVolleyGAmeId = nextVolleyGAmeId;
        this.day = day;
        this.week = week;
        this.month = month;
        this.year = year;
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

    public int getVolleyGameDuration() {
        return volleyGameDuration;
    }

    public void setVolleyGameDuration(int volleyGameDuration) {
        this.volleyGameDuration = volleyGameDuration;
    }

    public Long getPreviousVolleyGameId() {
        return previousVolleyGameId;
    }

    public void setPreviousVolleyGameId(Long previousVolleyGameId) {
        this.previousVolleyGameId = previousVolleyGameId;
    }

    public Long getNextVolleyGAmeId() {
        return nextVolleyGAmeId;
    }

    public void setNextVolleyGAmeId(Long nextVolleyGAmeId) {
        this.nextVolleyGAmeId = nextVolleyGAmeId;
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

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DbVolleyHit> getVolleyHits() {
        if (volleyHits == null) {
            // The session is set only through __setDaoSession; an instance built with new and
            // never attached fails here instead of querying.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbVolleyHitDao targetDao = daoSession.getDbVolleyHitDao();
            List<DbVolleyHit> volleyHitsNew = targetDao._queryDbVolleyGame_VolleyHits(id);
            // The query runs outside the lock, so two threads may both query; the re-check inside
            // keeps only the first list, and every call returns that stored list.
            synchronized (this) {
                if(volleyHits == null) {
                    volleyHits = volleyHitsNew;
                }
            }
        }
        return volleyHits;
    }

}
