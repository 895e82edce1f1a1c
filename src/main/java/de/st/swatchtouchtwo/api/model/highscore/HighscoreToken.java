package de.st.swatchtouchtwo.api.model.highscore;

import com.google.gson.annotations.SerializedName;

import de.st.swatchtouchtwo.api.model.AbstractToken;

/**
 * Gson model of the highscore server's token response; getCombinedToken yields the token type
 * followed by the access token.
 */
public class HighscoreToken extends AbstractToken {

    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("expires_in")
    private int mExpiresIn;

    public int getExpiresIn() {
        return mExpiresIn;
    }

    @Override
    protected String getToken() {
        return mAccessToken;
    }
}
