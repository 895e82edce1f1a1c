/*
 * Holds one highscore response for the highscore list card and hands it out inside a wrapper.
 */
package de.st.swatchtouchtwo.data.adapteritems.fan;

import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponse;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponseWrapper;
import de.st.swatchtouchtwo.data.adapteritems.ItemData;

public class HighscoreListData implements ItemData {

    private HighscoreResponse mHighscoreResponse;

    public HighscoreListData(HighscoreResponse response) {
        mHighscoreResponse = response;
    }

    /**
     * A new wrapper is built on every call, even when the stored response is null.
     */
    public HighscoreResponseWrapper getWrappedHighscoreResponse() {
        return new HighscoreResponseWrapper(mHighscoreResponse);
    }
}
