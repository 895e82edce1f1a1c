/*
 * Gson model of one activity record for backup, holding an activity index, a total, per-hour
 * entries and an event timestamp, each with a getter and setter.
 */
package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BackendActivity {

    @SerializedName("ActivityIndex")
    private int activityIndex;

    @SerializedName("TotalActivity")
    private int totalActivity;

    /**
     * Starts as an empty list, so a record built by the default constructor, or read from JSON
     * without this key, holds an empty list rather than null.
     */
    @SerializedName("ActivityIndexPerHour")
    private List<BackendActivityHour> activityHours = new ArrayList<>();

    @SerializedName("EventTimeStamp")
    private long eventTimeStamp;

    public int getTotalActivity() {
        return totalActivity;
    }

    public void setTotalActivity(int totalActivity) {
        this.totalActivity = totalActivity;
    }

    public int getActivityIndex() {
        return activityIndex;
    }

    public void setActivityIndex(int activityIndex) {
        this.activityIndex = activityIndex;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it alter
     * this record.
     */
    public List<BackendActivityHour> getActivityHours() {
        return activityHours;
    }

    public void setActivityHours(List<BackendActivityHour> activityHours) {
        this.activityHours = activityHours;
    }

    public long getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void setEventTimeStamp(long eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }
}
