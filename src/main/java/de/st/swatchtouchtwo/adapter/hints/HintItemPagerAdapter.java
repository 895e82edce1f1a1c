/*
 * Pages through the data of one HintsCardItem in a ViewPager, with one page per element of
 * getItemData. Each page's view is built by HintsCardPagerItemViewHolder for its position. The
 * constructor attaches the adapter to the pager, and setItem swaps the card and triggers a
 * refresh.
 */
package de.st.swatchtouchtwo.adapter.hints;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.data.adapteritems.hints.HintsCardItem;
import de.st.swatchtouchtwo.ui.cards.hints.HintsCardPagerItemViewHolder;

public class HintItemPagerAdapter extends PagerAdapter {


    private ViewPager mViewPager;
    private HintsCardItem mItem;

    public HintItemPagerAdapter(ViewPager pager){
        // The adapter is registered before any item is set, so the pager sees zero pages until
        // setItem is called.
        pager.setAdapter(this);
        mViewPager = pager;
    }

    public void setItem(HintsCardItem newItem){
        mItem = newItem;
        // This makes the pager query getCount again; passing null leaves zero pages.
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HintsCardPagerItemViewHolder holder = HintsCardPagerItemViewHolder.instance(container,
                mItem, position);
        container.addView(holder.getItemView());
        // The page view itself is the key object. That is why isViewFromObject compares by
        // identity and destroyItem casts the key back to View.
        return holder.getItemView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mItem != null ? mItem.getItemData().size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
