/*
 * Shows the hints card. On the first bindItem it casts the item to HintsCardItem, builds a
 * HintItemPagerAdapter over the pager, hooks the circle indicator to the pager and configures the
 * action button. Clicking the button removes the card and then, after a delay, runs the card
 * item's action.
 */
package de.st.swatchtouchtwo.ui.cards.hints;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.hints.HintItemPagerAdapter;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.hints.HintsCardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.view.SwatchButton;

/**
 * HintsViewholder which shows all available hints for the user's devices.
 */

public class HintsItemViewHolder extends BaseViewHolder {

    @Bind(R.id.card_item_data_pager)
    ViewPager mPager;
    @Bind(R.id.card_item_pager_indicator)
    CirclePageIndicator mIndicator;
    @Bind(R.id.card_simple_item_action_button)
    SwatchButton mActionButton;

    private HintsCardItem mCardItem;
    private HintItemPagerAdapter mPagerAdapter;

    private HintsItemViewHolder(View root, int position) {
        super(root, position);
    }

    public static HintsItemViewHolder create(View rootView, int position) {
        return new HintsItemViewHolder(rootView, position);
    }

    @Override
    protected void bindItem(CardItem item) {
        if (item == null) return;

        // Setup runs only once per holder; a later bindItem with another item leaves the first
        // item and adapter in place.
        if (mCardItem == null) {
            mCardItem = (HintsCardItem) item;
            mPagerAdapter = new HintItemPagerAdapter(mPager);
            mPagerAdapter.setItem(mCardItem);
            mIndicator.setViewPager(mPager);
            // With one page or none there is nothing to page between, so the indicator is hidden.
            if (mPagerAdapter.getCount() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
            setupActionButton();
        }
    }


    private void setupActionButton() {
        boolean showButton = mCardItem.hasAction();
        if (showButton) {
            mActionButton.setVisibility(View.VISIBLE);
            mActionButton.setText(mCardItem.getActionText());
        } else {
            mActionButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.card_simple_item_action_button)
    void runAction(View v) {
        remove();
        // The action runs after the general_delay resource value in milliseconds, always with page
        // 0 and no item view.
        new Handler().postDelayed(() -> {
            mCardItem.runAction(getContext(), 0, null);
        }, getContext().getResources().getInteger(R.integer.general_delay));

    }
}
