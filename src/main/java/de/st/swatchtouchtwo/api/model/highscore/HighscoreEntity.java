/*
 * Gson model of one highscore row's name and points.
 */
package de.st.swatchtouchtwo.api.model.highscore;

import com.google.gson.annotations.SerializedName;

public class HighscoreEntity {

    @SerializedName("Name")
    private String mName;

    /**
     * Boxed Integer, so it stays null when Points is absent; callers that call intValue on it need
     * the value present.
     */
    @SerializedName("Points")
    private Integer mPoints;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Integer getPoints() {
        return mPoints;
    }

    public void setPoints(Integer points) {
        mPoints = points;
    }
}
