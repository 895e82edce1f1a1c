package de.st.swatchtouchtwo.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an error body of the auth and backup servers; its description is the text shown to
 * the user.
 */
public class BaseErrorResponse {

    @SerializedName("error_description")
    private String mErrorDescription;

    public String getErrorDescription() {
        return mErrorDescription;
    }
}
