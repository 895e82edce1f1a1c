/*
 * Defines the stage-3 STEPS_PERIOD achievement, the longest 10000-step run in its group. It is
 * decided by the base consecutive-day check.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TenThousandStepsThirtyDays extends BaseStepAchievement {
    
    public TenThousandStepsThirtyDays() {
        super(LocalAchievement.TEN_K_STEPS_THIRTY_DAY, AchievementGroup.STEPS_PERIOD);
    }
    
    @Override
    public int getStage() {
        return 3;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Requests 30 days in a row at 10000; the 7-day and 14-day variants differ only in this
        // count.
        return checkDaysInArow( pedoDays, today, 30, 10000, fewDaysLeft );
    }
    
}
