/*
 * Registration request body with user name, password and email, serialized under lowercase keys.
 */
package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

public class RegisterUser {

    @SerializedName("username")
    private String mUserName;

    @SerializedName("password")
    private String mPassword;

    @SerializedName("email")
    private String mEmail;

    /**
     * Each field starts as an empty string and takes its argument only when that argument is
     * non-null. An object built here therefore never holds null, and Gson, which skips null fields
     * by default, always writes all three keys.
     */
    public RegisterUser(String userName, String password, String email) {
        this.mUserName = "";
        this.mPassword = "";
        this.mEmail = "";
        if (userName != null) {
            this.mUserName = userName;
        }
        if (password != null) {
            this.mPassword = password;
        }
        if (email != null) {
            this.mEmail = email;
        }
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getEmail() {
        return mEmail;
    }
}
