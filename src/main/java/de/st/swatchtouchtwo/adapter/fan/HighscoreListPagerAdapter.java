/*
 * Builds one ViewPager page for each entry in a HighscoreListCardItem's item data. The constructor
 * attaches the adapter to the pager, and setItem later supplies the data. Each page is a view made
 * by HighscoreListPagerItemViewHolder, and that view also serves as the page's key object.
 */
package de.st.swatchtouchtwo.adapter.fan;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.data.adapteritems.fan.HighscoreListCardItem;
import de.st.swatchtouchtwo.ui.cards.fan.HighscoreListPagerItemViewHolder;

/**
 * Adapter for the pages of a HighscoreListCardItem
 */
public class HighscoreListPagerAdapter extends PagerAdapter {

    private ViewPager mViewPager;
    private HighscoreListCardItem mItem;

    public HighscoreListPagerAdapter(ViewPager pager) {
        // The adapter is attached before any item is set, so getCount must handle a null item.
        pager.setAdapter(this);
        mViewPager = pager;
    }

    /**
     * Set a new item to this Adapter
     *
     * @param item the new item
     */
    public void setItem(HighscoreListCardItem item) {
        mItem = item;
        // Together with POSITION_NONE in getItemPosition, this makes the pager drop every existing
        // page and rebuild them from the new item.
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HighscoreListPagerItemViewHolder viewHolder = HighscoreListPagerItemViewHolder.instance(container, mItem, position);
        container.addView(viewHolder.getItemView());
        // Returns the view itself as the page key, which lets isViewFromObject compare by identity
        // and destroyItem cast it back to a View.
        return viewHolder.getItemView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone on each data change, so none is kept when the item is
        // replaced.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (mItem != null) {
            return mItem.getItemData().size();
        } else {
            return 0;
        }
    }
}
