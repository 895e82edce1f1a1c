/*
 * Purple pedo style for goal cards using the goal-steps icon array.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.GoalMonsterFactory;

public class ZeroOneGoalCardStyle extends PedoCardStyle
{
	public ZeroOneGoalCardStyle()
	{
		// Replaces the BaseMonsterFactory built by the superclass constructor with a
		// GoalMonsterFactory over the goal-steps array.
		setMonsterIconFactory(new GoalMonsterFactory(getAnimationResId()));
	}

	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_goal_steps;
	}
}
