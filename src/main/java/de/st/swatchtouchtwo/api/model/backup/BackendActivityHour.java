package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the activity index of one hour of a BackendActivity day.
 */
public class BackendActivityHour {

    @SerializedName("Hour")
    private int hour;

    @SerializedName("ActivityIndex")
    private int activityIndex;

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getActivityIndex() {
        return activityIndex;
    }

    public void setActivityIndex(int activityIndex) {
        this.activityIndex = activityIndex;
    }
}
