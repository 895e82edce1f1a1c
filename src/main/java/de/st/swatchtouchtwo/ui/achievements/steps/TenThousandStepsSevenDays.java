/*
 * Defines the stage-1 STEPS_PERIOD achievement, the shortest of the three 10000-step runs. It is
 * decided by the base consecutive-day check.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TenThousandStepsSevenDays extends BaseStepAchievement {
    
    public TenThousandStepsSevenDays() {
        super(LocalAchievement.TEN_K_STEPS_SEVEN_DAYS, AchievementGroup.STEPS_PERIOD);
    }
    
    @Override
    public int getStage() {
        return 1;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Requests 7 days in a row at 10000, forwarding the pedometer days, today and fewDaysLeft.
        return checkDaysInArow( pedoDays, today, 7, 10000, fewDaysLeft );
    }
    
}
