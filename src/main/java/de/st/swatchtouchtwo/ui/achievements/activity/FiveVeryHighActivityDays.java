/*
 * Asks the inherited checkDaysInArow for a run of 5 days, with 117 as its fourth argument, and
 * ties the result to the five-day entry of the very-high-activity group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks very high activity for five days in a row
 *
 */
public class FiveVeryHighActivityDays extends BaseActivityAchievement {

    public FiveVeryHighActivityDays() {
        super(LocalAchievement.VERY_HIGH_ACTIVITY_FIFE_DAYS, AchievementGroup.VERY_HIGH_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // 117 is the largest fourth argument passed by any check here; the one-day and ten-day
        // very high entries pass the same value, and only the run length of 5 sets this one apart.
        return checkDaysInArow(activityDays, currentDateTime, 5, 117, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 2 of the very-high-activity group, between the one-day and ten-day entries.
        return 2;
    }
}
