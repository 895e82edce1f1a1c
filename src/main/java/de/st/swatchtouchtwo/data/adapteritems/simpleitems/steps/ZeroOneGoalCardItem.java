/*
 * Goal card that keeps the parent's title, validation and non-positional monsters but is drawn
 * with the ZeroOne goal style.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.ZeroOneGoalCardStyle;

public class ZeroOneGoalCardItem extends GoalCardItem {
    public ZeroOneGoalCardItem() {
        // A null action is passed on.
        this(null);
    }

    public ZeroOneGoalCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new ZeroOneGoalCardStyle(), action);
    }
}
