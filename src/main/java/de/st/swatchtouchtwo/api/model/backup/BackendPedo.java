/*
 * Gson model of a pedometer record for backup, holding run and walk step counts, hourly step
 * entries and an event timestamp.
 */
package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BackendPedo {

    @SerializedName("RunSteps")
    private int runSteps;

    @SerializedName("WalkSteps")
    private int walkSteps;

    /**
     * Uses the JSON key StepsPerHour and is reached through getStepHours and setStepHours. It
     * starts empty, so a record that lacks the key holds an empty list.
     */
    @SerializedName("StepsPerHour")
    private List<BackendPedoHour> stepsPerHour = new ArrayList<>();

    @SerializedName("EventTimeStamp")
    private long eventTimeStamp;

    public int getRunSteps() {
        return runSteps;
    }

    public void setRunSteps(int runSteps) {
        this.runSteps = runSteps;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public void setWalkSteps(int walkSteps) {
        this.walkSteps = walkSteps;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<BackendPedoHour> getStepHours() {
        return stepsPerHour;
    }

    public void setStepHours(List<BackendPedoHour> stepsPerHour) {
        this.stepsPerHour = stepsPerHour;
    }

    public long getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void setEventTimeStamp(long eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }
}
