/*
 * Picks a rank drawable by value bands rather than using the value as an index.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.BaseMonsterFactory;

public class FanRankMonsterFactory extends BaseMonsterFactory {
    public FanRankMonsterFactory(int animationResID) {
        super(animationResID);
    }

    @Override
    public Drawable getMonsterForValue(Context context, int value) {
        // Values up to 10 (negatives included) give index 3, 11 to 20 give index 2, 21 to 30 give
        // index 1, and anything above 30 gives index 0. Indexes past the end of a short array
        // clamp to its last entry.
        if (value <= 10) {
          return  getMonsterForPosition(context, 3);
        }

        if (value <= 20) {
            return getMonsterForPosition(context, 2);
        }

        if (value <= 30) {
            return getMonsterForPosition(context, 1);
        }

        return getMonsterForPosition(context, 0);
    }
}
