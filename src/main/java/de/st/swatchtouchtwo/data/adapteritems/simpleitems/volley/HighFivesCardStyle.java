/*
 * Volley card style for high fives; its monster icons come from the high-hits icon array.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.style.VolleyCardStyle;

public class HighFivesCardStyle extends VolleyCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_high_hits;
	}
}
