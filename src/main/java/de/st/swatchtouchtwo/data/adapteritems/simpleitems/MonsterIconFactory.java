/*
 * Contract for picking a drawable from an integer value and a Context.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface MonsterIconFactory {
    Drawable getMonsterForValue(Context context, int position);
}
