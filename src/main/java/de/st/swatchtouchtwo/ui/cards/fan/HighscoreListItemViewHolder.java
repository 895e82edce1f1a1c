/*
 * Shows a highscore list card as a paged view with a dot indicator and an optional action button.
 * bindItem takes a HighscoreListCardItem and builds a fresh pager adapter for it. It then attaches
 * the indicator to the pager and shows the indicator only when there is more than one page. It
 * also schedules a relayout of the pager and sets up the button from the item.
 */
package de.st.swatchtouchtwo.ui.cards.fan;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.viewpagerindicator.CirclePageIndicator;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.fan.HighscoreListPagerAdapter;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.fan.HighscoreListCardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.view.SimpleCardViewPager;

import timber.log.Timber;

public class HighscoreListItemViewHolder extends BaseViewHolder {

	@Bind(R.id.card_item_data_pager)
	SimpleCardViewPager mPager;

	@Bind(R.id.card_item_pager_indicator)
	CirclePageIndicator mIndicator;

	@Bind(R.id.card_simple_item_action_button)
	Button mActionButton;

	private HighscoreListCardItem mCardItem;
	private HighscoreListPagerAdapter mPagerAdapter;

	protected HighscoreListItemViewHolder(View view, int cardType) {
		super(view, cardType);
	}

	public static HighscoreListItemViewHolder create(View view, int cardType) {
		return new HighscoreListItemViewHolder(view, cardType);
	}

	@Override
	protected void bindItem(CardItem item) {
		if (item == null) {
			return;
		}
		// Everything happens whenever a different non-null item is bound. Rebinding the same
		// item is ignored, and the indicator's visibility stays as computed for it.
		if (mCardItem != item) {
			// The cast throws ClassCastException if a CardItem of another type is bound to this
			// holder.
			mCardItem = (HighscoreListCardItem) item;
			// Each different item gets a new adapter instead of reusing the old one. setItem runs
			// before getCount is read below.
			mPagerAdapter = new HighscoreListPagerAdapter(mPager);
			mPagerAdapter.setItem(mCardItem);
			mIndicator.setViewPager(mPager);

			// For example, two pages show the dots, while one page or none hides the indicator
			// entirely.
			if (mPagerAdapter.getCount() > 1) {
				mIndicator.setVisibility(View.VISIBLE);
			} else {
				mIndicator.setVisibility(View.GONE);
			}

			//force a relayout and redraw of the pager shortly after binding
			mPager.postDelayed(() -> {
				Timber.d("Redraw ViewPager: %s", mCardItem.getClass().getSimpleName());
				mPager.requestLayout();
				mPager.invalidate();
			}, 10);

			setupActionButton();
		}
	}

	/**
	 * The button shows the item's action text only when hasAction is true. Otherwise GONE removes
	 * it from the layout.
	 */
	private void setupActionButton() {
		if (mCardItem.hasAction()) {
			mActionButton.setVisibility(View.VISIBLE);
			mActionButton.setText(mCardItem.getActionText());
		} else {
			mActionButton.setVisibility(View.GONE);
		}
	}
}
