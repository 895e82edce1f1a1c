/*
 * Plain data holder for one row of the DbFan table, which DbFanDao reads and writes. Every field
 * is a boxed type, so a SQL NULL column becomes null instead of a zero or false default.
 */
package de.st.swatchtouchtwo.db.migration.dao;

/**
 * Entity mapped to table DbFan.
 */
public class DbFan {
    /**
     * Primary key, stored by DbFanDao in the dbTime column; after an insert it is set to the new
     * row id.
     */
    private Long id;

    private String name;

    /**
     * Stored as an integer column holding 1 for true and 0 for false.
     */
    private Boolean deleted;

    private Long lastChanged;


    private Integer maxPower;

    private Integer avgPower;

    private Integer clapCount;

    private Integer clapDuration;

    /**
     * Stored as REAL in the column named freq and read back as a float.
     */
    private Float clapsPerMinute;

    public DbFan() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public DbFan(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order DbFanDao.readEntity reads, from index 0 (id) to 8
     * (clapsPerMinute).
     */
    public DbFan(Long id, String name, Boolean deleted, Long lastChanged, Integer maxPower, Integer avgPower, Integer clapCount, Integer clapDuration, Float clapsPerMinute) {
        this.id = id;
        this.name = name;
        this.deleted = deleted;
        this.lastChanged = lastChanged;
        this.maxPower = maxPower;
        this.avgPower = avgPower;
        this.clapCount = clapCount;
        this.clapDuration = clapDuration;
        this.clapsPerMinute = clapsPerMinute;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Long lastChanged) {
        this.lastChanged = lastChanged;
    }

    public Integer getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(Integer maxPower) {
        this.maxPower = maxPower;
    }

    public Integer getAvgPower() {
        return avgPower;
    }

    public void setAvgPower(Integer avgPower) {
        this.avgPower = avgPower;
    }

    public Integer getClapCount() {
        return clapCount;
    }

    public void setClapCount(Integer clapCount) {
        this.clapCount = clapCount;
    }

    public Integer getClapDuration() {
        return clapDuration;
    }

    public void setClapDuration(Integer clapDuration) {
        this.clapDuration = clapDuration;
    }

    public Float getClapsPerMinute() {
        return clapsPerMinute;
    }

    public void setClapsPerMinute(Float clapsPerMinute) {
        this.clapsPerMinute = clapsPerMinute;
    }
}
