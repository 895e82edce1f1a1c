package de.st.swatchtouchtwo.data.adapteritems.achievementitem;

import android.support.annotation.Nullable;

import de.st.swatchtouchtwo.data.adapteritems.BaseActionCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.GeneralCardStyle;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

/**
 * Card for displaying a single achievement. For displaying a series of achievements use the
 * {@link AchievementCardItem}.
 */
public class NewAchievementCardItem extends BaseActionCardItem<NewAchievementData> {
    /**
     * The action may be null; the card then has an empty action text.
     */
    public NewAchievementCardItem(SimpleCardAction cardAction) {
        super(new GeneralCardStyle(), cardAction);
    }

    /**
     * get the achievement from this item data
     *
     * @return null if there is no data for this index in the holder object or the achievement
     */
    @Nullable
    public IAchievement getAchievement(int index) {
        // Null for an index outside the data, and also when the item holds no achievement.
        NewAchievementData data = getSingleItem(index);
        if(data != null) {
            return data.getAchievement();
        } else {
            return null;
        }
    }

    @Override
    public int getTitleStringArrayId() {
        // No title array: id 0 is not found, so getTitleString returns "" for every index.
        return 0;
    }
}
