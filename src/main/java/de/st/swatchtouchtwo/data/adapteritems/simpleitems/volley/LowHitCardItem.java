/*
 * Card item for volley low hits: gives SimpleCardItem a new LowHitCardStyle and the action, and
 * answers true to both monster hooks.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;

public class LowHitCardItem extends SimpleCardItem<NoUnitData>
{
	public LowHitCardItem(BaseActionCardItem.SimpleCardAction action)
	{
		super(new LowHitCardStyle(), action);
	}

	/**
	 * A NumberFormatException, also thrown for null or values beyond int range, yields false; "0"
	 * passes, "-2" fails.
	 */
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

	public int getTitleStringArrayId()
	{
		return R.array.card_titles_low_hits;
	}

	public boolean showMonsters()
	{
		return true;
	}

	public boolean usePositionForMonsters()
	{
		return true;
	}
}
