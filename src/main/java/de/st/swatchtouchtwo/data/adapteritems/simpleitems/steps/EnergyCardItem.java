/*
 * Card item for energy values, using the energy style, a fixed title array and monsters chosen by
 * position. The two-argument constructor lets subclasses such as ZeroOneEnergyCardItem pass their
 * own style.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;
import de.st.swatchtouchtwo.data.adapteritems.style.EnergyCardStyle;

public class EnergyCardItem extends SimpleCardItem<EnergyData> {
    public EnergyCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new EnergyCardStyle(), action);
    }

    public EnergyCardItem(BaseCardStyle style, BaseActionCardItem.SimpleCardAction action) {
        super(style, action);
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.card_titles_energy;
    }

    @Override
    protected boolean isValidValue(String val) {
        // No check is made, so any string, including an empty one, counts as valid.
        return true;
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
