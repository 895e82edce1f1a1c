/*
 * Holds one row of the user settings table: body measurements, gender and age as ints, an optional
 * birthday date, and long rank and device fields. DbUserSettingsDao reads and writes it field by
 * field.
 */
package de.st.swatchtouchtwo.db.dao;

/**
 * Entity mapped to table "DB_USER_SETTINGS".
 */
public class DbUserSettings {

    /**
     * Null until the row is inserted, when DbUserSettingsDao sets it from the new row id.
     */
    private Long id;
    private int stride;
    private int height;
    private int weight;
    private int gender;
    private int age;
    /**
     * The only nullable field besides the key; DbUserSettingsDao stores it as epoch milliseconds
     * and leaves the column NULL when it is null.
     */
    private java.util.Date birthday;
    private long rank;
    private long device;

    public DbUserSettings() {
    }

    public DbUserSettings(Long id) {
        this.id = id;
    }

    public DbUserSettings(Long id, int stride, int height, int weight, int gender, int age, java.util.Date birthday, long rank, long device) {
        this.id = id;
        this.stride = stride;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.age = age;
        this.birthday = birthday;
        this.rank = rank;
        this.device = device;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public java.util.Date getBirthday() {
        return birthday;
    }

    /**
     * Stores the reference passed in, so changing that Date object afterwards also changes this
     * entity.
     */
    public void setBirthday(java.util.Date birthday) {
        this.birthday = birthday;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public long getDevice() {
        return device;
    }

    public void setDevice(long device) {
        this.device = device;
    }

}
