/*
 * Picks a text size for a string length from a cached dimension array resource, scaled by 0.8.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems;

import android.content.Context;
import android.content.res.TypedArray;

import de.st.swatchtouchtwo.R;

public class TextSizeFactory {
    private static final float scale = 0.8f;

    private TypedArray mSizes;

    public TextSizeFactory() {
    }

    public float getTextSize(Context context, int stringLength) {
        if (mSizes == null) {
            mSizes = context.getResources().obtainTypedArray(R.array.simple_card_font_sizes);
        }

        // Length 5 maps to index 3. Lengths 0 to 2 use index 0, and long strings use the last
        // entry.
        int index = stringLength - 2;

        if (index < 0) {
            index = 0;
        }
        if (index >= mSizes.length()) {
            index = mSizes.length() - 1;
        }

        return mSizes.getDimension(index, 0) * scale;
    }
}
