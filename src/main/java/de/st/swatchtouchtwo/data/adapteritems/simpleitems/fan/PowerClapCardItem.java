/*
 * Simple card for a power clap count. It shares the clap card style with ClapCardItem and reports
 * that monsters are shown and chosen by position.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.ClapCardStyle;

public class PowerClapCardItem extends SimpleCardItem<NoUnitData> {

    public PowerClapCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new ClapCardStyle(), action);
    }

    /**
     * Valid values parse as an int of at least zero. A failed parse or a negative count returns
     * false, which makes getItemValue yield an empty string.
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
        return R.array.card_titles_power_clap_count;
    }

    @Override
    public boolean showMonsters() {
        return true;
    }

    @Override
    public boolean usePositionForMonsters() {
        return true;
    }
}
