package de.st.swatchtouchtwo.data.adapteritems.achievementitem;

import de.st.swatchtouchtwo.data.adapteritems.ItemData;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

/**
 * item data for showing a single achievement.
 */
public interface NewAchievementData extends ItemData {
    /**
     * One achievement per item. NewAchievementCardItem passes a null result on to its callers.
     */
    IAchievement getAchievement();
}
