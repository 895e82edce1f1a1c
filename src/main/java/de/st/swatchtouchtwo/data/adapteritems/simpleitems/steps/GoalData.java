/*
 * Holds a goal value and shows it with one decimal, paired with a percent unit pattern.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleItemData;

import java.text.DecimalFormat;

public class GoalData implements SimpleItemData {
    private long mValue = 0l;

    public GoalData(long value) {
        mValue = value;
    }

    @Override
    public String getValue() {
        double value = mValue;
        DecimalFormat format = new DecimalFormat("0.0");
        // Dividing by 10000 scales the stored value, so 456789 gives 45.6789, which is shown as
        // "45.7".
        return format.format(value / 10000d);
    }

    @Override
    public String getUnit() {
        // This is a format pattern: %s takes the value and %% yields a literal percent sign.
        return "%s%%";
    }
}
