/*
 * Drives a ViewPager from one NewAchievementCardItem. The page count is the size of the item's
 * data, and each page is a view that NewAchievementCardPagerItemViewHolder builds for that
 * position. The page views also serve as the pager's page keys: they are added on instantiate and
 * removed on destroy.
 */
package de.st.swatchtouchtwo.adapter.achievements;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.data.adapteritems.achievementitem.NewAchievementCardItem;
import de.st.swatchtouchtwo.ui.cards.achievements.NewAchievementCardPagerItemViewHolder;

/**
 * Pages through one NewAchievementCardItem, one page per new achievement.
 */
public class AchievementItemPagerAdapter extends PagerAdapter {

    private ViewPager mViewPager;
    private NewAchievementCardItem mItem;

    /**
     * Registers itself as the pager's adapter.
     */
    public AchievementItemPagerAdapter(ViewPager pager) {
        // The adapter is attached before any item is set, so the pager shows zero pages until
        // setItem is called.
        pager.setAdapter(this);
        mViewPager = pager;
    }

    public void setItem(NewAchievementCardItem newItem) {
        // A null item also empties the pager, since getCount then returns 0.
        mItem = newItem;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // mItem is non-null here, because the pager asks only for positions below getCount.
        NewAchievementCardPagerItemViewHolder holder = NewAchievementCardPagerItemViewHolder.instance(container, mItem, position);
        container.addView(holder.getItemView());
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

    /**
     * Pages are rebuilt on every setItem, so a new item never shows the old item's pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key and the page view are the same object, so an identity check is enough.
        return view == o;
    }
}
