/*
 * Holds a raw distance and formats it with two decimals, in kilometres or in miles.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleItemData;
import de.st.swatchtouchtwo.util.UnitHelper;

import java.text.DecimalFormat;

public class DistanceData implements SimpleItemData {
    private float mValue = 0f;
    private boolean mFormatEu;

    public DistanceData(float distance, boolean formatEu) {
        mValue = distance;
        mFormatEu = formatEu;
    }

    @Override
    public String getValue() {
        // The raw value is divided by 1000 and treated as kilometres. For example, 1500 becomes
        // 1.50, or is first converted by kmToMiles when formatEu is false; the separator follows
        // the default locale.
        double value = mValue / 1000d;
        if (!mFormatEu)
            value = UnitHelper.kmToMiles((float) value);
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(value);
    }

    @Override
    public String getUnit() {
        return "";
    }
}
