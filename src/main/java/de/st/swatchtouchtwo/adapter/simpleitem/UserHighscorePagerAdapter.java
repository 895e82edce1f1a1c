/*
 * Pager adapter that keeps the item, page count and page removal of SimpleItemPagerAdapter but
 * builds each page with UserHighscorePagerItemViewHolder.
 */
package de.st.swatchtouchtwo.adapter.simpleitem;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.ui.cards.simpleitem.UserHighscorePagerItemViewHolder;

public class UserHighscorePagerAdapter extends SimpleItemPagerAdapter {


    public UserHighscorePagerAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UserHighscorePagerItemViewHolder holder = UserHighscorePagerItemViewHolder
                .instance(container, mItem, position);
        // The page view is added to the container and returned as the key that isViewFromObject
        // matches.
        container.addView(holder.getItemView());
        return holder.getItemView();
    }
}
