/*
 * Asks the inherited checkDaysInArow for a run of 7 days and ties the result to the seven-day
 * entry of the activity-goal group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks if the goal is reached for seven days in a row
 */
public class ActivityGoalSevenDays extends BaseActivityAchievement {

    public ActivityGoalSevenDays() {
        super(LocalAchievement.ACTIVITY_GOAL_SEVEN_DAYS, AchievementGroup.ACTIVITY_GOAL);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // Uses the same 0 fourth argument as the 14-day and 30-day goal checks, so the run length
        // is the only difference between the three.
        return checkDaysInArow(activityDays, currentDateTime, 7, 0, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 1 is the lowest of the three goal stages; the 14-day entry is 2 and the 30-day
        // entry is 3.
        return 1;
    }
}
