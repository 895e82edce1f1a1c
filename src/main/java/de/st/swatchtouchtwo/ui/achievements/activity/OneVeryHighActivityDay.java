/*
 * Asks the inherited checkDaysInArow for a run of 1 day, with 117 as its fourth argument, and ties
 * the result to the first entry of the very-high-activity group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks very high activity for one day
 *
 */
public class OneVeryHighActivityDay extends BaseActivityAchievement {

    public OneVeryHighActivityDay() {
        super(LocalAchievement.VERY_HIGH_ACTIVITY_ONE_DAY, AchievementGroup.VERY_HIGH_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // 117, the largest fourth argument used by these checks, is shared with the five-day and
        // ten-day very high entries; only the run length of 1 differs.
        return checkDaysInArow(activityDays, currentDateTime, 1, 117, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 1 is the lowest of the very high stages.
        return 1;
    }
}
