/*
 * Returns a new list, in input order, of only the achievements whose config reports local; it is
 * the counterpart of GlobalAchievementFilter. An empty input gives an empty, modifiable list.
 */
package de.st.swatchtouchtwo.ui.achievements.filter;

import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

import java.util.ArrayList;
import java.util.List;

public class LocalAchievementsFilter implements ItemFilter<IAchievement> {
    @Override
    public List<IAchievement> filter(List<IAchievement> items) {
        List<IAchievement> filteredAchievements = new ArrayList<>();

        for(IAchievement achievement : items) {
            if (achievement.getConfig().isLocal()) {
                filteredAchievements.add(achievement);
            }
        }

        return filteredAchievements;
    }
}
