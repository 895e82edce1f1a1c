/*
 * Defines the stage-3 STEPS_ONE_DAY achievement, above the 10000 and 20000 variants at stages 1
 * and 2. It is decided by the base class's consecutive-day check.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class FourtyThousandStepsOneDay extends BaseStepAchievement {
    
    public FourtyThousandStepsOneDay() {
        super(LocalAchievement.FOURTY_K_STEPS_ONE_DAY, AchievementGroup.STEPS_ONE_DAY);
    }
    
    @Override
    public int getStage() {
        return 3;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Asks checkDaysInArow for a run of 1 day with the figure 40000.
        return checkDaysInArow( pedoDays, today, 1, 40000, fewDaysLeft );
    }
    
}
