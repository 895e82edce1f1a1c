/*
 * Card item for step counts, using the activity steps style and monsters chosen by position. The
 * no-argument constructor passes a null action, and the style-taking constructor lets subclasses
 * such as ZeroOneStepCardItem change the look.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.ActivityStepsCardStyle;
import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;

public class StepCardItem extends SimpleCardItem<StepData> {
    public StepCardItem() {
        this(null);
    }

    public StepCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new ActivityStepsCardStyle(), action);
    }

    public StepCardItem(BaseCardStyle style, BaseActionCardItem.SimpleCardAction action) {
        super(style, action);
    }

    @Override
    protected boolean isValidValue(String value) {
        try {
            // Empty text, decimals such as "1.5", and numbers outside int range throw
            // NumberFormatException and are reported invalid. "-3" parses but fails the
            // non-negative check.
            int v = Integer.valueOf(value);
            return v >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.card_titles_steps;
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
