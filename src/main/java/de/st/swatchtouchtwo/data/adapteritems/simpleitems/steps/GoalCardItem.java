/*
 * Card item for goal progress with the goal card style. Monsters are shown, but unlike the other
 * step cards they are not picked by position. The no-argument constructor passes a null action,
 * and the style-taking constructor serves subclasses.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;
import de.st.swatchtouchtwo.data.adapteritems.style.GoalCardStyle;

public class GoalCardItem extends SimpleCardItem<GoalData> {
    public GoalCardItem() {
        this(null);
    }

    public GoalCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new GoalCardStyle(), action);
    }

    public GoalCardItem(BaseCardStyle style, BaseActionCardItem.SimpleCardAction action) {
        super(style, action);
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.card_title_goal;
    }

    @Override
    protected boolean isValidValue(String val) {
        // Every value string is accepted without parsing.
        return true;
    }

    @Override
    public boolean showMonsters() {
        return true;
    }

    @Override
    public boolean usePositionForMonsters() {
        return false;
    }
}
