/*
 * Registers the seven-day global ranking entry, keyed by a GlobalAchievement constant, in the
 * highest-global-activity group. The check never reads the activity days, so only the identity and
 * stage carry meaning.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Highest activity in the global ranking over the last 7 days; the local check never grants it
 *
 */
public class HighestGlobalActivityLastSevenDays extends BaseActivityAchievement {

    public HighestGlobalActivityLastSevenDays() {
        super(GlobalAchievement.HIGHEST_ACTIVITY_GLOBAL_SEVEN_DAYS, AchievementGroup.HIGHEST_GLOBAL_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // All three arguments are ignored; the result is false even for an empty or null day list.
        return false;
    }

    @Override
    public int getStage() {
        // Stage 2 of the global group, between the one-day (1) and thirty-day (3) entries.
        return 2;
    }
}
