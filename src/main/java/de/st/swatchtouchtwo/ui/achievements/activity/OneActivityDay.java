/*
 * Asks the inherited checkDaysInArow for a run of 1 day, with 75 as its fourth argument, and ties
 * the result to the first entry of the normal-activity group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks normal activity for one day
 *
 */
public class OneActivityDay extends BaseActivityAchievement {

    public OneActivityDay() {
        super(LocalAchievement.ACTIVITY_ONE_DAY, AchievementGroup.NORMAL_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // A run length of 1 is the shortest asked of checkDaysInArow in these classes; 75 matches
        // the five-day and ten-day normal entries.
        return checkDaysInArow(activityDays, currentDateTime, 1, 75, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 1 is the lowest normal-activity stage.
        return 1;
    }
}
