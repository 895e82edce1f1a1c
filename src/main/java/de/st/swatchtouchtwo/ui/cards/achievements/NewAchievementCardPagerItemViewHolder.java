/*
 * Renders one page of the pager on a new-achievement card. instance inflates the page layout
 * against the parent without attaching it, then wraps the view together with the item and the page
 * position. setItemValues asks the item for the achievement at that position and shows its
 * description text and its image from resource ids.
 */
package de.st.swatchtouchtwo.ui.cards.achievements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.NewAchievementCardItem;
import de.st.swatchtouchtwo.ui.BasePagerItemViewHolder;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

public class NewAchievementCardPagerItemViewHolder extends BasePagerItemViewHolder<NewAchievementCardItem> {

	@Bind(R.id.card_new_achievement_image)
	ImageView mImage;

	@Bind(R.id.card_new_achievement_description)
	TextView mDescription;

	private NewAchievementCardPagerItemViewHolder(View itemView, NewAchievementCardItem item, int position) {
		super(itemView, position, item);
	}

	public static NewAchievementCardPagerItemViewHolder instance(ViewGroup parent, NewAchievementCardItem item, int position) {
		// Passing the parent with attachToRoot false gives the page the parent's layout params and
		// leaves adding the view to the pager.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_achievement_card_pager, parent, false);
		return new NewAchievementCardPagerItemViewHolder(itemView, item, position);
	}

	@Override
	protected void setItemValues() {
		IAchievement achievement = mItem.getAchievement(mPosition);
		// When the item has no achievement for this position, the page keeps the description and
		// image that the layout defines.
		if (achievement != null) {
			mDescription.setText(achievement.getConfig().getDescriptionRessourceId());
			mImage.setImageResource(achievement.getConfig().getImageRessourceId());
		}
	}
}
