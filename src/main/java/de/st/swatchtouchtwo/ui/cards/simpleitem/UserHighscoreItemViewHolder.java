/*
 * Keeps all of SimpleItemViewHolder's card behaviour and only swaps in a
 * UserHighscorePagerAdapter, which bindItem obtains from getPagerAdapter each time a non-null item
 * is bound.
 */
package de.st.swatchtouchtwo.ui.cards.simpleitem;

import android.view.View;

import de.st.swatchtouchtwo.adapter.simpleitem.SimpleItemPagerAdapter;
import de.st.swatchtouchtwo.adapter.simpleitem.UserHighscorePagerAdapter;

/**
 * UI element for showing the user's highscore.
 */

public class UserHighscoreItemViewHolder extends SimpleItemViewHolder {

    protected UserHighscoreItemViewHolder(View root, int position) {
        super(root, position);
    }

    public static UserHighscoreItemViewHolder create(View rootView, int position) {
        return new UserHighscoreItemViewHolder(rootView, position);
    }

    @Override
    protected SimpleItemPagerAdapter getPagerAdapter() {
        return new UserHighscorePagerAdapter(mPager);
    }
}
