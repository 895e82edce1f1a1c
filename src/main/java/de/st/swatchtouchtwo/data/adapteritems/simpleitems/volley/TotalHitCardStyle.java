package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.style.VolleyCardStyle;

/**
 * Volley card whose monsters come from the total-hit icon array.
 */
public class TotalHitCardStyle extends VolleyCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_total_hits;
	}
}
