/*
 * Red activity style with the kalories-activity icon array.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;

public class EnergyCardStyle extends ActivityCardStyle
{
	@Override
	public float getAnimationScale(final int valueToDisplay)
	{
		// Scale grows linearly with the value: a value of 2 gives 1.15 + 2 × 0.15 = 1.45.
		return super.getAnimationScale(valueToDisplay) + valueToDisplay * 0.15F;
	}

	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_kalories_activity;
	}
}
