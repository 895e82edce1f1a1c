/*
 * Registers the one-day global ranking entry, keyed by a GlobalAchievement constant, in the
 * highest-global-activity group. Its check ignores its input and only identity and stage vary.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Highest activity in the global ranking on one day; the local check never grants it
 *
 */
public class HighestGlobalActivityOneDay extends BaseActivityAchievement {

    public HighestGlobalActivityOneDay() {
        super(GlobalAchievement.HIGHEST_ACTIVITY_GLOBAL_ONE_DAY, AchievementGroup.HIGHEST_GLOBAL_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // False is returned for any input, including an empty or null day list.
        return false;
    }

    @Override
    public int getStage() {
        // Stage 1 is the lowest global stage; seven days is 2 and thirty days is 3.
        return 1;
    }
}
