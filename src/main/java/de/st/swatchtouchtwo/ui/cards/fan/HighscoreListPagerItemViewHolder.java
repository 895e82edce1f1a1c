/*
 * Renders one page of the highscore list card. instance inflates the page layout without attaching
 * it. setItemValues reads the highscore response for this page's position from the item and
 * inflates one row per entry into the list container. It then sets the page title and its colour,
 * and shows the user's own rank at a size the item picks from the length of the rank text.
 */
package de.st.swatchtouchtwo.ui.cards.fan;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreEntryWrapper;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponseWrapper;
import de.st.swatchtouchtwo.data.adapteritems.fan.HighscoreListCardItem;
import de.st.swatchtouchtwo.ui.BasePagerItemViewHolder;

import java.util.Locale;

public class HighscoreListPagerItemViewHolder extends BasePagerItemViewHolder<HighscoreListCardItem> {

	@Bind(R.id.highscore_list_fan_rank)
	TextView mRank;

	@Bind(R.id.highscore_list_title)
	TextView mTitle;

	@Bind(R.id.highscore_list)
	ViewGroup mHighscoreList;

	private HighscoreListPagerItemViewHolder(View itemView, HighscoreListCardItem item, int position) {
		super(itemView, position, item);
	}

	public static HighscoreListPagerItemViewHolder instance(ViewGroup parent, HighscoreListCardItem item, int position) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_highscore_list_card_pager, parent, false);
		return new HighscoreListPagerItemViewHolder(itemView, item, position);
	}

	@Override
	protected void setItemValues() {
		HighscoreResponseWrapper highscore = mItem.getHighscoreResponse(mPosition);

		// Rows are appended in the order that getEntries returns them.
		for (HighscoreEntryWrapper entry : highscore.getEntries()) {
			addEntry(entry);
		}

		mTitle.setText(mItem.getTitleString(getContext(), mPosition));
		mTitle.setTextColor(mItem.getCardStyle().getTypeColor(getContext()));

		// For example, a rank of 42 gives "#42", which is three characters, and that length is
		// what getTextSize receives. Locale.US keeps the digits in ASCII.
		String myRank = String.format(Locale.US, "#%d", highscore.getMyRank());
		// COMPLEX_UNIT_PX makes setTextSize read the item's value as raw pixels rather than scaled
		// sp.
		mRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItem.getTextSize(getContext(), myRank.length()));
		mRank.setText(myRank);
	}

	private void addEntry(HighscoreEntryWrapper highscoreEntry) {
		// Inflating against the container with attachToRoot false gives the row the container's
		// layout params. The row is added explicitly at the end of this method.
		View entryView = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_highscore_entry, mHighscoreList, false);
		TextView rank = (TextView) entryView.findViewById(R.id.highscore_entry_rank);
		TextView displayName = (TextView) entryView.findViewById(R.id.highscore_entry_displayName);
		TextView points = (TextView) entryView.findViewById(R.id.highscore_entry_points);

		// A placeholder entry becomes a row with an empty rank and empty points and "..." in place
		// of a name.
		rank.setText(highscoreEntry.isPlaceholder() ? "" : String.format(Locale.US, "#%d", highscoreEntry.getRank()));
		displayName.setText(highscoreEntry.isPlaceholder() ? "..." : highscoreEntry.getDisplayName());
		points.setText(highscoreEntry.isPlaceholder() ? "" : highscoreEntry.getPointsFormatted());

		// Only the row marked as the user's own rank gets the card's type colour as its
		// background, and the other rows keep the layout's background.
		if (highscoreEntry.isMyRank()) {
			entryView.setBackgroundColor(mItem.getCardStyle().getTypeColor(getContext()));
		}

		mHighscoreList.addView(entryView);
	}
}
