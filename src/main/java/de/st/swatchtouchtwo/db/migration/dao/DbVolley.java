/*
 * Holds one stored volleyball game summary row: its key, name, deleted flag and change stamp, then
 * duration and calories, then hit counts and hit powers per category. Every field is a boxed type,
 * so null can stand for an absent column value instead of 0 or false. VolleyMigrationEntry reads
 * only the id and the game duration when it builds the new game record. It turns the id into a
 * date and copies the duration across.
 */
package de.st.swatchtouchtwo.db.migration.dao;

/**
 * Container class containing general volley game stat information
 * Provides easy mapping from db entry to java object and reverse
 */
public class DbVolley {

    /**
     * VolleyMigrationEntry passes this key to Joda's DateTime as milliseconds since the epoch to
     * get day, week, month and year. The key therefore also serves as the game's timestamp, and
     * changing it moves the migrated game to another date.
     */
    private Long id;
    private String name;
    private Boolean deleted;
    private Long lastChanged;

    /**
     * Copied unchanged into the migrated game's duration, with no unit conversion on the way.
     */
    private Integer gameDuration;
    private Integer calories;

    /**
     * Per-category hit counts. Nothing in this class requires the category counts to add up to
     * totalHitCount.
     */
    private Integer totalHitCount;
    private Integer attackHitCount;
    private Integer lowHitCount;
    private Integer highHitCount;
    private Integer teamHitCount;

    /**
     * The peak power is an Integer while the averages below are Float, since an average of whole
     * powers can be fractional.
     */
    private Integer maxHitPower;
    private Float avgTotalHitPower;
    private Float avgAttackHitPower;
    private Float avgLowHitPower;
    private Float avgHighHitPower;
    private Float avgTeamHitPower;



    public DbVolley() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public DbVolley(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order. Many neighbouring parameters share a type, so
     * swapping two Integer or Float arguments still compiles and silently stores values in the
     * wrong fields.
     */
    public DbVolley(Long id, String name, Boolean deleted, Long lastChanged, Integer gameDuration, Integer calories, Integer totalHitCount, Integer attackHitCount, Integer lowHitCount, Integer highHitCount, Integer teamHitCount, Integer maxHitPower, Float avgTotalHitPower, Float avgAttackHitPower, Float avgLowHitPower, Float avgHighHitPower, Float avgTeamHitPower) {
        this.id = id;
        this.name = name;
        this.deleted = deleted;
        this.lastChanged = lastChanged;
        this.gameDuration = gameDuration;
        this.calories = calories;
        this.totalHitCount = totalHitCount;
        this.attackHitCount = attackHitCount;
        this.lowHitCount = lowHitCount;
        this.highHitCount = highHitCount;
        this.teamHitCount = teamHitCount;
        this.maxHitPower = maxHitPower;
        this.avgTotalHitPower = avgTotalHitPower;
        this.avgAttackHitPower = avgAttackHitPower;
        this.avgLowHitPower = avgLowHitPower;
        this.avgHighHitPower = avgHighHitPower;
        this.avgTeamHitPower = avgTeamHitPower;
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

    public Integer getGameDuration() {
        return gameDuration;
    }

    public void setGameDuration(Integer gameDuration) {
        this.gameDuration = gameDuration;
    }

    public Integer getCalories() {
        return calories;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public Integer getTotalHitCount() {
        return totalHitCount;
    }

    public void setTotalHitCount(Integer totalHitCount) {
        this.totalHitCount = totalHitCount;
    }

    public Integer getAttackHitCount() {
        return attackHitCount;
    }

    public void setAttackHitCount(Integer attackHitCount) {
        this.attackHitCount = attackHitCount;
    }

    public Integer getLowHitCount() {
        return lowHitCount;
    }

    public void setLowHitCount(Integer lowHitCount) {
        this.lowHitCount = lowHitCount;
    }

    public Integer getHighHitCount() {
        return highHitCount;
    }

    public void setHighHitCount(Integer highHitCount) {
        this.highHitCount = highHitCount;
    }

    public Integer getTeamHitCount() {
        return teamHitCount;
    }

    public void setTeamHitCount(Integer teamHitCount) {
        this.teamHitCount = teamHitCount;
    }

    public Integer getMaxHitPower() {
        return maxHitPower;
    }

    public void setMaxHitPower(Integer maxHitPower) {
        this.maxHitPower = maxHitPower;
    }

    public Float getAvgTotalHitPower() {
        return avgTotalHitPower;
    }

    public void setAvgTotalHitPower(Float avgTotalHitPower) {
        this.avgTotalHitPower = avgTotalHitPower;
    }

    public Float getAvgAttackHitPower() {
        return avgAttackHitPower;
    }

    public void setAvgAttackHitPower(Float avgAttackHitPower) {
        this.avgAttackHitPower = avgAttackHitPower;
    }

    public Float getAvgLowHitPower() {
        return avgLowHitPower;
    }

    public void setAvgLowHitPower(Float avgLowHitPower) {
        this.avgLowHitPower = avgLowHitPower;
    }

    public Float getAvgHighHitPower() {
        return avgHighHitPower;
    }

    public void setAvgHighHitPower(Float avgHighHitPower) {
        this.avgHighHitPower = avgHighHitPower;
    }

    public Float getAvgTeamHitPower() {
        return avgTeamHitPower;
    }

    public void setAvgTeamHitPower(Float avgTeamHitPower) {
        this.avgTeamHitPower = avgTeamHitPower;
    }
}
