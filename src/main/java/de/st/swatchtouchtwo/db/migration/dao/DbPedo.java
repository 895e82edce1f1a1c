/*
 * Holds one record of the old database's DbPedo table, whose DbPedoDao the migration's DaoMaster
 * registers. It carries only state: a key, a name, a deleted flag, a lastChanged number, calorie,
 * duration, step and distance values, twenty-four fields h0 to h23, and a goalId, each with a
 * plain getter and setter. Every field is a wrapper type, so any of them can be null. Code that
 * unboxes one into int, long or boolean must check for null first, or it throws
 * NullPointerException.
 */
package de.st.swatchtouchtwo.db.migration.dao;

/**
 * Entity mapped to table "DbPedo".
 */
public class DbPedo {

    /**
     * Null until the record has a key; it is the only field the one-argument constructor sets.
     */
    private Long id;
    private String name;
    /**
     * A Boolean with three states: true, false, or null when nothing was set. Writing if
     * (getDeleted()) throws on null.
     */
    private Boolean deleted;
    /**
     * A boxed Long, so an absent value stays null instead of reading as 0.
     */
    private Long lastChanged;
    /**
     * The calorie, duration, step and distance fields that follow are independent Integers. No
     * method here keeps a total equal to the sum of its walking and running parts, so each one has
     * to be set on its own.
     */
    private Integer caloriesTotal;
    private Integer caloriesWalk;
    private Integer caloriesRunning;
    private Integer duration;
    private Integer totalSteps;
    private Integer walkingSteps;
    private Integer runningSteps;
    private Integer totalDistance;
    private Integer walkingDistance;
    private Integer runningDistance;
    /**
     * h0 to h23 are twenty-four separate Integer fields rather than an array, so code that walks
     * them must call getH0 through getH23 one by one.
     */
    private Integer h0;
    private Integer h1;
    private Integer h2;
    private Integer h3;
    private Integer h4;
    private Integer h5;
    private Integer h6;
    private Integer h7;
    private Integer h8;
    private Integer h9;
    private Integer h10;
    private Integer h11;
    private Integer h12;
    private Integer h13;
    private Integer h14;
    private Integer h15;
    private Integer h16;
    private Integer h17;
    private Integer h18;
    private Integer h19;
    private Integer h20;
    private Integer h21;
    private Integer h22;
    private Integer h23;
    /**
     * A plain Integer; nothing in this class links it to another entity.
     */
    private Integer goalId;

    /**
     * Leaves every field null, the key included.
     */
    public DbPedo() {
    }

    /**
     * Sets only id and leaves the other thirty-eight fields null.
     */
    public DbPedo(Long id) {
        this.id = id;
    }

    /**
     * Takes all thirty-nine values in field order: id, name, deleted and lastChanged, then the
     * three calorie values and duration, the three step values, the three distance values, h0 to
     * h23, and finally goalId. Thirty-five of the parameters are Integer, so swapping two of them
     * still compiles and silently stores values in the wrong fields.
     */
    public DbPedo(Long id, String name, Boolean deleted, Long lastChanged, Integer caloriesTotal, Integer caloriesWalk, Integer caloriesRunning, Integer duration, Integer totalSteps, Integer walkingSteps, Integer runningSteps, Integer totalDistance, Integer walkingDistance, Integer runningDistance, Integer h0, Integer h1, Integer h2, Integer h3, Integer h4, Integer h5, Integer h6, Integer h7, Integer h8, Integer h9, Integer h10, Integer h11, Integer h12, Integer h13, Integer h14, Integer h15, Integer h16, Integer h17, Integer h18, Integer h19, Integer h20, Integer h21, Integer h22, Integer h23, Integer goalId) {
        this.id = id;
        this.name = name;
        this.deleted = deleted;
        this.lastChanged = lastChanged;
        this.caloriesTotal = caloriesTotal;
        this.caloriesWalk = caloriesWalk;
        this.caloriesRunning = caloriesRunning;
        this.duration = duration;
        this.totalSteps = totalSteps;
        this.walkingSteps = walkingSteps;
        this.runningSteps = runningSteps;
        this.totalDistance = totalDistance;
        this.walkingDistance = walkingDistance;
        this.runningDistance = runningDistance;
        this.h0 = h0;
        this.h1 = h1;
        this.h2 = h2;
        this.h3 = h3;
        this.h4 = h4;
        this.h5 = h5;
        this.h6 = h6;
        this.h7 = h7;
        this.h8 = h8;
        this.h9 = h9;
        this.h10 = h10;
        this.h11 = h11;
        this.h12 = h12;
        this.h13 = h13;
        this.h14 = h14;
        this.h15 = h15;
        this.h16 = h16;
        this.h17 = h17;
        this.h18 = h18;
        this.h19 = h19;
        this.h20 = h20;
        this.h21 = h21;
        this.h22 = h22;
        this.h23 = h23;
        this.goalId = goalId;
    }

    /**
     * Null for a record built without a key or not yet given one.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Can return null; nothing here trims or checks the name.
     */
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

    /**
     * Returns a boxed Long, so comparing two results with == compares object references, not
     * numbers. Use equals, or unbox after a null check.
     */
    public Long getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Long lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * Returns only what was set, possibly null. It is not computed from caloriesWalk and
     * caloriesRunning.
     */
    public Integer getCaloriesTotal() {
        return caloriesTotal;
    }

    public void setCaloriesTotal(Integer caloriesTotal) {
        this.caloriesTotal = caloriesTotal;
    }

    public Integer getCaloriesWalk() {
        return caloriesWalk;
    }

    public void setCaloriesWalk(Integer caloriesWalk) {
        this.caloriesWalk = caloriesWalk;
    }

    public Integer getCaloriesRunning() {
        return caloriesRunning;
    }

    public void setCaloriesRunning(Integer caloriesRunning) {
        this.caloriesRunning = caloriesRunning;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(Integer totalSteps) {
        this.totalSteps = totalSteps;
    }

    public Integer getWalkingSteps() {
        return walkingSteps;
    }

    public void setWalkingSteps(Integer walkingSteps) {
        this.walkingSteps = walkingSteps;
    }

    public Integer getRunningSteps() {
        return runningSteps;
    }

    public void setRunningSteps(Integer runningSteps) {
        this.runningSteps = runningSteps;
    }

    public Integer getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Integer totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Integer getWalkingDistance() {
        return walkingDistance;
    }

    public void setWalkingDistance(Integer walkingDistance) {
        this.walkingDistance = walkingDistance;
    }

    public Integer getRunningDistance() {
        return runningDistance;
    }

    public void setRunningDistance(Integer runningDistance) {
        this.runningDistance = runningDistance;
    }

    /**
     * Each of the twenty-four h getters returns its own field unchanged, null included.
     */
    public Integer getH0() {
        return h0;
    }

    public void setH0(Integer h0) {
        this.h0 = h0;
    }

    public Integer getH1() {
        return h1;
    }

    public void setH1(Integer h1) {
        this.h1 = h1;
    }

    public Integer getH2() {
        return h2;
    }

    public void setH2(Integer h2) {
        this.h2 = h2;
    }

    public Integer getH3() {
        return h3;
    }

    public void setH3(Integer h3) {
        this.h3 = h3;
    }

    public Integer getH4() {
        return h4;
    }

    public void setH4(Integer h4) {
        this.h4 = h4;
    }

    public Integer getH5() {
        return h5;
    }

    public void setH5(Integer h5) {
        this.h5 = h5;
    }

    public Integer getH6() {
        return h6;
    }

    public void setH6(Integer h6) {
        this.h6 = h6;
    }

    public Integer getH7() {
        return h7;
    }

    public void setH7(Integer h7) {
        this.h7 = h7;
    }

    public Integer getH8() {
        return h8;
    }

    public void setH8(Integer h8) {
        this.h8 = h8;
    }

    public Integer getH9() {
        return h9;
    }

    public void setH9(Integer h9) {
        this.h9 = h9;
    }

    public Integer getH10() {
        return h10;
    }

    public void setH10(Integer h10) {
        this.h10 = h10;
    }

    public Integer getH11() {
        return h11;
    }

    public void setH11(Integer h11) {
        this.h11 = h11;
    }

    public Integer getH12() {
        return h12;
    }

    public void setH12(Integer h12) {
        this.h12 = h12;
    }

    public Integer getH13() {
        return h13;
    }

    public void setH13(Integer h13) {
        this.h13 = h13;
    }

    public Integer getH14() {
        return h14;
    }

    public void setH14(Integer h14) {
        this.h14 = h14;
    }

    public Integer getH15() {
        return h15;
    }

    public void setH15(Integer h15) {
        this.h15 = h15;
    }

    public Integer getH16() {
        return h16;
    }

    public void setH16(Integer h16) {
        this.h16 = h16;
    }

    public Integer getH17() {
        return h17;
    }

    public void setH17(Integer h17) {
        this.h17 = h17;
    }

    public Integer getH18() {
        return h18;
    }

    public void setH18(Integer h18) {
        this.h18 = h18;
    }

    public Integer getH19() {
        return h19;
    }

    public void setH19(Integer h19) {
        this.h19 = h19;
    }

    public Integer getH20() {
        return h20;
    }

    public void setH20(Integer h20) {
        this.h20 = h20;
    }

    public Integer getH21() {
        return h21;
    }

    public void setH21(Integer h21) {
        this.h21 = h21;
    }

    public Integer getH22() {
        return h22;
    }

    public void setH22(Integer h22) {
        this.h22 = h22;
    }

    public Integer getH23() {
        return h23;
    }

    public void setH23(Integer h23) {
        this.h23 = h23;
    }

    /**
     * Null when no goalId was set.
     */
    public Integer getGoalId() {
        return goalId;
    }

    public void setGoalId(Integer goalId) {
        this.goalId = goalId;
    }

}
