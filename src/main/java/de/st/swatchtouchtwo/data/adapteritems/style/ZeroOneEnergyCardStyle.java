/*
 * Purple pedo style with the kalories-steps icon array.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;

public class ZeroOneEnergyCardStyle extends PedoCardStyle
{
	@Override
	public float getAnimationScale(final int valueToDisplay)
	{
		// Scale rises by 0.15 per unit: a value of 4 gives 1.15 + 0.6 = 1.75.
		return super.getAnimationScale(valueToDisplay) + valueToDisplay * 0.15F;
	}

	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_kalories_steps;
	}
}
