/*
 * Plain holder for one row of DB_VOLLEY_SETTINGS: a nullable key, two flags and a device number,
 * which DbVolleySettingsDao reads and writes column by column.
 */
package de.st.swatchtouchtwo.db.dao;

/**
 * Entity mapped to table "DB_VOLLEY_SETTINGS".
 */
public class DbVolleySettings {

    /**
     * Stays null until the row is inserted; DbVolleySettingsDao then writes the generated row id
     * back through setId.
     */
    private Long id;
    private boolean arm;
    private boolean skill;
    private long device;

    public DbVolleySettings() {
    }

    public DbVolleySettings(Long id) {
        this.id = id;
    }

    public DbVolleySettings(Long id, boolean arm, boolean skill, long device) {
        this.id = id;
        this.arm = arm;
        this.skill = skill;
        this.device = device;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getArm() {
        return arm;
    }

    public void setArm(boolean arm) {
        this.arm = arm;
    }

    public boolean getSkill() {
        return skill;
    }

    public void setSkill(boolean skill) {
        this.skill = skill;
    }

    public long getDevice() {
        return device;
    }

    public void setDevice(long device) {
        this.device = device;
    }

}
