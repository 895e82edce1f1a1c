/*
 * Rank item data holding a long. The unit "#%s" is used as a format pattern, so value 7 displays
 * as "#7".
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleItemData;

public class FanRankData implements SimpleItemData {
    private long mValue;


    public FanRankData(long value) {
        mValue = value;
    }

    @Override
    public String getValue() {
        return String.valueOf(mValue);
    }

    @Override
    public String getUnit() {
        return "#%s";
    }
}
