/*
 * Gson model of a highscore submission with country, Unix timestamp, points and a hash. The
 * constructor sets all four together, and each can later be changed by its setter.
 */
package de.st.swatchtouchtwo.api.model.highscore;

import com.google.gson.annotations.SerializedName;

public class HighscoreEvent {

    public HighscoreEvent(String country, long timestamp, int points, String hash) {
        this.mCountry = country;
        this.mTimestamp = timestamp;
        this.mPoints = points;
        this.mHash = hash;
    }

    @SerializedName("Country")
    private String mCountry;

    /**
     * Written under the key UnixTimeStamp; the long is sent as given, with no unit conversion
     * here.
     */
    @SerializedName("UnixTimeStamp")
    private long mTimestamp;

    @SerializedName("Points")
    private int mPoints;

    /**
     * The hash travels with the other values exactly as given; this class neither computes nor
     * checks it.
     */
    @SerializedName("Hash")
    private String mHash;

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public int getPoints() {
        return mPoints;
    }

    public void setPoints(int points) {
        this.mPoints = points;
    }

    public String getHash() {
        return mHash;
    }

    public void setHash(String hash) {
        this.mHash = hash;
    }
}
