/*
 * Gson model of highscore user info with a key, user name, display name and achievements value,
 * each with a getter and setter.
 */
package de.st.swatchtouchtwo.api.model.highscore;

import com.google.gson.annotations.SerializedName;

public class HighscoreUserInfo {

    /**
     * Held as an opaque string; nothing in this class reads or checks its content.
     */
    @SerializedName("Key")
    private String mKey;

    @SerializedName("UserName")
    private String mUserName;

    @SerializedName("DisplayName")
    private String mDisplayName;

    /**
     * A long that stays 0 when the JSON omits Achivements.
     */
    @SerializedName("Achivements")
    private long mAchivements;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public long getAchivements() {
        return mAchivements;
    }

    public void setAchivements(long achivements) {
        mAchivements = achivements;
    }
}
