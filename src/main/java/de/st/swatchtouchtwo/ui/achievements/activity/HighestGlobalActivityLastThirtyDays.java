/*
 * Registers the thirty-day global ranking entry, keyed by a GlobalAchievement constant, in the
 * highest-global-activity group. Its check returns a constant, so nothing in the activity data is
 * evaluated.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Highest activity in the global ranking over the last 30 days; the local check never grants it
 *
 */
public class HighestGlobalActivityLastThirtyDays extends BaseActivityAchievement {

    public HighestGlobalActivityLastThirtyDays() {
        super(GlobalAchievement.HIGHEST_ACTIVITY_GLOBAL_THIRTY_DAYS, AchievementGroup.HIGHEST_GLOBAL_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // No argument is read, so the list, current time and sync flag cannot change this result.
        return false;
    }

    @Override
    public int getStage() {
        // Stage 3 is the top stage of the global group, above the one-day (1) and seven-day (2)
        // entries.
        return 3;
    }
}
