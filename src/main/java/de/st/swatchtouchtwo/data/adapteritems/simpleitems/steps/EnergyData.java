/*
 * Wraps an energy value and shows it as a whole number with no unit.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleItemData;

public class EnergyData implements SimpleItemData {
    private float mValue = 0f;

    public EnergyData(float value) {
        mValue = value;
    }

    @Override
    public String getValue() {
        // The int cast drops the fraction toward zero, so 12.9 shows as "12" and -0.5 as "0".
        return String.valueOf((((int) mValue)));
    }

    @Override
    public String getUnit() {
        return "";
    }
}
