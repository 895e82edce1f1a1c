/*
 * Holds one row of the fan event table: power, clap and duration figures as ints, calendar fields,
 * and the ids of the previous and next fan events. It is a plain mutable object with no session or
 * lazy loading, so any link between events exists only through those two id fields.
 */
package de.st.swatchtouchtwo.db.dao;

/**
 * Entity mapped to table "DB_VOLLEY_FAN".
 */
public class DbVolleyFan {

    private Long id;
    private int maxPower;
    private int averagePower;
    private int clapCount;
    private int clapTime;
    private int fanEventDuration;
    /**
     * Boxed Long, so each can be null, unlike the int fields; the object keeps only the ids and
     * does not load the events they name.
     */
    private Long previousFanEventId;
    private Long nextFanEventId;
    private int day;
    private int week;
    private int month;
    private int year;

    public DbVolleyFan() {
    }

    public DbVolleyFan(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field declaration order; most are int and two are Long, so swapping two of
     * the same type, such as clapTime and clapCount, compiles and silently stores values in the
     * wrong fields.
     */
    public DbVolleyFan(Long id, int maxPower, int averagePower, int clapCount, int clapTime, int fanEventDuration, Long previousFanEventId, Long nextFanEventId, int day, int week, int month, int year) {
        this.id = id;
        this.maxPower = maxPower;
        this.averagePower = averagePower;
        this.clapCount = clapCount;
        this.clapTime = clapTime;
        this.fanEventDuration = fanEventDuration;
        this.previousFanEventId = previousFanEventId;
        this.nextFanEventId = nextFanEventId;
        this.day = day;
        this.week = week;
        this.month = month;
        this.year = year;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(int maxPower) {
        this.maxPower = maxPower;
    }

    public int getAveragePower() {
        return averagePower;
    }

    public void setAveragePower(int averagePower) {
        this.averagePower = averagePower;
    }

    public int getClapCount() {
        return clapCount;
    }

    public void setClapCount(int clapCount) {
        this.clapCount = clapCount;
    }

    public int getClapTime() {
        return clapTime;
    }

    public void setClapTime(int clapTime) {
        this.clapTime = clapTime;
    }

    public int getFanEventDuration() {
        return fanEventDuration;
    }

    public void setFanEventDuration(int fanEventDuration) {
        this.fanEventDuration = fanEventDuration;
    }

    public Long getPreviousFanEventId() {
        return previousFanEventId;
    }

    /**
     * Sets only this object's link; the event named by the id is not changed, so keeping previous
     * and next links consistent in both directions is up to the caller.
     */
    public void setPreviousFanEventId(Long previousFanEventId) {
        this.previousFanEventId = previousFanEventId;
    }

    public Long getNextFanEventId() {
        return nextFanEventId;
    }

    public void setNextFanEventId(Long nextFanEventId) {
        this.nextFanEventId = nextFanEventId;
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

}
