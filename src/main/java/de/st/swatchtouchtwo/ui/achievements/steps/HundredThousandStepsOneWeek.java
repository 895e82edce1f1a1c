/*
 * Defines the stage-1 STEPS_SEVERAL_DAYS achievement, decided by the base period check over the
 * stored pedometer days.
 */
package de.st.swatchtouchtwo.ui.achievements.steps;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseStepAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class HundredThousandStepsOneWeek extends BaseStepAchievement {
    
    public HundredThousandStepsOneWeek() {
        super(LocalAchievement.HUNDRED_THOUSANDS_STEPS_ONE_WEEK, AchievementGroup.STEPS_SEVERAL_DAYS);
    }
    
    @Override
    public int getStage() {
        return 1;
    }
    
    @Override
    public boolean check( final List<DbPedoDay> pedoDays, DateTime today, boolean fewDaysLeft ) {
        // Forwards 7 and 100000; today is not passed on. The 30-day and 365-day entries make the
        // same call with larger figures.
        return checkStepsForPeriod( pedoDays, 7, 100000, fewDaysLeft );
    }
    
}
