/*
 * Supplies the pairing hint for the "two" variant: a title made of two string resources joined by
 * a space, a fixed instruction string and a fixed image. The image lookup ignores its context.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.content.Context;

import de.st.swatchtouchtwo.R;

public class ZeroTwoPairingInfo implements PairingInfo {
    @Override public String getTitle(Context context) {
        return context.getString(R.string.touch_zero_label)  + " " + context.getString(R.string.two);
    }

    @Override public String getDescription(Context context) {
        return context.getString(R.string.instruction_two_label);
    }

    @Override public int getImageRessourceId(Context context) {
        return R.drawable.hint_t02_1;
    }
}
