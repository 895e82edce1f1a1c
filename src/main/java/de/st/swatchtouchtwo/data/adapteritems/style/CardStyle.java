/*
 * Contract each card style meets: type colour, icon array id, animation position and a
 * value-dependent scale, with 1.15 as the default scale.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import android.content.Context;

public interface CardStyle
{
	public float DEFAULT_MONSTER_SCALE = 1.15F;

	int getTypeColor(Context context);

	int getAnimationResId();

	AnimationPosition getAnimationPosition();

	public float getAnimationScale(final int valueToDisplay);

	enum AnimationPosition
	{
		LEFT, MIDDLE, RIGHT
	}
}
