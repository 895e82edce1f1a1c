/*
 * Card item that holds HintsItemData entries in the general card style and lets callers look up
 * the Hint stored at a given position.
 */
package de.st.swatchtouchtwo.data.adapteritems.hints;

import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.GeneralCardStyle;
import de.st.swatchtouchtwo.ui.cards.hints.Hint;

public class HintsCardItem extends BaseActionCardItem<HintsItemData> {
    public HintsCardItem(SimpleCardAction action) {
        super(new GeneralCardStyle(), action);
    }

    /**
     * Returns null when getSingleItem yields no item for the position, so callers must handle a
     * missing hint.
     */
    public Hint getHintForPosition(int position) {
        HintsItemData itemData = getSingleItem(position);
        if (itemData != null) {
            return itemData.getHint();
        }
        return null;
    }

    @Override
    public int getTitleStringArrayId() {
        return 0;
    }
}
