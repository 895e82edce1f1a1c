/*
 * Asks the inherited checkDaysInArow for a run of 5 days, with 91 as its fourth argument, and ties
 * the result to the five-day entry of the high-activity group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks high activity for five days in a row
 *
 */
public class FiveHighActivityDays extends BaseActivityAchievement {

    public FiveHighActivityDays() {
        super(LocalAchievement.HIGH_ACTIVITY_FIFE_DAYS, AchievementGroup.HIGH_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // 91 lies between the 75 of the normal entries and the 117 of the very high entries;
        // OneHighActivityDay and TenHighActivityDays pass the same 91.
        return checkDaysInArow(activityDays, currentDateTime, 5, 91, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 2 of the high-activity group, between the one-day (1) and ten-day (3) entries.
        return 2;
    }
}
