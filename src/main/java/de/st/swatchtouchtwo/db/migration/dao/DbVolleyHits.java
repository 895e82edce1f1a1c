/*
 * Holds one stored hit row: its type, its power, its time and a Long key in volleyGame.
 * DbVolleyHitsDao maps each of these fields to a table column. VolleyMigrationEntry turns each
 * instance into a new hit record under the migrated game.
 */
package de.st.swatchtouchtwo.db.migration.dao;

/**
 * Class containing single volley hit information
 * Provides easy mapping from db entry to java object and reverse
 */
public class DbVolleyHits {

    private Long id;
    private Integer hitType;
    private Integer hitPower;

    /**
     * Stored in the column mHitDeltaFromStart, and copied into the new record's time field during
     * migration.
     */
    private Integer hitTime;
    /**
     * Stored in the indexed column dbID, so hits can be looked up by this key.
     */
    private Long volleyGame;

    public DbVolleyHits() {
    }

    public DbVolleyHits(Long id) {
        this.id = id;
    }

    public DbVolleyHits(Long id, Integer hitType, Integer hitPower, Integer hitTime, Long volleyGame) {
        this.id = id;
        this.hitType = hitType;
        this.hitPower = hitPower;
        this.hitTime = hitTime;
        this.volleyGame = volleyGame;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getHitType() {
        return hitType;
    }

    public void setHitType(Integer hitType) {
        this.hitType = hitType;
    }

    public Integer getHitPower() {
        return hitPower;
    }

    public void setHitPower(Integer hitPower) {
        this.hitPower = hitPower;
    }

    public Integer getHitTime() {
        return hitTime;
    }

    public void setHitTime(Integer hitTime) {
        this.hitTime = hitTime;
    }

    public Long getVolleyGame() {
        return volleyGame;
    }

    public void setVolleyGame(Long volleyGame) {
        this.volleyGame = volleyGame;
    }
}
