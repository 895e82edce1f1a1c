/*
 * Pages through the entries of one SimpleCardItem inside a ViewPager, one page per entry of its
 * item data. The constructor registers the adapter with the pager, then setItem supplies the item
 * and triggers a refresh; each page view is built by SimpleCardPagerItemViewHolder and serves as
 * its own page key.
 */
package de.st.swatchtouchtwo.adapter.simpleitem;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.ui.cards.simpleitem.SimpleCardPagerItemViewHolder;

public class SimpleItemPagerAdapter extends PagerAdapter {

    protected SimpleCardItem mItem;
    protected ViewPager mViewPager;

    public SimpleItemPagerAdapter(ViewPager viewPager) {
        viewPager.setAdapter(this);
        mViewPager = viewPager;
    }

    public void setItem(SimpleCardItem item) {
        mItem = item;
        notifyDataSetChanged();
    }

    public View getItemView(int pos) {
        // pos indexes the pager's current child views, not page numbers; anything outside 0 to
        // childCount minus one gives null.
        if(pos < 0 || pos >= mViewPager.getChildCount()) {
            return null;
        } else  {
            return mViewPager.getChildAt(pos);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleCardPagerItemViewHolder holder = SimpleCardPagerItemViewHolder
                .instance(container, mItem, position);
        container.addView(holder.getItemView());
        return holder.getItemView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // Zero until setItem is called with a non-null item.
        return mItem != null ? mItem.getItemData().size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object data) {
        return view == data;
    }
}
