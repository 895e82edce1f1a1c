/*
 * Holds one row of the volley hit table: calendar fields, a hit type, a hit power and
 * timeAfterStart as ints, and the long volleyGame. It is a plain mutable object;
 * DbVolleyGame.getVolleyHits returns lists of it through DbVolleyHitDao.
 */
package de.st.swatchtouchtwo.db.dao;

/**
 * Entity mapped to table "DB_VOLLEY_HIT".
 */
public class DbVolleyHit {

    /**
     * The only boxed field, so it alone can be null, as it is before the object has a key.
     */
    private Long id;
    private int day;
    private int week;
    private int month;
    private int year;
    private int hitType;
    private int hitPower;
    private int timeAfterStart;
    /**
     * Primitive long, so an unset value reads as 0 and cannot be told apart from a stored 0.
     */
    private long volleyGame;

    public DbVolleyHit() {
    }

    public DbVolleyHit(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow declaration order and the seven middle ones are all int, so swapping two,
     * such as hitType and hitPower, compiles and stores them in the wrong fields.
     */
    public DbVolleyHit(Long id, int day, int week, int month, int year, int hitType, int hitPower, int timeAfterStart, long volleyGame) {
        this.id = id;
        this.day = day;
        this.week = week;
        this.month = month;
        this.year = year;
        this.hitType = hitType;
        this.hitPower = hitPower;
        this.timeAfterStart = timeAfterStart;
        this.volleyGame = volleyGame;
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

    public int getHitType() {
        return hitType;
    }

    public void setHitType(int hitType) {
        this.hitType = hitType;
    }

    public int getHitPower() {
        return hitPower;
    }

    public void setHitPower(int hitPower) {
        this.hitPower = hitPower;
    }

    public int getTimeAfterStart() {
        return timeAfterStart;
    }

    public void setTimeAfterStart(int timeAfterStart) {
        this.timeAfterStart = timeAfterStart;
    }

    public long getVolleyGame() {
        return volleyGame;
    }

    public void setVolleyGame(long volleyGame) {
        this.volleyGame = volleyGame;
    }

}
