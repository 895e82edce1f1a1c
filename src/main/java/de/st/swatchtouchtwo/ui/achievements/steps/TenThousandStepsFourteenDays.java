/*
 * Defines the stage-2 STEPS_PERIOD achievement. The 7-day and 30-day variants fill stages 1 and 3
 * with the same step figure.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TenThousandStepsFourteenDays extends BaseStepAchievement {
    
    public TenThousandStepsFourteenDays() {
       super(LocalAchievement.TEN_K_STEPS_FOURTEEN_DAY, AchievementGroup.STEPS_PERIOD);
    }
    
    @Override
    public int getStage() {
        return 2;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Passes 14 days and 10000 to checkDaysInArow, forwarding today and fewDaysLeft as
        // received.
        return checkDaysInArow( pedoDays, today, 14, 10000, fewDaysLeft );
    }
    
}
