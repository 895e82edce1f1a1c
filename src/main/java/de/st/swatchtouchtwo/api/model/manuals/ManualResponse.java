package de.st.swatchtouchtwo.api.model.manuals;

import java.util.List;

/**
 * The manual page entity.
 */
public class ManualResponse {

    /**
     * This field has no SerializedName, so under Gson's default naming the JSON key is the field
     * name itself.
     */
    private List<Manual> mManuals;

    /**
     * Get the list of manuals available at the manual page.
     * @return the list of manuals
     */
    public List<Manual> getManuals() {
        return mManuals;
    }
}
