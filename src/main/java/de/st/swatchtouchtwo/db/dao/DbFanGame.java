/*
 * Holds one row of DB_FAN_GAME: the game's date split into day, week, month and year, its length,
 * clap figures and laola count, plus two nullable links, previousGameId and nextGameId. Its
 * timeslots are loaded lazily on first request through the DaoSession a DAO attaches, and then
 * cached in the object.
 */
package de.st.swatchtouchtwo.db.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "DB_FAN_GAME".
 */
public class DbFanGame {

    private Long id;
    private int day;
    private int week;
    private int month;
    private int year;
    private int gameDuration;
    private int clapAvgPower;
    private int clapTime;
    private int clapCount;
    private int clapPerformance;
    private int laolaCount;
    /**
     * Boxed Long, unlike the int fields, so either link can hold null, as the full constructor
     * allows.
     */
    private Long previousGameId;
    private Long nextGameId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Filled on the first getTimeslots call and returned as is afterwards, so timeslots stored
     * later are not seen by this object.
     */
    private List<DbTimeslot> timeslots;

    public DbFanGame() {
    }

    public DbFanGame(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order with the two link ids last; those two may be null.
     */
    public DbFanGame(Long id, int day, int week, int month, int year, int gameDuration, int clapAvgPower, int clapTime, int clapCount, int clapPerformance, int laolaCount, Long previousGameId, Long nextGameId) {
        this.id = id;
        this.day = day;
        this.week = week;
        this.month = month;
        this.year = year;
        this.gameDuration = gameDuration;
        this.clapAvgPower = clapAvgPower;
        this.clapTime = clapTime;
        this.clapCount = clapCount;
        this.clapPerformance = clapPerformance;
        this.laolaCount = laolaCount;
        this.previousGameId = previousGameId;
        this.nextGameId = nextGameId;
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

    public int getGameDuration() {
        return gameDuration;
    }

    public void setGameDuration(int gameDuration) {
        this.gameDuration = gameDuration;
    }

    public int getClapAvgPower() {
        return clapAvgPower;
    }

    public void setClapAvgPower(int clapAvgPower) {
        this.clapAvgPower = clapAvgPower;
    }

    public int getClapTime() {
        return clapTime;
    }

    public void setClapTime(int clapTime) {
        this.clapTime = clapTime;
    }

    public int getClapCount() {
        return clapCount;
    }

    public void setClapCount(int clapCount) {
        this.clapCount = clapCount;
    }

    public int getClapPerformance() {
        return clapPerformance;
    }

    public void setClapPerformance(int clapPerformance) {
        this.clapPerformance = clapPerformance;
    }

    public int getLaolaCount() {
        return laolaCount;
    }

    public void setLaolaCount(int laolaCount) {
        this.laolaCount = laolaCount;
    }

    public Long getPreviousGameId() {
        return previousGameId;
    }

    public void setPreviousGameId(Long previousGameId) {
        this.previousGameId = previousGameId;
    }

    public Long getNextGameId() {
        return nextGameId;
    }

    public void setNextGameId(Long nextGameId) {
        this.nextGameId = nextGameId;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DbTimeslot> getTimeslots() {
        if (timeslots == null) {
            // An entity made with new and never attached has no session, so it cannot load
            // timeslots and throws instead.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbTimeslotDao targetDao = daoSession.getDbTimeslotDao();
            // Asks the timeslot DAO for the rows belonging to this game's id; the query runs
            // before the lock is taken.
            List<DbTimeslot> timeslotsNew = targetDao._queryDbFanGame_Timeslots(id);
            // Rechecked under the lock: if another thread stored a list first, its list is kept
            // and this query's result is dropped, so all callers get the same list.
            synchronized (this) {
                if(timeslots == null) {
                    timeslots = timeslotsNew;
                }
            }
        }
        return timeslots;
    }

}
