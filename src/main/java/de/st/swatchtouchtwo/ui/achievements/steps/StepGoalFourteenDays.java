/*
 * Defines the stage-2 STEPS_GOAL achievement, between the 7-day and 30-day goal entries. It is
 * decided by the base class's consecutive-day check.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class StepGoalFourteenDays extends BaseStepAchievement {
    
    public StepGoalFourteenDays() {
        super(LocalAchievement.STEPS_GOAL_FOURTEEN_DAYS, AchievementGroup.STEPS_GOAL);
    }
    
    @Override
    public int getStage() {
        return 2;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Requests a run of 14 days and passes 0 as the step figure, where the ten-thousand-step
        // variants pass 10000.
        return checkDaysInArow( pedoDays, today, 14, 0, fewDaysLeft );
    }
    
}
