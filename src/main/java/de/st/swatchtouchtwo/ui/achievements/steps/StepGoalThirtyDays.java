/*
 * Defines the stage-3 STEPS_GOAL achievement, above the 7-day and 14-day goal entries. It is
 * decided by the base consecutive-day check.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class StepGoalThirtyDays extends BaseStepAchievement {
    
    public StepGoalThirtyDays() {
        super(LocalAchievement.STEPS_GOAL_THIRTY_DAYS, AchievementGroup.STEPS_GOAL);
    }
    
    @Override
    public int getStage() {
        return 3;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Requests a run of 30 days with 0 as the step figure; only the day count differs from the
        // lower stages.
        return checkDaysInArow( pedoDays, today, 30, 0, fewDaysLeft );
    }
    
}
