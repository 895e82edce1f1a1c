/*
 * Keeps, in input order, the achievements whose mask bits all appear in the filter's mask,
 * returning them in a new list.
 */
package de.st.swatchtouchtwo.ui.achievements.filter;

import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

import java.util.ArrayList;
import java.util.List;

public class AchievementMaskFilter implements ItemFilter<IAchievement> {
    private long mMask;

    public AchievementMaskFilter(long mask) {
        mMask = mask;
    }

    @Override
    public List<IAchievement> filter(List<IAchievement> items) {
        List<IAchievement> filteredAchievements = new ArrayList<>();
        for(IAchievement achievement : items) {
            // This is a subset test. With a filter mask of 0b0110, a mask value of 0b0100 passes
            // because 0b0110 & 0b0100 = 0b0100, while 0b1000 fails. A mask value of 0 always
            // passes.
            if ((mMask & achievement.getConfig().getMaskValue()) == achievement.getConfig().getMaskValue()) {
                filteredAchievements.add(achievement);
            }
        }

        return filteredAchievements;
    }
}
