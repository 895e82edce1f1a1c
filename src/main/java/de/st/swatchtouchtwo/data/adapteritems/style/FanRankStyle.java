/*
 * Fan style that uses the fan icon array.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.FanRankMonsterFactory;

public class FanRankStyle extends FanCardStyle
{
	public FanRankStyle()
	{
		// The superclass constructor has already built a BaseMonsterFactory; this replaces it with
		// a FanRankMonsterFactory.
		setMonsterIconFactory(new FanRankMonsterFactory(getAnimationResId()));
	}

	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_fan;
	}
}
