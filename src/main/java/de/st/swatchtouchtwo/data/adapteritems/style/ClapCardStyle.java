/*
 * Fan card style for claps using the claps icon array and a fixed scale of 1.15 + 0.35 = 1.5,
 * whatever the value.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;

public class ClapCardStyle extends FanCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_claps;
	}

	@Override
	public float getAnimationScale(final int valueToDisplay)
	{
		return CardStyle.DEFAULT_MONSTER_SCALE + 0.35F;
	}
}
