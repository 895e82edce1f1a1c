/*
 * Defines the third and highest stage of the FAN_HEAT achievement group, delegating its test to
 * the inherited checkFanHeat helper with the base class's extreme reference level and an event
 * count of ten.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class ExtremHighFanHeatTenEvents extends BaseFanAchievement {
    public ExtremHighFanHeatTenEvents() {
        super(LocalAchievement.EXTREM_HIGH_FAN_HEAT_TEN_EVENTS, AchievementGroup.FAN_HEAT);
    }

    /**
     * Arguments go straight into checkFanHeat; dateTime is not used, so the outcome depends only
     * on the games and the nation filter.
     */
    @Override
    public boolean check(List<DbFanGame> list, DateTime dateTime, boolean favNationOnly) {
        return checkFanHeat(list, EXTREM_HIGH_FAN_HEAT_REFERENCE, 10, favNationOnly);
    }

    /**
     * Stages 1 and 2 of FAN_HEAT use 500 over five events and 800 over seven.
     */
    @Override
    public int getStage() {
        return 3;
    }
}
