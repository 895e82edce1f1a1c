/*
 * Base for activity cards: red type colour, and 0 as the icon array id until a subclass overrides
 * getAnimationResId.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import android.content.Context;

import de.st.swatchtouchtwo.R;

public class ActivityCardStyle extends BaseCardStyle
{
	@Override
	public int getTypeColor(Context context)
	{
		int color = context.getResources().getColor(R.color.red);

		return color;
	}

	@Override
	public int getAnimationResId()
	{
		return 0;
	}
}
