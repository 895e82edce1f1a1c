/*
 * Supplies the pairing hint for the "one" variant: a title made of two string resources joined by
 * a space, a fixed instruction string and a fixed image. The image lookup ignores its context.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.content.Context;

import de.st.swatchtouchtwo.R;

public class ZeroOnePairingInfo implements PairingInfo {
    @Override public String getTitle(Context context) {
        return context.getString(R.string.touch_zero_label)  + " " + context.getString(R.string.one);
    }

    @Override public String getDescription(Context context) {
        return context.getString(R.string.instruction_one_label);
    }

    @Override public int getImageRessourceId(Context context) {
        return R.drawable.hint_t01_5;
    }
}
