/*
 * Volley card style for energy; its monster icons come from the same attack-hits array that
 * AttackHitCardStyle uses.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.volley;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.style.VolleyCardStyle;

public class VolleyEnergyCardStyle extends VolleyCardStyle
{
    @Override
    public int getAnimationResId()
    {
        return R.array.icons_card_attack_hits;
    }
}
