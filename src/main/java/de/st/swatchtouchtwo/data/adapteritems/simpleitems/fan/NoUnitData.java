/*
 * Wraps a plain number for a simple list item: getValue gives its decimal text, so 42 becomes
 * "42", and getUnit supplies no unit text.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleItemData;

public class NoUnitData implements SimpleItemData {
    private long mValue;

    public NoUnitData(long value) {
        mValue = value;
    }

    @Override
    public String getValue() {
        return String.valueOf(mValue);
    }

    @Override
    public String getUnit() {
        return "";
    }
}
