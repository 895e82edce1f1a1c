/*
 * Sets a TextView's typeface to FontProvider's block font: each of the three constructors calls
 * init after the super constructor, so the block font replaces any typeface the attributes set.
 */
package de.st.swatchtouchtwo.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import de.st.swatchtouchtwo.ui.FontProvider;

/**
 * TextView set in the block font (FontProvider.FONT_BLOCK), used for titles and big numbers.
 */
public class BlockTextView extends TextView {

    public BlockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlockTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * TextView's four-argument constructor exists only from API 21, so this one can only be used
     * on Lollipop and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BlockTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Layout previews run in edit mode and keep the default typeface.
        if (!this.isInEditMode()) {
            setTypeface(new FontProvider().getTypeface(getContext(), FontProvider.FONT_BLOCK));
        }
    }
}
