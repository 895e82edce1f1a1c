/*
 * Asks the inherited checkDaysInArow for a run of 1 day, with 91 as its fourth argument, and ties
 * the result to the first entry of the high-activity group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks high activity for one day
 *
 */
public class OneHighActivityDay extends BaseActivityAchievement {

    public OneHighActivityDay() {
        super(LocalAchievement.HIGH_ACTIVITY_ONE_DAY, AchievementGroup.HIGH_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // 91 is shared with the five-day and ten-day high entries, so the run length of 1 is the
        // only difference.
        return checkDaysInArow(activityDays, currentDateTime, 1, 91, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 1 is the lowest of the high-activity stages.
        return 1;
    }
}
