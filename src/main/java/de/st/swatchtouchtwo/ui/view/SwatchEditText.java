/*
 * Shows a valid or invalid state by swapping between two background drawables. The initial state
 * and both drawables come from XML attributes or defaults. onDraw applies the background for the
 * current state, so setValid takes effect through invalidate().
 */
package de.st.swatchtouchtwo.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import de.st.swatchtouchtwo.R;

/**
 * Special EditText Implementation that simplifies marking an EditText as valid or invalid
 */
public class SwatchEditText extends EditText {

    private boolean mValid = true;
    private int mValidDrawable;
    private int mInvalidDrawable;

    public SwatchEditText(Context context) {
        super(context);
        initEditText(null, 0);
    }

    public SwatchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText(attrs, 0);
    }

    public SwatchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwatchEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initEditText(attrs, defStyleAttr);
    }

    private void initEditText(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwatchEditText, defStyleAttr, 0);
            // An attribute value of 0, which is also the default, means valid; any other integer
            // means invalid.
            this.mValid = a.getInt(1, 0) == 0 ? true : false;
            // Index 2 holds the valid drawable and index 0 the invalid one, each with a default
            // resource.
            this.mValidDrawable = a.getResourceId(2, R.drawable.edit_text_background_valid);
            this.mInvalidDrawable = a.getResourceId(0, R.drawable.edit_text_background_invalid);
            a.recycle();
        } else {
            //use default values
            mValid = true;
            mValidDrawable = R.drawable.edit_text_background_valid;
            mInvalidDrawable = R.drawable.edit_text_background_invalid;
        }
        if (mValid) {
            this.setBackgroundResource(mValidDrawable);
        } else {
            this.setBackgroundResource(mInvalidDrawable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is applied on every draw, so the drawable setters below take effect at
        // the next redraw even though they do not invalidate.
        if (mValid) {
            this.setBackgroundResource(mValidDrawable);
        } else {
            this.setBackgroundResource(mInvalidDrawable);
        }
        super.onDraw(canvas);
    }

    public boolean isValid() {
        return mValid;
    }

    public void setValid(boolean valid) {
        this.mValid = valid;
        invalidate();
    }

    public int getValidDrawable() {
        return mValidDrawable;
    }

    public void setValidDrawable(int validDrawable) {
        this.mValidDrawable = validDrawable;
    }

    public int getInvalidDrawable() {
        return mInvalidDrawable;
    }

    public void setInvalidDrawable(int invalidDrawable) {
        this.mInvalidDrawable = invalidDrawable;
    }
}
