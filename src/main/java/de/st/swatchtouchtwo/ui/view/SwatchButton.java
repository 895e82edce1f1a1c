/*
 * Applies a custom typeface to the button: the integer at index 0 of the SwatchTextView styleable
 * picks a Typeface style, NORMAL by default, and FontProvider returns the matching typeface.
 */
package de.st.swatchtouchtwo.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.FontProvider;

/**
 * This Button can be styled dynamically in the XML Layout file by using the style Attribute
 */
public class SwatchButton extends Button {

    private final int[] DEFAULT_ATTR = {android.R.attr.textStyle};

    public SwatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SwatchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Available from Lollipop; init receives defStyleAttr, so attribute lookup uses the style
     * attribute and passes 0 as the default style resource.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwatchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        int style = Typeface.NORMAL;
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwatchTextView, defStyle, 0);
            style = a.getInt(0, Typeface.NORMAL);
            a.recycle();

            final TypedArray defaultArray = getContext().obtainStyledAttributes(attrs, DEFAULT_ATTR);
            defaultArray.recycle();
        }

        final FontProvider provider = new FontProvider();
        // Skips the typeface lookup in the layout editor preview.
        if (!this.isInEditMode()) {
            setTypeface(provider.getTypeface(getContext(), style));
        }
    }
}
