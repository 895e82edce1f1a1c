/*
 * Item data wrapping one Hint, which is set at construction and read back unchanged by getHint.
 */
package de.st.swatchtouchtwo.data.adapteritems.hints;

import de.st.swatchtouchtwo.data.adapteritems.ItemData;
import de.st.swatchtouchtwo.ui.cards.hints.Hint;

public class HintsItemData implements ItemData {
    private Hint mHint;

    public HintsItemData(Hint hint) {
        mHint = hint;
    }

    public Hint getHint() {
        return mHint;
    }
}
