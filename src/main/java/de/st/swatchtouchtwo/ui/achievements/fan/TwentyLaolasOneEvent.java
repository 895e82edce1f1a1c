/*
 * Defines stage 3, the top stage, of the LAOLAS_ONE_EVENT achievement group, handing the fan games
 * to the inherited checkLaolas helper with a threshold of twenty laolas.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TwentyLaolasOneEvent extends BaseFanAchievement {
    public TwentyLaolasOneEvent() {
        super(LocalAchievement.TWENTY_LAOLAS_EVENT, AchievementGroup.LAOLAS_ONE_EVENT);
    }

    /**
     * dateTime plays no part; the list and nation filter are forwarded to checkLaolas with the
     * threshold.
     */
    @Override
    public boolean check(List<DbFanGame> listDb, DateTime dateTime, boolean favNationOnly) {
        return checkLaolas(listDb, 20, favNationOnly);
    }

    /**
     * Top of the laola group, above five at stage 1 and ten at stage 2.
     */
    @Override
    public int getStage() {
        return 3;
    }
}
