/*
 * Declares stage 3, the top stage, of the GLOBAL_FAN_PERIOD group, mapped to the thirty-day
 * GlobalAchievement after the one-day and seven-day global variants.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.GlobalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class MostIntenseGlobalFanEventThirtyDays extends BaseFanAchievement {

    public MostIntenseGlobalFanEventThirtyDays() {
        super(GlobalAchievement.HIGHEST_INTENSE_FAN_GLOBAL_THIRTY_DAYS, AchievementGroup.GLOBAL_FAN_PERIOD);
    }

    /**
     * Ignores the game list, date and nation filter and always yields false.
     */
    @Override
    public boolean check(List<DbFanGame> list, DateTime dateTime, boolean favNationOnly) {
        return false;
    }

    /**
     * Highest stage of the global period group, ranked above the one-day stage 1 and the seven-day
     * stage 2.
     */
    @Override
    public int getStage() {
        return 3;
    }
}
