package de.st.swatchtouchtwo.ui.cards.achievements;

import android.os.Handler;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.achievements.AchievementItemPagerAdapter;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.NewAchievementCardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.ui.view.SimpleCardViewPager;
import de.st.swatchtouchtwo.ui.view.SwatchButton;

import timber.log.Timber;

/**
 * The ViewHolder for the @{@link de.st.swatchtouchtwo.data.adapteritems.achievementitem.NewAchievementCardItem}
 * extends @{@link de.st.swatchtouchtwo.ui.cards.BaseViewHolder}, so it has the remove functionality.
 */
public class NewAchievementItemViewHolder extends BaseViewHolder {

	@Bind(R.id.card_simple_item_title)
	BlockTextView mTitle;

	@Bind(R.id.card_item_data_pager)
	SimpleCardViewPager mPager;

	@Bind(R.id.card_item_pager_indicator)
	CirclePageIndicator mIndicator;

	@Bind(R.id.card_simple_item_action_button)
	SwatchButton mActionButton;

	private NewAchievementCardItem mCardItem;
	private AchievementItemPagerAdapter mPagerAdapter;

	private NewAchievementItemViewHolder(View view, int cardType) {
		super(view, cardType);
	}

	public static NewAchievementItemViewHolder create(View view, int cardType) {
		return new NewAchievementItemViewHolder(view, cardType);
	}


	@Override
	protected void bindItem(CardItem item) {
		if (item == null) {
			return;
		}
		// On the first bind, the adapter and indicator are set up once. On later binds the new
		// item replaces the adapter's data. The action button and title colour follow every bind.
		if (mCardItem == null) {
			mCardItem = (NewAchievementCardItem) item;

			mPagerAdapter = new AchievementItemPagerAdapter(mPager);
			mPagerAdapter.setItem(mCardItem);
			mIndicator.setViewPager(mPager);
			setupActionButton();
			mTitle.setTextColor(mCardItem.getCardStyle().getTypeColor(getContext()));
		} else {
			mCardItem = (NewAchievementCardItem) item;
			mPagerAdapter.setItem(mCardItem);
			setupActionButton();
			mTitle.setTextColor(mCardItem.getCardStyle().getTypeColor(getContext()));
		}

		// Re-evaluated on every bind, so the dots hide whenever the item has one page or none.
		if (mPagerAdapter.getCount() > 1) {
			mIndicator.setVisibility(View.VISIBLE);
		} else {
			mIndicator.setVisibility(View.GONE);
		}

		//force a relayout and redraw of the pager shortly after binding
		mPager.postDelayed(() -> {
			// The lambda reads mCardItem when it runs, so it logs whichever item is bound 10 ms
			// later.
			Timber.d("Redraw ViewPager: %s", mCardItem.getClass().getSimpleName());
			mPager.requestLayout();
			mPager.invalidate();
		}, 10);
	}

	/**
	 * The button's visibility and text come from the currently bound item.
	 */
	private void setupActionButton() {
		if (mCardItem.hasAction()) {
			mActionButton.setVisibility(View.VISIBLE);
			mActionButton.setText(mCardItem.getActionText());
		} else {
			mActionButton.setVisibility(View.GONE);
		}
	}


	/**
	 * Clicks pass through ButterKnife's debouncing listener, so rapid repeat taps are dropped.
	 */
	@OnClick(R.id.card_simple_item_action_button)
	void runAction(View v) {
		//remove the entry an run the action
		remove();
		// The action runs after the general_delay resource interval. The Handler uses the clicking
		// thread's looper, normally the main thread. getContext() is read when the delay ends, not
		// at the click.
		new Handler().postDelayed(() ->
						mCardItem.runAction(getContext(), 0, null),
				getContext().getResources().getInteger(R.integer.general_delay));
	}
}
