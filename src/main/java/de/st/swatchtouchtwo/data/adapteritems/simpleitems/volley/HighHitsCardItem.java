/*
 * Card item for volley high hits: gives SimpleCardItem a new HighHitCardStyle and the action, and
 * answers true to both monster hooks.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;

public class HighHitsCardItem extends SimpleCardItem<NoUnitData>
{
	public HighHitsCardItem(BaseActionCardItem.SimpleCardAction action)
	{
		super(new HighHitCardStyle(), action);
	}

	/**
	 * Valid means a parseable int of at least zero: "5" passes; "5.0", " 5", null and "-5" fail.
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
		return R.array.card_titles_high_hits;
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
