/*
 * Red activity style whose monster icons come from the steps-activity array.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;

public class ActivityStepsCardStyle extends ActivityCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_steps_activity;
	}
}
