/*
 * Collects, in input order, the achievements that belong to one group. It stops once the group's
 * maximum number of stages has been gathered.
 */
package de.st.swatchtouchtwo.ui.achievements.filter;

import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;
import de.st.swatchtouchtwo.ui.achievements.IAchievementGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupFilter implements ItemFilter<IAchievement> {
    private IAchievementGroup mGroup;

    public GroupFilter(IAchievementGroup group) {
        mGroup = group;
    }

    @Override
    public List<IAchievement> filter(List<IAchievement> items) {
        List<IAchievement> filteredAchievements = new ArrayList<>();
        for (IAchievement achievement : items) {
            IAchievementGroup group = achievement.getGroup();
            // This is an identity comparison, so an achievement must return the very same group
            // object that was passed to the constructor.
            if (mGroup == group) {
                filteredAchievements.add(achievement);
            } else {
                continue;
            }

            // The check runs only after an add. With a maximum of 3, scanning stops at the third
            // match.
            if (filteredAchievements.size() == mGroup.getMaxStages()) {
                break;
            }
        }

        return filteredAchievements;
    }
}
