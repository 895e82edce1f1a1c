/*
 * Defines the stage-2 STEPS_ONE_DAY achievement, between the 10000-step and 40000-step single-day
 * entries. It is decided by the base consecutive-day check.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TwentyThousandStepsOneDay extends BaseStepAchievement {
    
    public TwentyThousandStepsOneDay() {
        super(LocalAchievement.TWENTY_K_STEPS_ONE_DAY, AchievementGroup.STEPS_ONE_DAY);
    }
    
    @Override
    public int getStage() {
        return 2;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Asks checkDaysInArow for a run of 1 day with the figure 20000, forwarding today and
        // fewDaysLeft.
        return checkDaysInArow( pedoDays, today, 1, 20000, fewDaysLeft );
    }
    
}
