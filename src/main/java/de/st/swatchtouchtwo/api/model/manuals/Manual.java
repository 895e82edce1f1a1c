package de.st.swatchtouchtwo.api.model.manuals;

import com.google.gson.annotations.SerializedName;

/**
 * The manual entity.
 */
public class Manual {

    /**
     * The JSON key "name" holds the language, and "url1" and "url2" hold the Touch Zero One and
     * Touch Zero Two manual links.
     */
    @SerializedName("name")
    private String mLanguage;

    @SerializedName("url1")
    private String mTouchZeroOneUrl;

    @SerializedName("url2")
    private String mTouchZeroTwoUrl;

    /**
     * Get the language.
     * @return the language
     */
    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Get the Touch Zero One manual url to download.
     * @return the url
     */
    public String getTouchZeroOneUrl() {
        return mTouchZeroOneUrl;
    }

    /**
     * Get the Touch Zero Two manual url to download.
     * @return the url
     */
    public String getTouchZeroTwoUrl() {
        return mTouchZeroTwoUrl;
    }
}
