/*
 * Maps a displayed value to a monster drawable through a swappable MonsterIconFactory, picks a
 * random animation position and keeps the default scale.
 */
package de.st.swatchtouchtwo.data.adapteritems.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.BaseMonsterFactory;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.MonsterIconFactory;

import hugo.weaving.DebugLog;

import java.util.Random;

public abstract class BaseCardStyle implements CardStyle
{
	private MonsterIconFactory mMonsterIconFactory;

	/**
	 * Runs before any subclass constructor body, so an overriding getAnimationResId cannot rely on
	 * subclass fields; GoalCardStyle and others later swap this factory.
	 */
	public BaseCardStyle()
	{
		mMonsterIconFactory = new BaseMonsterFactory(getAnimationResId());
	}

	public void setMonsterIconFactory(MonsterIconFactory monsterIconFactory)
	{
		mMonsterIconFactory = monsterIconFactory;
	}

	@Override
	public AnimationPosition getAnimationPosition()
	{
		return getRandomizedAnimationPosition();
	}

	@DebugLog
	public static AnimationPosition getRandomizedAnimationPosition()
	{
		// nextInt(3) yields 0 to 2, so LEFT, MIDDLE and RIGHT are equally likely and two calls can
		// differ.
		Random rand = new Random();

		int randomNum = rand.nextInt((AnimationPosition.values().length));

		return AnimationPosition.values()[randomNum];
	}

	public Drawable getMonsterForValue(final Context context, final int valueToDisplay)
	{
		return mMonsterIconFactory.getMonsterForValue(context, valueToDisplay);
	}

	@Override
	public float getAnimationScale(final int valueToDisplay)
	{
		return CardStyle.DEFAULT_MONSTER_SCALE;
	}
}
