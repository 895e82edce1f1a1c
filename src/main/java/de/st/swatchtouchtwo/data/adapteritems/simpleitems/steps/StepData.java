/*
 * Holds a step count and shows it unchanged with no unit.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleItemData;

public class StepData implements SimpleItemData {
    private long mValue = 0l;

    public StepData(long stepCount) {
        mValue = stepCount;
    }

    @Override
    public String getValue() {
        // No grouping separators are added, so 12345 shows as "12345".
        return String.valueOf(mValue);
    }

    @Override
    public String getUnit() {
        return "";
    }
}
