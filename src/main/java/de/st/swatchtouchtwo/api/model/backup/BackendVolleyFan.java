/*
 * Gson model of a volley fan record for backup, holding average clap power, clap count, power and
 * an event timestamp, each with a getter and setter.
 */
package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

public class BackendVolleyFan {

    @SerializedName("ClapsAvgPower")
    private int clapsAvgPower;

    @SerializedName("ClapsCount")
    private int clapsCount;

    @SerializedName("Power")
    private int power;

    /**
     * Held as a long and passed through unchanged, with no unit conversion in this class.
     */
    @SerializedName("EventTimeStamp")
    private long eventTimeStamp;

    public int getClapsAvgPower() {
        return clapsAvgPower;
    }

    public void setClapsAvgPower(int clapsAvgPower) {
        this.clapsAvgPower = clapsAvgPower;
    }

    public int getClapsCount() {
        return clapsCount;
    }

    public void setClapsCount(int clapsCount) {
        this.clapsCount = clapsCount;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public long getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void setEventTimeStamp(long eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }
}
