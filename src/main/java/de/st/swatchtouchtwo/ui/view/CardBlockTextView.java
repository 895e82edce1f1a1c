/*
 * A BlockTextView for cards that pulls itself toward its neighbours by setting negative top and
 * bottom margins of half the font's descent before each layout pass.
 */
package de.st.swatchtouchtwo.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CardBlockTextView extends BlockTextView {
    public CardBlockTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CardBlockTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CardBlockTextView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // The cast requires a RelativeLayout parent, since params of any other type throw a
        // ClassCastException.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Descent is positive, so a descent of 6 px gives a margin of -3, and the int cast
        // truncates toward zero, so 5 px gives -2.
        params.bottomMargin = (int) (metrics.descent * -0.5);
        params.topMargin = (int) (metrics.descent * -0.5);
        // The margins are applied before the superclass lays out the view.
        setLayoutParams(params);
        super.onLayout(changed, left, top, right, bottom);
    }
}
