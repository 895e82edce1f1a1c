/*
 * Declares stage 1 of the GLOBAL_FAN_PERIOD group, tied to the one-day GlobalAchievement and
 * paralleling the country-level one-day variant in COUNTRY_FAN_PERIOD.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class MostIntenseGlobalFanEventOneDay extends BaseFanAchievement {

    public MostIntenseGlobalFanEventOneDay() {
        super(GlobalAchievement.HIGHEST_INTENSE_FAN_GLOBAL_ONE_DAY, AchievementGroup.GLOBAL_FAN_PERIOD);
    }

    /**
     * Returns false for any input; neither the games, the date nor the nation filter is read.
     */
    @Override
    public boolean check(List<DbFanGame> list, DateTime dateTime, boolean favNationOnly) {
        return false;
    }

    /**
     * The seven-day and thirty-day global variants occupy stages 2 and 3.
     */
    @Override
    public int getStage() {
        return 1;
    }
}
