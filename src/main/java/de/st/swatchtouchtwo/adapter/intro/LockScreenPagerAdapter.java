/*
 * Shows a list of Drawables in a ViewPager, one ImageView per page. The adapter attaches itself to
 * the pager when it is built, and setItem swaps the list. Until the first non-null list arrives,
 * the pager has no pages.
 */
package de.st.swatchtouchtwo.adapter.intro;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of the lock screen's welcome pager: one image per page.
 */
public class LockScreenPagerAdapter extends PagerAdapter {

    private ViewPager mViewPager;

    private List<Drawable> mImages;

    public LockScreenPagerAdapter(ViewPager pager) {
        pager.setAdapter(this);
        mViewPager = pager;
    }

    /**
     * Null is ignored, so the previous images stay.
     */
    public void setItem(List<Drawable> images) {
        if (images != null) {
            mImages = images;
            notifyDataSetChanged();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built for every page; none are reused, because destroyItem removes each
        // view.
        ImageView image = new ImageView(container.getContext());
        // Wrapped in height, since SimpleCardViewPager takes the height of its tallest page.
        image.setLayoutParams(new ViewPager.LayoutParams());
        // Bounds are adjusted so the wrapped height follows the drawable's aspect ratio.
        image.setAdjustViewBounds(true);
        image.setImageDrawable(mImages.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages with the
        // new images.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mImages != null ? mImages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key and the page view are the same object, so an identity check is enough.
        return view == o;
    }
}
