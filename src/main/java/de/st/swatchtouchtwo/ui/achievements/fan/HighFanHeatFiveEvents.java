/*
 * Defines stage 1 of the FAN_HEAT achievement group by calling the inherited checkFanHeat helper
 * with a heat value of 500 and an event count of five.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class HighFanHeatFiveEvents extends BaseFanAchievement {
    public HighFanHeatFiveEvents() {
        super(LocalAchievement.HIGH_FAN_HEAT_FIFE_EVENTS, AchievementGroup.FAN_HEAT);
    }

    /**
     * dateTime is unused; the result comes wholly from checkFanHeat applied to the games and the
     * nation filter.
     */
    @Override
    public boolean check(List<DbFanGame> listDb, DateTime dateTime, boolean favNationOnly) {
        return checkFanHeat(listDb, 500, 5, favNationOnly);
    }

    /**
     * Higher stages raise both numbers: 800 over seven events, then the extreme reference over
     * ten.
     */
    @Override
    public int getStage() {
        return 1;
    }
}
