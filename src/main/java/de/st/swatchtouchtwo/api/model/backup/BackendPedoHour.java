package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the steps of one hour of a BackendPedo day.
 */
public class BackendPedoHour {

    @SerializedName("Hour")
    private int hour;

    @SerializedName("Steps")
    private int steps;

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
