/*
 * Fan card style for laolas using the laolas icon array and a fixed scale of 1.15 + 0.15 = 1.30,
 * whatever the value.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;

public class LaolaCardStyle extends FanCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_laolas;
	}

	@Override
	public float getAnimationScale(final int valueToDisplay)
	{
		return CardStyle.DEFAULT_MONSTER_SCALE + 0.15F;
	}
}
