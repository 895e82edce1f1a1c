/*
 * Gson-mapped token response whose access token feeds the base class's combined token string, with
 * the other fields exposed read-only through getters.
 */
package de.st.swatchtouchtwo.api.model.auth;

import com.google.gson.annotations.SerializedName;

import de.st.swatchtouchtwo.api.model.AbstractToken;

public class AuthToken extends AbstractToken {

    @SerializedName("access_token")
    private String mAccessToken;

    /**
     * Lifetime as sent under expires_in; as an int with no initializer it stays 0 when the key is
     * absent.
     */
    @SerializedName("expires_in")
    private int mExpiresIn;

    @SerializedName("userName")
    private String mUserName;

    /**
     * Issue time kept as the raw JSON string with no parsing, read back through getIssues.
     */
    @SerializedName("issued")
    private String mIssues;

    @SerializedName("expires")
    private String mExpires;

    @SerializedName("clientId")
    private String mClientId;

    @SerializedName("refresh_token")
    private String mRefreshToken;

    public String getAccessToken() {
        return mAccessToken;
    }

    public int getExpiresIn() {
        return mExpiresIn;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getIssues() {
        return mIssues;
    }

    public String getExpires() {
        return mExpires;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    @Override
    protected String getToken() {
        return mAccessToken;
    }
}
