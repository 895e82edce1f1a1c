/*
 * Sizes the pager to its tallest page. onMeasure measures each current child at the pager's width
 * with unbounded height, then passes the largest height to ViewPager as an exact spec. Only pages
 * that exist as children count, so the offscreen limit decides which pages are measured.
 */
package de.st.swatchtouchtwo.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import timber.log.Timber;

/**
 * very simple ViewPager implementation.
 * No configuration calls, just plain ViewPager with a defined height for wrapping the bodyText of
 * cards e.g.: Graph card
 */
public class SimpleCardViewPager extends ViewPager {

    /**
     * Keeps up to five pages on each side of the current one as children, so they are included in
     * the height measurement.
     */
    private static final int MAX_CARD_ITEMS = 5;

    public SimpleCardViewPager(Context context) {
        super(context);
        init();
    }


    public SimpleCardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        setOffscreenPageLimit(MAX_CARD_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int adapterCount = getAdapter() != null ? getAdapter().getCount() : 0;
        Timber.d("Number of PagerItems: %d | Number of AdapterItems: %d",getChildCount(),adapterCount);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final int h = getChildHeight(widthMeasureSpec, i);
            if (h > height) {
                height = h;
            }
        }
        // With no children the height stays 0, so the pager gets an exact height of zero.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getChildHeight(int widthMeasureSpec, int i) {
        final View child = getChildAt(i);
        // An UNSPECIFIED height lets each child report its natural height instead of being limited
        // by the pager.
        child.measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return child.getMeasuredHeight();
    }

}
