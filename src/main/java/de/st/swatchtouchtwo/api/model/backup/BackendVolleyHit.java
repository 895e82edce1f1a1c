package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one hit of a BackendVolleyGame: its force, type and time after the game start.
 */
public class BackendVolleyHit {

    @SerializedName("Force")
    private int force;

    @SerializedName("Type")
    private int type;

    @SerializedName("Time")
    private int time;

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
