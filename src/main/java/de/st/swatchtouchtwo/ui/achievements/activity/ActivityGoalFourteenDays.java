/*
 * Asks the inherited checkDaysInArow for a run of 14 days and ties the result to the fourteen-day
 * entry of the activity-goal group. Stage 2 places it between the seven-day and thirty-day goal
 * entries.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks if the goal is reached for 14 days in a row
 *
 */
public class ActivityGoalFourteenDays extends BaseActivityAchievement {

    public ActivityGoalFourteenDays() {
        super(LocalAchievement.ACTIVITY_GOAL_FOURTEEN_DAYS, AchievementGroup.ACTIVITY_GOAL);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // The fourth argument is 0 here, unlike the 75, 91 or 117 passed by the activity-level
        // entries; the day list, time and sync flag are forwarded unchanged.
        return checkDaysInArow(activityDays, currentDateTime, 14, 0, hasSyncedToday);
    }

    @Override
    public int getStage() {
        return 2;
    }
}
