/*
 * Asks the inherited checkDaysInArow for a run of 10 days, with 75 as its fourth argument, and
 * ties the result to the longest entry of the normal-activity group.
 */
package de.st.swatchtouchtwo.ui.achievements.activity;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseActivityAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Checks normal activity for ten days in a row
 *
 */
public class TenActivityDays extends BaseActivityAchievement {

    public TenActivityDays() {
        super(LocalAchievement.ACTIVITY_TEN_DAYS, AchievementGroup.NORMAL_ACTIVITY);
    }

    @Override
    public boolean check(List<DbActivityDay> activityDays, DateTime currentDateTime, boolean hasSyncedToday) {
        // Run length 10 with 75; the one-day and five-day normal entries differ only in the run
        // length they pass.
        return checkDaysInArow(activityDays, currentDateTime, 10, 75, hasSyncedToday);
    }

    @Override
    public int getStage() {
        // Stage 3 is the top stage of the normal-activity group.
        return 3;
    }
}
