/*
 * Defines stage 1 of the CLAPS_ONE_EVENT achievement group, passing the stored fan games to the
 * inherited checkClaps helper with a threshold of 500 claps.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class FiveHundredClapsOneEvent extends BaseFanAchievement {
    public FiveHundredClapsOneEvent() {
        super(LocalAchievement.HUNDRED_CLAP_EVENT, AchievementGroup.CLAPS_ONE_EVENT);
    }

    /**
     * dateTime is ignored; favNationOnly is forwarded so the base class decides which games count.
     */
    @Override
    public boolean check(List<DbFanGame> listDb, DateTime dateTime, boolean favNationOnly) {
        return checkClaps(listDb, 500, favNationOnly);
    }

    /**
     * Stages 2 and 3 of this group require 1500 and 3000 claps.
     */
    @Override
    public int getStage() {
        return 1;
    }
}
