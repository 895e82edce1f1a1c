/*
 * Red activity style for goal cards using the goal icon array.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.GoalMonsterFactory;

public class GoalCardStyle extends ActivityCardStyle
{
	public GoalCardStyle()
	{
		// Replaces the BaseMonsterFactory set by the superclass constructor with a
		// GoalMonsterFactory over the same array.
		setMonsterIconFactory(new GoalMonsterFactory(getAnimationResId()));
	}

	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_goal;
	}
}
