/*
 * Gson model of a fan session record for backup, holding clap statistics, game duration, laola
 * count, a list of per-time heat entries and an event timestamp. All values are plain fields with
 * getters and setters, with no validation and no derived values.
 */
package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BackendFan {

    @SerializedName("ClapsAvgPower")
    private int clapsAvgPower;

    @SerializedName("ClapsCount")
    private int clapsCount;

    @SerializedName("ClapsPerformance")
    private int clapsPerformance;

    @SerializedName("GameDuration")
    private int gameDuration;

    @SerializedName("EventTimeStamp")
    private long eventTimeStamp;

    @SerializedName("LaolaCount")
    private int laolaCount;

    @SerializedName("ClapTime")
    private int clapTime;

    /**
     * The JSON key ClapsPerTime maps to fanHeats. The list starts empty, so a record built by the
     * default constructor or read without that key holds an empty list, not null.
     */
    @SerializedName("ClapsPerTime")
    private List<BackendFanHeat> fanHeats = new ArrayList<>();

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

    public int getClapsPerformance() {
        return clapsPerformance;
    }

    public void setClapsPerformance(int clapsPerformance) {
        this.clapsPerformance = clapsPerformance;
    }

    public int getClapTime() {
        return clapTime;
    }

    public void setClapTime(int clapTime) {
        this.clapTime = clapTime;
    }

    public int getGameDuration() {
        return gameDuration;
    }

    public void setGameDuration(int gameDuration) {
        this.gameDuration = gameDuration;
    }

    public int getLaolaCount() {
        return laolaCount;
    }

    public void setLaolaCount(int laolaCount) {
        this.laolaCount = laolaCount;
    }

    /**
     * Hands out the stored list itself, so adding to it changes this record.
     */
    public List<BackendFanHeat> getFanHeats() {
        return fanHeats;
    }

    /**
     * Stores the given reference as is, null included, and getFanHeats then returns that same
     * value.
     */
    public void setFanHeats(List<BackendFanHeat> fanHeats) {
        this.fanHeats = fanHeats;
    }

    public long getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void setEventTimeStamp(long eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }
}
