/*
 * Asks the inherited checkDaysInArow for a run of 10 days, with 91 as its fourth argument, and
 * ties the result to the longest entry of the high-activity group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks high activity for ten days in a row
 *
 */
public class TenHighActivityDays extends BaseActivityAchievement {

    public TenHighActivityDays() {
        super(LocalAchievement.HIGH_ACTIVITY_TEN_DAYS, AchievementGroup.HIGH_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // Run length 10 with 91; the high entries for one and five days pass 1 and 5 with the same
        // 91.
        return checkDaysInArow(activityDays, currentDateTime, 10, 91, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 3 is the top stage of the high-activity group.
        return 3;
    }
}
