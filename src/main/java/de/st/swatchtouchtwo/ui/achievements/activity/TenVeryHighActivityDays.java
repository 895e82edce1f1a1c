/*
 * Asks the inherited checkDaysInArow for a run of 10 days, with 117 as its fourth argument, and
 * ties the result to the longest entry of the very-high-activity group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks very high activity for ten days in a row
 *
 */
public class TenVeryHighActivityDays extends BaseActivityAchievement {

    public TenVeryHighActivityDays() {
        super(LocalAchievement.VERY_HIGH_ACTIVITY_TEN_DAYS, AchievementGroup.VERY_HIGH_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // Run length 10 with 117, the longest run and the largest fourth argument among the
        // activity-level entries.
        return checkDaysInArow(activityDays, currentDateTime, 10, 117, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 3 is the top stage of the very-high-activity group.
        return 3;
    }
}
