/*
 * Defines stage 1 of the LAOLAS_ONE_EVENT achievement group, handing the fan games to the
 * inherited checkLaolas helper with a threshold of five laolas.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class FiveLaolasOneEvent extends BaseFanAchievement {

    public FiveLaolasOneEvent() {
        super(LocalAchievement.FIVE_LAOLAS_EVENT, AchievementGroup.LAOLAS_ONE_EVENT);
    }

    /**
     * The date argument plays no part; only the game list, the threshold and the nation filter
     * reach checkLaolas.
     */
    @Override
    public boolean check(List<DbFanGame> listDb, DateTime dateTime, boolean favNationOnly) {
        return checkLaolas(listDb, 5, favNationOnly);
    }

    /**
     * Ten and twenty laolas form stages 2 and 3 of the same group.
     */
    @Override
    public int getStage() {
        return 1;
    }
}
