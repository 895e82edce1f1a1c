/*
 * Registers the seven-day country ranking entry, keyed by a GlobalAchievement constant rather than
 * a LocalAchievement one, in the highest-country-activity group. Its check returns a constant, so
 * the day data plays no part in it here.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Highest activity in the user's country over the last 7 days; the local check never grants it
 *
 */
public class HighestCountryActivityLastSevenDays extends BaseActivityAchievement {

    public HighestCountryActivityLastSevenDays() {
        super(GlobalAchievement.HIGHEST_ACTIVITY_COUNTRY_SEVEN_DAYS, AchievementGroup.HIGHEST_COUNTRY_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // Every argument is ignored, so the result is false even for an empty or null day list.
        return false;
    }

    @Override
    public int getStage() {
        // Stage 2 of the country group, between the one-day (1) and thirty-day (3) entries.
        return 2;
    }
}
