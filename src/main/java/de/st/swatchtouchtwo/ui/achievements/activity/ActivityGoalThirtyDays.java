/*
 * Asks the inherited checkDaysInArow for a run of 30 days, the longest in the activity-goal group,
 * and ties the result to the thirty-day entry.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks if the goal is reached for 30 days in a row
 *
 */
public class ActivityGoalThirtyDays extends BaseActivityAchievement {

    public ActivityGoalThirtyDays() {
        super(LocalAchievement.ACTIVITY_GOAL_THIRTY_DAYS, AchievementGroup.ACTIVITY_GOAL);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // The run length is 30 and the fourth argument is 0; the list, current time and sync flag
        // pass through untouched.
        return checkDaysInArow(activityDays, currentDateTime, 30, 0, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 3 is the top goal stage, above the seven-day (1) and fourteen-day (2) entries.
        return 3;
    }
}
