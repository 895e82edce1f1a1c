/*
 * Card item for volley energy: gives SimpleCardItem a new VolleyEnergyCardStyle and the action,
 * titles come from the volley kcal array, and it answers false to showMonsters but true to
 * usePositionForMonsters.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;

public class VolleyEnergyCardItem extends SimpleCardItem<NoUnitData>
{
    public VolleyEnergyCardItem(BaseActionCardItem.SimpleCardAction action)
    {
        super(new VolleyEnergyCardStyle(), action);
    }

    @Override
    protected boolean isValidValue(String value)
    {
        int parsedValue;
        try
        {
            parsedValue = Integer.valueOf(value);
        }
        catch (NumberFormatException e)
        {
            return false;
        }

        return parsedValue >= 0;
    }

    @Override
    public int getTitleStringArrayId()
    {
        return R.array.card_titles_volley_kcal;
    }

    @Override
    public boolean showMonsters()
    {
        return false;
    }

    @Override
    public boolean usePositionForMonsters()
    {
        return true;
    }
}
