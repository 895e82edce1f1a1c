/*
 * Defines stage 3, the top stage, of the CLAPS_ONE_EVENT achievement group, passing the fan games
 * to the inherited checkClaps helper with a threshold of 3000 claps.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class ThreeThousandClapsOneEvent extends BaseFanAchievement {
    public ThreeThousandClapsOneEvent() {
        super(LocalAchievement.THREE_HUNDRED_CLAP_EVENT, AchievementGroup.CLAPS_ONE_EVENT);
    }

    /**
     * The date argument is ignored; checkClaps decides the result from the games and the nation
     * filter.
     */
    @Override
    public boolean check(List<DbFanGame> listDb, DateTime dateTime, boolean favNationOnly) {
        return checkClaps(listDb, 3000, favNationOnly);
    }

    /**
     * Top of the clap group, above the 500-clap and 1500-clap stages.
     */
    @Override
    public int getStage() {
        return 3;
    }
}
