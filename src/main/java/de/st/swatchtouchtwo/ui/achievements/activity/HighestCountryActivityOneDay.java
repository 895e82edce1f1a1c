/*
 * Registers the one-day country ranking entry, keyed by a GlobalAchievement constant, in the
 * highest-country-activity group. Its check ignores the activity data and returns a constant.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Highest activity in the user's country on one day; the local check never grants it
 *
 */
public class HighestCountryActivityOneDay extends BaseActivityAchievement {

    public HighestCountryActivityOneDay() {
        super(GlobalAchievement.HIGHEST_ACTIVITY_COUNTRY_ONE_DAY, AchievementGroup.HIGHEST_COUNTRY_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // The result is false for any input, so nothing in the day list decides this entry here.
        return false;
    }

    @Override
    public int getStage() {
        // Stage 1 is the lowest of the three country stages; seven days is 2 and thirty days is 3.
        return 1;
    }
}
