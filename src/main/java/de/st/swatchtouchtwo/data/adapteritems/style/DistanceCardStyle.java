/*
 * Red activity style whose monster icons come from the distance-activity array.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;

public class DistanceCardStyle extends ActivityCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_distance_activity;
	}
}
