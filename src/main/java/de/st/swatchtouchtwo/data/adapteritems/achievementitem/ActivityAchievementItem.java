package de.st.swatchtouchtwo.data.adapteritems.achievementitem;

import de.st.swatchtouchtwo.data.adapteritems.style.ActivityCardStyle;

/**
 * All content is the same as in the default AchievementItem.
 * Activity is included as extra card to use the activity card style.
 */
public class ActivityAchievementItem extends AchievementCardItem<IAchievementItemData> {
    /**
     * Same data and titles as the other achievement cards; only ActivityCardStyle differs.
     */
    public ActivityAchievementItem() {
        super(new ActivityCardStyle());
    }
}
