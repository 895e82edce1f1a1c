/*
 * Maps an index to a drawable from a typed array resource whose id is given at construction. The
 * array is read on first use and kept afterwards. Index lookups are clamped to its bounds, and
 * getMonsterForValue uses the value itself as the index.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import timber.log.Timber;

public class BaseMonsterFactory implements MonsterIconFactory {
    private int mAnimationResID = -1;

    private TypedArray mDrawableIds = null;

    public BaseMonsterFactory(int animationResID) {
        mAnimationResID = animationResID;
    }

    /**
     * Returns null when the array could not be read or is empty. Otherwise, with five entries,
     * position -2 gives the first drawable and position 9 gives the last one (index 4).
     */
    protected Drawable getMonsterForPosition(Context context, int position) {

        checkTypedArray(context);

        if (mDrawableIds == null || mDrawableIds.length() == 0) {
            return null;
        }

        Drawable resourceID = null;

        if (position < 0) {
            resourceID = mDrawableIds.getDrawable(0);
        } else if (position > mDrawableIds.length() - 1) {
            resourceID = mDrawableIds.getDrawable(mDrawableIds.length() - 1);
        } else {
            resourceID = mDrawableIds.getDrawable(position);
        }

        return resourceID;
    }

    public int getMonsterCount(Context context) {
        /** already read the typedarry? */
        checkTypedArray(context);
        return ((mDrawableIds != null) && (mDrawableIds.length() != 0))
                ? mDrawableIds.length()
                : 0;
    }

    /**
     * If the resource is missing, the field stays null, so the read is tried again on the next
     * call.
     */
    private void checkTypedArray(Context context) {
        /** already read the typedarry? */
        if (mDrawableIds == null) {
            try {
                mDrawableIds = context.getResources().obtainTypedArray(mAnimationResID);
            } catch (Resources.NotFoundException e) {
                Timber.d("getDrawableIdForPosition - TypeArray with id " + "%d not found.",
                        mAnimationResID);
            }
        }
    }

    @Override
    public Drawable getMonsterForValue(Context context, int value) {
        return getMonsterForPosition(context, value);
    }
}
