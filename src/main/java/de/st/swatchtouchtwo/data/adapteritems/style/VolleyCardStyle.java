/*
 * Base for volley cards: yellow type colour, and 0 as the icon array id until a subclass in the
 * volley package overrides it.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import android.content.Context;

import de.st.swatchtouchtwo.R;

public class VolleyCardStyle extends BaseCardStyle
{
	@Override
	public int getTypeColor(Context context)
	{
		int color = context.getResources().getColor(R.color.yellow);

		return color;
	}

	@Override
	public int getAnimationResId()
	{
		return 0;
	}
}
