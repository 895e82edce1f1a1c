/*
 * Defines the stage-2 STEPS_GLOBAL achievement, keyed by a GlobalAchievement value, between the
 * one-day and thirty-day global entries. Its check is a constant.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class MostStepsGlobalSevenDays extends BaseStepAchievement {
    
    public MostStepsGlobalSevenDays() {
        super(GlobalAchievement.HIGHEST_STEPS_GLOBAL_SEVEN_DAYS, AchievementGroup.STEPS_GLOBAL);
    }
    
    @Override
    public int getStage() {
        return 2;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        
        
        // Returns false unconditionally, so a null or empty day list cannot raise an exception
        // here.
        return false;
    }
    
}
