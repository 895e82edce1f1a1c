/*
 * Base for fan cards: green type colour, and 0 as the icon array id until a subclass such as
 * ClapCardStyle overrides it.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import android.content.Context;

import de.st.swatchtouchtwo.R;

public class FanCardStyle extends BaseCardStyle
{
	@Override
	public int getTypeColor(Context context)
	{
		int color = context.getResources().getColor(R.color.green);

		return color;
	}

	@Override
	public int getAnimationResId()
	{
		return 0;
	}
}
