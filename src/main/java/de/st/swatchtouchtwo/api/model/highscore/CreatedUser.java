/*
 * Gson model carrying the user name returned under the UserName key, with a getter and setter.
 */
package de.st.swatchtouchtwo.api.model.highscore;

import com.google.gson.annotations.SerializedName;

public class CreatedUser {


    @SerializedName("UserName")
    private String mUserName;

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
