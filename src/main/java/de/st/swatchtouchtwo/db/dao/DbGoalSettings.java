/*
 * Holds one row of the goal settings table as a plain mutable object. DbGoalSettingsDao reads its
 * fields through the getters to bind an insert or update, and fills them from a cursor through the
 * constructor or the setters.
 */
package de.st.swatchtouchtwo.db.dao;

/**
 * Entity mapped to table "DB_GOAL_SETTINGS".
 */
public class DbGoalSettings {

    /**
     * Null until the row is inserted; DbGoalSettingsDao then sets it from the new row id.
     */
    private Long id;
    private long goal;
    private boolean goalActive;
    private long device;

    public DbGoalSettings() {
    }

    public DbGoalSettings(Long id) {
        this.id = id;
    }

    public DbGoalSettings(Long id, long goal, boolean goalActive, long device) {
        this.id = id;
        this.goal = goal;
        this.goalActive = goalActive;
        this.device = device;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGoal() {
        return goal;
    }

    public void setGoal(long goal) {
        this.goal = goal;
    }

    public boolean getGoalActive() {
        return goalActive;
    }

    public void setGoalActive(boolean goalActive) {
        this.goalActive = goalActive;
    }

    public long getDevice() {
        return device;
    }

    public void setDevice(long device) {
        this.device = device;
    }

}
