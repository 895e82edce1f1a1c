/*
 * Loads typefaces from app assets and caches them by asset path in a static map, so each font file
 * is created once and shared by every FontProvider instance.
 */
package de.st.swatchtouchtwo.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;

public class FontProvider {
    public static final int FONT_SWATCH_REGULAR = 0;
    public static final int FONT_SWATCH_BOLD = 1;
    public static final int FONT_BLOCK = 2;

    public static final int DEFAULT_FONT = FONT_SWATCH_REGULAR;

    private static final String PATH_TO_FONTS = "fonts/";
    private static final String[] FONTS = {
            "sg11_swatch_ct_web_regular_Original.ttf",
            "sg11_swatch_ct_web_bold_Original.ttf",
            "ItalianPlateNo1-Blk.ttf"
    };

    private static final ConcurrentHashMap<String, Typeface> sTypeFaceCache = new ConcurrentHashMap<>(FONTS.length);

    /**
     * fontID indexes FONTS, so only 0 to 2 are valid; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public synchronized Typeface getTypeface(Context context, int fontID) {
        return getTypeface(context, PATH_TO_FONTS + FONTS[fontID]);
    }

    public synchronized Typeface getTypeface(Context context, String assetPath) {
        // A path seen before returns the cached Typeface without reading the asset again.
        if (sTypeFaceCache.containsKey(assetPath)) {
            return sTypeFaceCache.get(assetPath);
        } else {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), assetPath);
            sTypeFaceCache.put(assetPath, tf);
            return tf;
        }
    }
}
