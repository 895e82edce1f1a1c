/*
 * Holds one row of the timeslot table: calendar fields, an integer type, eight integer values,
 * three long fields named pedoLog, activityLog and fanLog, plus a nullable lastChanged and deleted
 * flag. It is a plain mutable object with no session or relation logic of its own;
 * DbPedoDay.getTimeslots returns lists of it through DbTimeslotDao.
 */
package de.st.swatchtouchtwo.db.dao;

/**
 * Entity mapped to table "DB_TIMESLOT".
 */
public class DbTimeslot {

    /**
     * Boxed so that it can be null before the object has a key.
     */
    private Long id;
    /**
     * Boxed Long and Boolean, unlike the primitive fields below, so these two can be null; code
     * such as if (getDeleted()) throws NullPointerException when deleted was never set.
     */
    private Long lastChanged;
    private Boolean deleted;
    private int day;
    private int week;
    private int month;
    private int year;
    /**
     * Nothing in this class ties type to the eight value fields; all of them are stored and
     * returned exactly as given.
     */
    private int type;
    /**
     * Eight separate fields rather than an array, each with its own getter and setter, so code
     * that walks them must name value0 to value7 one by one.
     */
    private int value0;
    private int value1;
    private int value2;
    private int value3;
    private int value4;
    private int value5;
    private int value6;
    private int value7;
    /**
     * Primitive longs, so an unset one reads as 0 and cannot be told apart from a stored 0.
     */
    private long pedoLog;
    private long activityLog;
    private long fanLog;

    public DbTimeslot() {
    }

    public DbTimeslot(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field declaration order; since most are int, swapping two of them compiles
     * without error and silently stores values in the wrong fields.
     */
    public DbTimeslot(Long id, Long lastChanged, Boolean deleted, int day, int week, int month, int year, int type, int value0, int value1, int value2, int value3, int value4, int value5, int value6, int value7, long pedoLog, long activityLog, long fanLog) {
        this.id = id;
        this.lastChanged = lastChanged;
        this.deleted = deleted;
        this.day = day;
        this.week = week;
        this.month = month;
        this.year = year;
        this.type = type;
        this.value0 = value0;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.value7 = value7;
        this.pedoLog = pedoLog;
        this.activityLog = activityLog;
        this.fanLog = fanLog;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue0() {
        return value0;
    }

    public void setValue0(int value0) {
        this.value0 = value0;
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public int getValue3() {
        return value3;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    public int getValue5() {
        return value5;
    }

    public void setValue5(int value5) {
        this.value5 = value5;
    }

    public int getValue6() {
        return value6;
    }

    public void setValue6(int value6) {
        this.value6 = value6;
    }

    public int getValue7() {
        return value7;
    }

    public void setValue7(int value7) {
        this.value7 = value7;
    }

    public long getPedoLog() {
        return pedoLog;
    }

    public void setPedoLog(long pedoLog) {
        this.pedoLog = pedoLog;
    }

    public long getActivityLog() {
        return activityLog;
    }

    public void setActivityLog(long activityLog) {
        this.activityLog = activityLog;
    }

    public long getFanLog() {
        return fanLog;
    }

    public void setFanLog(long fanLog) {
        this.fanLog = fanLog;
    }

}
