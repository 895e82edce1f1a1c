package de.st.swatchtouchtwo.data.adapteritems.achievementitem;

import de.st.swatchtouchtwo.data.adapteritems.ItemData;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

import java.util.List;

/**
 * Interface for making sure that it is possible to display achievements,
 * goals or both.
 */
public interface IAchievementItemData extends ItemData {

    /**
     * get the achievements attached to this item data
     * @return all {@link IAchievement} that are attached to this data
     */
    List<IAchievement> getAchievements();
}
