/*
 * Defines stage 2 of the CLAPS_ONE_EVENT achievement group, passing the fan games to the inherited
 * checkClaps helper with a threshold of 1500 claps.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class OneThousandFiveHundredClapsOneEvent extends BaseFanAchievement {
    public OneThousandFiveHundredClapsOneEvent() {
        super(LocalAchievement.TWO_HUNDRED_CLAP_EVENT, AchievementGroup.CLAPS_ONE_EVENT);
    }

    /**
     * dateTime is not used; the game list and nation filter are forwarded unchanged, so checkClaps
     * alone decides the outcome.
     */
    @Override
    public boolean check(List<DbFanGame> listDb, DateTime dateTime, boolean favNationOnly) {
        return checkClaps(listDb, 1500, favNationOnly);
    }

    /**
     * Sits between the 500-clap stage 1 and the 3000-clap stage 3.
     */
    @Override
    public int getStage() {
        return 2;
    }
}
