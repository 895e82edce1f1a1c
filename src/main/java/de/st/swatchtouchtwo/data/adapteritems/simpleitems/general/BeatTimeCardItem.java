/*
 * Shows the current beat time as one unitless value on a general-style card with no monster
 * images. Each refresh first runs the base update, then passes a one-element list built from
 * TimeHelper.getCurrentBeatTime to setCardData.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.general;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;
import de.st.swatchtouchtwo.data.adapteritems.style.GeneralCardStyle;
import de.st.swatchtouchtwo.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class BeatTimeCardItem extends SimpleCardItem<NoUnitData>{
    public BeatTimeCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new GeneralCardStyle(), action);
        // The refresh period is given in seconds.
        setUpdatePeriod(24*60*60);//86400sec = 1 day
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.card_title_beat_time;
    }

    @Override
    protected boolean isValidValue(String val) {
        try {
            int value = Integer.valueOf(val);
            // Only 0 to 999 inclusive is valid, so "1000" and "-1" fail. Text that is not an int,
            // such as "12a" or "", throws NumberFormatException and returns false.
            return !((value < 0) | (value > 999));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean showMonsters() {
        return false;
    }

    @Override
    public boolean usePositionForMonsters() {
        return false;
    }

    @Override
    protected void updateData() {
        super.updateData();
        List<NoUnitData> data = new ArrayList<>(1);
        data.add(new NoUnitData(TimeHelper.getCurrentBeatTime()));
        setCardData(data);
    }
}
