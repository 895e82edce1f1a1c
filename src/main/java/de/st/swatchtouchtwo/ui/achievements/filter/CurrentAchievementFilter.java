/*
 * Returns a one-element list holding the reached achievement with the highest stage.
 */
package de.st.swatchtouchtwo.ui.achievements.filter;

import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

import java.util.ArrayList;
import java.util.List;

public class CurrentAchievementFilter implements ItemFilter<IAchievement> {
    @Override
    public List<IAchievement> filter(List<IAchievement> items) {
        // The search is seeded with the first item, so an empty list throws. That first item is
        // returned even when it is not reached, if no later item beats its stage.
        IAchievement currentAchievement = items.get(0);
        List<IAchievement> filteredAchievements = new ArrayList<>();
        for (IAchievement achievement : items) {
            // The stage must be strictly greater, so among reached items with equal stages the
            // earlier one stays.
            if (achievement.isReached() && (achievement.getStage() > currentAchievement.getStage())) {
                currentAchievement = achievement;
            }
        }

        filteredAchievements.add(currentAchievement);

        return filteredAchievements;
    }
}
