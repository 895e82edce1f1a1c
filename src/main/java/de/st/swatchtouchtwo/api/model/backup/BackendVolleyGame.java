/*
 * Gson model of a volley game record for backup, holding its duration, a list of hits and an event
 * timestamp.
 */
package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BackendVolleyGame {

    @SerializedName("GameDuration")
    private int gameDuration;

    /**
     * Starts empty, so a record built by the default constructor or read without VolleyHits holds
     * an empty list. The getter returns this same list.
     */
    @SerializedName("VolleyHits")
    private List<BackendVolleyHit> volleyHits = new ArrayList<>();

    @SerializedName("EventTimeStamp")
    private long eventTimeStamp;

    public int getGameDuration() {
        return gameDuration;
    }

    public void setGameDuration(int gameDuration) {
        this.gameDuration = gameDuration;
    }

    public List<BackendVolleyHit> getVolleyHits() {
        return volleyHits;
    }

    public void setVolleyHits(List<BackendVolleyHit> volleyHits) {
        this.volleyHits = volleyHits;
    }

    public long getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void setEventTimeStamp(long eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }
}
