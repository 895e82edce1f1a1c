package de.st.swatchtouchtwo.data.adapteritems.achievementitem;

import de.st.swatchtouchtwo.ui.achievements.IAchievement;

import java.util.ArrayList;
import java.util.List;

/**
 * default model class for achievement data. Holds a list of {@link IAchievement}.
 */
public class AchievementItemData implements IAchievementItemData {
    private List<IAchievement> mAchievements = new ArrayList<>();

    /**
     * Null becomes an empty list. A non-null list is kept by reference, not copied.
     */
    public AchievementItemData(List<IAchievement> achievements) {
        if (achievements != null) {
            mAchievements = achievements;
        }
    }

    @Override
    public List<IAchievement> getAchievements() {
        return mAchievements;
    }
}
