/*
 * Defines the stage-3 entry of the STEPS_SEVERAL_DAYS group, above the 7-day entry at stage 1 and
 * the 30-day entry at stage 2. It is decided by the base period check.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class FiveMillionStepsOneYear extends BaseStepAchievement {
    
    public FiveMillionStepsOneYear() {
        super(LocalAchievement.FIVE_MILLION_STEPS_ONE_YEAR, AchievementGroup.STEPS_SEVERAL_DAYS);
    }
    
    @Override
    public int getStage() {
        return 3;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Forwards 365 and 5000000 together with the pedometer days and fewDaysLeft; today is
        // dropped.
        return checkStepsForPeriod( pedoDays, 365, 5000000, fewDaysLeft );
    }
    
}
