/*
 * Purple pedo style whose monster icons come from the steps-steps array.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;

public class ZeroOneStepsCardStyle extends PedoCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_steps_steps;
	}
}
