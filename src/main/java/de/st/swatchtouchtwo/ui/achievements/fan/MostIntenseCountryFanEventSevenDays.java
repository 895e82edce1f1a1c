/*
 * Declares stage 2 of the COUNTRY_FAN_PERIOD group, keyed to the seven-day GlobalAchievement and
 * placed between the one-day and thirty-day variants.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class MostIntenseCountryFanEventSevenDays extends BaseFanAchievement {

    public MostIntenseCountryFanEventSevenDays() {
        super(GlobalAchievement.HIGHEST_INTENSE_FAN_COUNTRY_SEVEN_DAYS, AchievementGroup.COUNTRY_FAN_PERIOD);
    }

    /**
     * Returns false whatever list, date or nation filter it receives; none of its inputs is read.
     */
    @Override
    public boolean check(List<DbFanGame> list, DateTime dateTime, boolean favNationOnly) {
        return false;
    }

    /**
     * Sits between the one-day variant at stage 1 and the thirty-day variant at stage 3.
     */
    @Override
    public int getStage() {
        return 2;
    }
}
