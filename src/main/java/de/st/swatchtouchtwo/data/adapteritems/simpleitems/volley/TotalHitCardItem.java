/*
 * Card item for volley total hits: gives SimpleCardItem a new TotalHitCardStyle and the action,
 * and answers true to both monster hooks.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;

public class TotalHitCardItem extends SimpleCardItem<NoUnitData>
{
	public TotalHitCardItem(BaseActionCardItem.SimpleCardAction action)
	{
		super(new TotalHitCardStyle(), action);
	}

	/**
	 * Only non-negative int text is valid: "30" passes; "x", null, "-1" and "9999999999"
	 * (overflow) fail.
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
		return R.array.card_titles_total_hits;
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
