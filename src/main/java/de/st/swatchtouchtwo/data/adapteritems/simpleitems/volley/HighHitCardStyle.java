/*
 * Yellow volley card style that takes its monster icons from the high-hits icon array.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.style.VolleyCardStyle;

public class HighHitCardStyle extends VolleyCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_high_hits;
	}
}
