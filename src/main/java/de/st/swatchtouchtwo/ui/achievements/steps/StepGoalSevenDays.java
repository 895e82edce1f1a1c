/*
 * Defines the stage-1 STEPS_GOAL achievement, the lowest of the three goal entries. It is decided
 * by the base consecutive-day check.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class StepGoalSevenDays extends BaseStepAchievement {
    
    public StepGoalSevenDays() {
        super(LocalAchievement.STEPS_GOAL_SEVEN_DAYS, AchievementGroup.STEPS_GOAL);
    }
    
    @Override
    public int getStage() {
        return 1;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Requests 7 days in a row with 0 as the step figure, forwarding today and fewDaysLeft
        // unchanged.
        return checkDaysInArow( pedoDays, today, 7, 0, fewDaysLeft );
    }
    
}
