/*
 * Shows a simple card whose data is split into pages. bindItem takes a pager adapter from
 * getPagerAdapter and sets the item on it, and it shows the indicator only when there are several
 * pages. It then schedules a redraw, starts periodic updates and sets up the action button. The
 * selected page is tracked so the button runs the item's action for that page and its view.
 */
package de.st.swatchtouchtwo.ui.cards.simpleitem;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.simpleitem.SimpleItemPagerAdapter;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.view.SimpleCardViewPager;

import timber.log.Timber;

public class SimpleItemViewHolder extends BaseViewHolder {

    @Bind(R.id.card_item_data_pager)
    SimpleCardViewPager mPager;
    @Bind(R.id.card_item_pager_indicator)
    CirclePageIndicator mIndicator;
    @Bind(R.id.card_simple_item_action_button)
    Button mActionButton;

    private SimpleCardItem mCardItem;
    private SimpleItemPagerAdapter mPagerAdapter;

    /**
     * Holds the page index most recently selected, which runAction uses; it goes back to 0
     * whenever a new item is bound to a holder that is already set up.
     */
    private int currentPage = 0;

    /**
     * This listener is registered through the indicator rather than the pager, because
     * CirclePageIndicator makes itself the pager's page change listener and forwards events to
     * this one.
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener =  new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }
    };

    protected SimpleItemViewHolder(View root, int position) {
        super(root, position);
    }

    public static SimpleItemViewHolder create(View rootView, int position) {
        return new SimpleItemViewHolder(rootView, position);
    }

    @Override
    protected void bindItem(CardItem item) {
        if (item == null) return;

        // The indicator is attached and given the listener only on the first bind; later binds
        // replace the item and adapter but keep that wiring.
        if (mCardItem == null) {
            mCardItem = (SimpleCardItem) item;
            mPagerAdapter = getPagerAdapter();
            mPagerAdapter.setItem(mCardItem);
            mIndicator.setViewPager(mPager);
            mIndicator.setOnPageChangeListener(mPageChangeListener);
        } else {
            mCardItem = (SimpleCardItem) item;
            mPagerAdapter = getPagerAdapter();
            mPagerAdapter.setItem(mCardItem);
            currentPage = 0;
        }

        if(mPagerAdapter.getCount() > 1)
            mIndicator.setVisibility(View.VISIBLE);
        else
            mIndicator.setVisibility(View.GONE);

        // After 10 ms the pager is asked to lay itself out and redraw, so the pages from the new
        // adapter get measured and drawn.
        mPager.postDelayed(() -> {
            Timber.d("Redraw ViewPager: %s", mCardItem.getClass().getSimpleName());
            mPager.requestLayout();
            mPager.invalidate();
        }, 10);

        mCardItem.updatePeriodicallyIfShould(mUpdateListener, position);

        setupActionButton();
    }

    @Override
    protected void clear() {
        super.clear();
        // The update period is reset to 0 for the item that bindItem started updating
        // periodically.
        mCardItem.setUpdatePeriod(0);
    }

    private void setupActionButton() {
        boolean showButton = mCardItem.hasAction();
        if(showButton) {
            mActionButton.setVisibility(View.VISIBLE);
            mActionButton.setText(mCardItem.getActionText());
        } else {
            mActionButton.setVisibility(View.GONE);
        }
    }

    protected SimpleItemPagerAdapter getPagerAdapter() {
        return new SimpleItemPagerAdapter(mPager);
    }

    @OnClick(R.id.card_simple_item_action_button)
    void runAction(View v) {
        mCardItem.runAction(getContext(), currentPage, mPagerAdapter.getItemView(currentPage));
    }
}
