/*
 * Maps a value to one of nine monster positions in bands of ten. The image lookup is left to the
 * inherited getMonsterForPosition, and the monster set count is passed to the base class.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.BaseMonsterFactory;

public class GoalMonsterFactory extends BaseMonsterFactory {
    public GoalMonsterFactory(int monsterSets) {
        super(monsterSets);
    }

    @Override
    public Drawable getMonsterForValue(Context context, int value) {
        // Checks run from the highest band down, and the first match wins: 90 and up gives
        // position 8, 80–89 gives 7, and so on to 20–29 giving 1. Values 0–19 give position 0, and
        // negatives return null. For example, 45 fails every check above 39 and matches that one,
        // giving position 3.
        if (value > 89) {
            return getMonsterForPosition(context, 8);
        }
        if (value > 79) {
            return getMonsterForPosition(context, 7);
        }
        if (value > 69) {
            return getMonsterForPosition(context, 6);
        }
        if (value > 59) {
            return getMonsterForPosition(context, 5);
        }
        if (value > 49) {
            return getMonsterForPosition(context, 4);
        }
        if (value > 39) {
            return getMonsterForPosition(context, 3);
        }
        if (value > 29) {
            return getMonsterForPosition(context, 2);
        }
        if (value > 19) {
            return getMonsterForPosition(context, 1);
        }
        if (value >= 0) {
            return getMonsterForPosition(context, 0);
        }
        return null;//value < 0
    }
}
