/*
 * Distance card that keeps the parent's km/miles title choice and accept-all validation but is
 * drawn with the ZeroOne distance style.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.ZeroOneDistanceCardStyle;

public class ZeroOneDistanceCardItem extends DistanceCardItem{
    public ZeroOneDistanceCardItem() {
        // A null action is passed on.
        this(null);
    }

    public ZeroOneDistanceCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new ZeroOneDistanceCardStyle(), action);
    }
}
