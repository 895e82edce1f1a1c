/*
 * Light-blue card style that returns 0 as its icon array id, which the base constructor hands to
 * its default monster factory.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import android.content.Context;

import de.st.swatchtouchtwo.R;

public class GeneralCardStyle extends BaseCardStyle
{
	@Override
	public int getTypeColor(Context context)
	{
		int color = context.getResources().getColor(R.color.light_blue);

		return color;
	}

	@Override
	public int getAnimationResId()
	{
		return 0;
	}
}
