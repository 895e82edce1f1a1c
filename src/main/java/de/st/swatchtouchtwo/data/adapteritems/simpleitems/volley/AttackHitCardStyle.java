/*
 * Yellow volley card style whose monster icons come from the attack-hits icon array.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.style.VolleyCardStyle;

public class AttackHitCardStyle extends VolleyCardStyle
{
	@Override
	public int getAnimationResId()
	{
		return R.array.icons_card_attack_hits;
	}
}
