/*
 * Defines stage 2 of the FAN_HEAT achievement group, calling the inherited checkFanHeat helper
 * with a heat value of 800 and an event count of seven.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class VeryHighFanHeatSevenEvents extends BaseFanAchievement {
    public VeryHighFanHeatSevenEvents() {
        super(LocalAchievement.VERY_HIGH_FAN_HEAT_SEVEN_EVENTS, AchievementGroup.FAN_HEAT);
    }

    /**
     * dateTime is unused; checkFanHeat judges the games and nation filter against 800 over seven
     * events.
     */
    @Override
    public boolean check(List<DbFanGame> listDb, DateTime dateTime, boolean favNationOnly) {
        return checkFanHeat(listDb, 800, 7, favNationOnly);
    }

    /**
     * Between 500 over five events at stage 1 and the extreme reference over ten events at stage
     * 3.
     */
    @Override
    public int getStage() {
        return 2;
    }
}
