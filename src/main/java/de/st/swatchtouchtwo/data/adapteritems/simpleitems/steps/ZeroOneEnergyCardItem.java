/*
 * Energy card that keeps the parent's title, validation and monster settings but is drawn with the
 * ZeroOne energy style.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.ZeroOneEnergyCardStyle;

public class ZeroOneEnergyCardItem extends EnergyCardItem {
    public ZeroOneEnergyCardItem() {
        // A null action is passed on.
        this(null);
    }

    public ZeroOneEnergyCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new ZeroOneEnergyCardStyle(), action);
    }
}
