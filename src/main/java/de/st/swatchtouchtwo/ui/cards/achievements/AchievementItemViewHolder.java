/*
 * Shows a card with a title and a grid of achievements taken from an AchievementCardItem. bindItem
 * stores the item, then sets the title text and colour, then fills the grid. The grid adapter and
 * its click listener are set up on the first bind only, and later binds just replace the adapter's
 * data. Tapping a grid cell opens AchievementOverviewActivity for the group of that achievement.
 */
package de.st.swatchtouchtwo.ui.cards.achievements;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.achievements.AchievementGridAdapter;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.AchievementCardItem;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;
import de.st.swatchtouchtwo.ui.achievements.overview.AchievementOverviewActivity;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;

/**
 * The GridView of @{@link AchievementCardItem} data.
 *
 */
public class AchievementItemViewHolder extends BaseViewHolder {

	@Bind(R.id.card_achievement_item_title)
	TextView mTitle;

	@Bind(R.id.card_achievement_list)
	GridView mGridView;

	private AchievementCardItem mCardItem;
	private AchievementGridAdapter mGridAdapter;

	private AchievementItemViewHolder(View view, int cardType) {
		super(view, cardType);
	}

	public static AchievementItemViewHolder create(View view, int cardType) {
		return new AchievementItemViewHolder(view, cardType);
	}

	/**
	 * Every non-null item is taken: the title and grid show the item last bound.
	 */
	@Override
	protected void bindItem(CardItem item) {
		if (item == null) {
			return;
		}
		// The cast throws ClassCastException if a CardItem of another type reaches this holder.
		mCardItem = (AchievementCardItem) item;
		setTitle();
		showAchievements();
	}
	
	private void setTitle() {
		mTitle.setText(mCardItem.getTitleString(getContext(), 0));
		mTitle.setTextColor(mCardItem.getCardStyle().getTypeColor(getContext()));
	}

	private void showAchievements() {
		// The adapter and the click listener are created once per holder, so they stay in place
		// across rebinds and each later item goes through setData.
		if (mGridAdapter == null) {
			mGridAdapter = new AchievementGridAdapter(mCardItem.getAchievementData());
			mGridView.setAdapter(mGridAdapter);
			mGridView.setOnItemClickListener(mItemClickListener);
		} else {
			mGridAdapter.setData(mCardItem.getAchievementData());
		}
	}

	/**
	 * The listener reads the tapped achievement from mGridAdapter by position. It is only attached
	 * in the same step that creates that adapter, so mGridAdapter is never null here.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			IAchievement info = mGridAdapter.getItem(position);
			AchievementOverviewActivity.start(getContext(), info.getGroup().getGroupId(), info.getGroup().getName(getContext()));
		}
	};
}
