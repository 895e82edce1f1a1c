/*
 * Defines the stage-1 STEPS_ONE_DAY achievement, below the 20000 and 40000 variants at stages 2
 * and 3. It is decided by the base consecutive-day check.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TenThousandStepsOneDay extends BaseStepAchievement {
    
    public TenThousandStepsOneDay() {
        super(LocalAchievement.TEN_K_STEPS_ONE_DAY, AchievementGroup.STEPS_ONE_DAY);
    }
    
    @Override
    public int getStage() {
        return 1;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Asks for a run of just 1 day with the figure 10000, the same figure the STEPS_PERIOD
        // entries use.
        return checkDaysInArow( pedoDays, today, 1, 10000, fewDaysLeft );
    }
    
}
