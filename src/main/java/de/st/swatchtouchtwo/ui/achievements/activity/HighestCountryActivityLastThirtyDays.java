/*
 * Registers the thirty-day country ranking entry, keyed by a GlobalAchievement constant, in the
 * highest-country-activity group. Its check returns a constant and never reads the activity days
 * it is given.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Highest activity in the user's country over the last 30 days; the local check never grants it
 *
 */
public class HighestCountryActivityLastThirtyDays extends BaseActivityAchievement {

    public HighestCountryActivityLastThirtyDays() {
        super(GlobalAchievement.HIGHEST_ACTIVITY_COUNTRY_THIRTY_DAYS, AchievementGroup.HIGHEST_COUNTRY_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // No argument is read, so the list, time and sync flag cannot change the outcome and a
        // null list does no harm.
        return false;
    }

    @Override
    public int getStage() {
        // Stage 3 is the top stage of the country group, above the one-day (1) and seven-day (2)
        // entries.
        return 3;
    }
}
