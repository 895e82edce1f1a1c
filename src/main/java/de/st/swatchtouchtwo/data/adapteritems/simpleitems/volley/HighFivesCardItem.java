/*
 * Card item for volley high fives: gives SimpleCardItem a new HighFivesCardStyle and the action,
 * and answers false to showMonsters but true to usePositionForMonsters.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;

public class HighFivesCardItem extends SimpleCardItem<NoUnitData>
{
	public HighFivesCardItem(BaseActionCardItem.SimpleCardAction action)
	{
		super(new HighFivesCardStyle(), action);
	}

	/**
	 * Parse failure, including null or overflow, returns false; otherwise "0" and "7" pass and
	 * "-1" fails.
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
		return R.array.card_titles_high_fives;
	}

	public boolean showMonsters()
	{
		return false;
	}

	public boolean usePositionForMonsters()
	{
		return true;
	}
}
