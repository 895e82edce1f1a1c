/*
 * Step card that keeps the parent's non-negative int validation and title but is drawn with the
 * ZeroOne steps style.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.ZeroOneStepsCardStyle;

public class ZeroOneStepCardItem extends StepCardItem {
    public ZeroOneStepCardItem() {
        // A null action is passed on.
        this(null);
    }

    public ZeroOneStepCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new ZeroOneStepsCardStyle(), action);
    }
}
