/*
 * Defines the stage-2 achievement of the STEPS_SEVERAL_DAYS group. It is decided by the base
 * class's period check over the stored pedometer days.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class FiveHundredThousandStepsOneMonth extends BaseStepAchievement {
    
    public FiveHundredThousandStepsOneMonth() {
        super(LocalAchievement.FIVE_HUNDRED_THOUSANDS_STEPS_ONE_MONTH, AchievementGroup.STEPS_SEVERAL_DAYS);
    }
    
    @Override
    public int getStage() {
        return 2;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Passes 30 and 500000 to the period check. Unlike the checkDaysInArow callers, this call
        // does not forward today.
        return checkStepsForPeriod( pedoDays, 30, 500000, fewDaysLeft );
    }
    
}
