/*
 * Card item for distance values, with monster images placed by position. The title array is chosen
 * on each call from the last synced device settings. A second constructor lets subclasses such as
 * ZeroOneDistanceCardItem supply their own style.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;
import de.st.swatchtouchtwo.data.adapteritems.style.DistanceCardStyle;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;

public class DistanceCardItem extends SimpleCardItem<DistanceData> {
    public DistanceCardItem(BaseActionCardItem.SimpleCardAction action) {
        super(new DistanceCardStyle(), action);
    }

    public DistanceCardItem(BaseCardStyle style, BaseActionCardItem.SimpleCardAction action) {
        super(style, action);
    }

    @Override
    public int getTitleStringArrayId() {
        // The settings are loaded from the database on every call, so the title follows the most
        // recently synced settings. A true distance format selects the kilometre titles and false
        // selects the miles titles.
        SettingsWrapper wrapper = new SettingsWrapper(DataManager.getInstance().loadLastSyncedDeviceSettingsFromDb());
        if(wrapper.getDistanceFormat()){
            return R.array.card_titles_distance_km;
        }else{
            return R.array.card_titles_distance_miles;
        }
    }

    @Override
    protected boolean isValidValue(String val) {
        // No check is made; any string is valid.
        return true;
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
