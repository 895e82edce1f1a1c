/*
 * Base for step-counter cards: purple type colour, and 0 as the icon array id until a subclass
 * overrides it.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import android.content.Context;

import de.st.swatchtouchtwo.R;

public class PedoCardStyle extends BaseCardStyle
{
	@Override
	public int getTypeColor(Context context)
	{
		int color = context.getResources().getColor(R.color.purple);

		return color;
	}

	@Override
	public int getAnimationResId()
	{
		return 0;
	}
}
