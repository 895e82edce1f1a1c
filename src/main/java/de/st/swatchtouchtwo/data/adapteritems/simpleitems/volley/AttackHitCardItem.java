/*
 * Card item for volley attack hits: gives SimpleCardItem a new AttackHitCardStyle and the caller's
 * action, and answers true to both monster hooks.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.NoUnitData;

public class AttackHitCardItem extends SimpleCardItem<NoUnitData>
{
	public AttackHitCardItem(BaseActionCardItem.SimpleCardAction action)
	{
		super(new AttackHitCardStyle(), action);
	}

	/**
	 * Accepts only text that parses as a non-negative int: "12" passes, while "-3", "abc", null
	 * and the overflowing "2147483648" all end in false.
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
		return R.array.card_titles_attack_hits;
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
