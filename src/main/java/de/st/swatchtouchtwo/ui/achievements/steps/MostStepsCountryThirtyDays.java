/*
 * Defines the stage-3 STEPS_COUNTRY achievement, keyed by a GlobalAchievement value, the highest
 * stage in that group. Its check reads nothing it is given.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class MostStepsCountryThirtyDays extends BaseStepAchievement {
    
    public MostStepsCountryThirtyDays() {
        super(GlobalAchievement.HIGHEST_STEPS_COUNTRY_THIRTY_DAYS, AchievementGroup.STEPS_COUNTRY);
    }
    
    @Override
    public int getStage() {
        return 3;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        
        
        // Returns false for any list, including null or empty, because no argument is touched.
        return false;
    }
    
}
