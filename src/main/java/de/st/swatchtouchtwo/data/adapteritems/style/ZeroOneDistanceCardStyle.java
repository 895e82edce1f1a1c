/*
 * Purple pedo style whose monster icons come from the distance-steps array.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;

public class ZeroOneDistanceCardStyle extends PedoCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_distance_steps;
	}
}
