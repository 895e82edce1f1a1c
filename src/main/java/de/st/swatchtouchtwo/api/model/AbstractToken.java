/*
 * Holds the token type read from JSON and joins it with the token a subclass supplies, separated
 * by one space.
 */
package de.st.swatchtouchtwo.api.model;

import com.google.gson.annotations.SerializedName;

public abstract class AbstractToken {

    @SerializedName("token_type")
    private String mTokenType;

    public String getCombinedToken() {
        return mTokenType + " " + getToken();
    }

    protected abstract String getToken();
}
