/*
 * Highscore item data in points. Zero yields an empty value and unit, while 1500 formats through
 * the "%sPT" unit as "1500PT".
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleItemData;

public class HighscoreData implements SimpleItemData {

    private long mPoints = 0;

    public HighscoreData(long value) {
        mPoints = value;
    }

    @Override
    public String getValue() {
        return mPoints == 0 ? "" : String.valueOf(mPoints);
    }

    @Override
    public String getUnit() {
        return mPoints == 0 ? "" : "%sPT";
    }
}
