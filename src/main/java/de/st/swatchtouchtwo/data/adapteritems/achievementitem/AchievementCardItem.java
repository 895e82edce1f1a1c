package de.st.swatchtouchtwo.data.adapteritems.achievementitem;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.BaseCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;

/**
 * AchievementCardItem is a base class to display achievement cards.
 */
public abstract class AchievementCardItem<T extends IAchievementItemData> extends BaseCardItem<T> {

    /**
     * @param style the card style of this achievement card
     */
    public AchievementCardItem(BaseCardStyle style) {
        super(style);
    }

    /**
     * get the first achievement item data
     *
     * @return the item data
     */
    public IAchievementItemData getAchievementData() {
        // Only the first entry is returned, or null when the data list is empty.
        return getSingleItem(0);
    }

    @Override
    public int getTitleStringArrayId() {
        // Shared by the activity, fan and pedo achievement cards, which differ only in style.
        return R.array.card_achievements;
    }
}
