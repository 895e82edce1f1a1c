package de.st.swatchtouchtwo.data.adapteritems.achievementitem;

import de.st.swatchtouchtwo.data.adapteritems.style.FanCardStyle;

/**
 * All content is the same as in the default AchievementItem. Fan is included as extra card to include a title
 * color of the product spectrum fan.
 */
public class FanAchievementItem extends AchievementCardItem<IAchievementItemData> {
    /**
     * Same data and titles as the other achievement cards; only FanCardStyle differs.
     */
    public FanAchievementItem() {
        super(new FanCardStyle());
    }
}
