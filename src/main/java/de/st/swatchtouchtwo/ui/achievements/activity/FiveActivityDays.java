/*
 * Asks the inherited checkDaysInArow for a run of 5 days, with 75 as its fourth argument, and ties
 * the result to the five-day entry of the normal-activity group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks normal activity for five days in a row
 *
 */
public class FiveActivityDays extends BaseActivityAchievement {

    public FiveActivityDays() {
        super(LocalAchievement.ACTIVITY_FIFE_DAYS, AchievementGroup.NORMAL_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // All three normal-activity entries (1, 5 and 10 days) pass 75; the high and very high
        // entries pass 91 and 117.
        return checkDaysInArow(activityDays, currentDateTime, 5, 75, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 2 of the normal-activity group sits between the one-day and ten-day entries.
        return 2;
    }
}
