/*
 * Defines stage 2 of the LAOLAS_ONE_EVENT achievement group, forwarding the fan games to the
 * inherited checkLaolas helper with a threshold of ten laolas.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TenLaolasOneEvent extends BaseFanAchievement {
    public TenLaolasOneEvent() {
        super(LocalAchievement.TEN_LAOLAS_EVENT, AchievementGroup.LAOLAS_ONE_EVENT);
    }

    /**
     * Only the list, the threshold of ten and favNationOnly are passed on; dateTime is dropped.
     */
    @Override
    public boolean check(List<DbFanGame> listDb, DateTime dateTime, boolean favNationOnly) {
        return checkLaolas(listDb, 10, favNationOnly);
    }

    /**
     * Between the five-laola stage 1 and the twenty-laola stage 3.
     */
    @Override
    public int getStage() {
        return 2;
    }
}
