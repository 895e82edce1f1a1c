/*
 * Simple card for a rank number in the fan rank style. It reports that no monsters are shown.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.FanRankStyle;

public class FanRankSimpleCardItem extends SimpleCardItem<NoUnitData> {

    public FanRankSimpleCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new FanRankStyle(), action);
    }

    /**
     * A value is valid only if it parses as an int of zero or more. Anything else, such as "-1" or
     * "abc", makes getItemValue return an empty string.
     */
    @Override
    protected boolean isValidValue(String value) {
        int count;
        try {
            count = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return false;
        }
        return count >= 0;
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.card_title_rank;
    }

    @Override
    public boolean showMonsters() {
        return false;
    }

    @Override
    public boolean usePositionForMonsters() {
        return false;
    }
}
