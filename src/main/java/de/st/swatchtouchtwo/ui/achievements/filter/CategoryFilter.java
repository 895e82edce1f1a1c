/*
 * Returns a new list of the achievements whose config category is exactly the one given at
 * construction. It keeps input order and leaves the input list untouched.
 */
package de.st.swatchtouchtwo.ui.achievements.filter;

import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;
import de.st.swatchtouchtwo.ui.achievements.IAchievementConfig;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilter implements ItemFilter<IAchievement> {
    private IAchievementConfig.Category mCategory;

    public CategoryFilter(IAchievementConfig.Category category) {
        mCategory = category;
    }

    @Override
    public List<IAchievement> filter(List<IAchievement> items) {
        List<IAchievement> filteredAchievements = new ArrayList<>();
        for (IAchievement achievement : items) {
            IAchievementConfig.Category category = achievement.getConfig()
                    .getCategory();
            // The category values are compared by reference. A null filter category keeps only the
            // achievements whose config returns a null category.
            if (mCategory == category) {
                filteredAchievements.add(achievement);
            }
        }

        return filteredAchievements;
    }
}
