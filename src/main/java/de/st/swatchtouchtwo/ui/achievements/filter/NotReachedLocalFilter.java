/*
 * Narrows a list to the achievements that are local and not yet reached, returning a new list in
 * input order.
 */
package de.st.swatchtouchtwo.ui.achievements.filter;

import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

import java.util.ArrayList;
import java.util.List;

public class NotReachedLocalFilter implements ItemFilter<IAchievement> {
    @Override
    public List<IAchievement> filter(List<IAchievement> items) {
        List<IAchievement> filteredAchievements = new ArrayList<>();

        for (IAchievement achievement : items) {
            // isReached is evaluated first, so the config of a reached achievement is never
            // queried.
            if (!achievement.isReached() && achievement.getConfig().isLocal()) {
                filteredAchievements.add(achievement);
            }
        }

        return filteredAchievements;
    }
}
