/*
 * Defines stage 1 of the FAN_RANKING achievement group, asking the inherited checkRank helper to
 * test the fan against a rank limit of 100.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TopHundredGlobalFanRanking extends BaseFanAchievement {
    public TopHundredGlobalFanRanking() {
        super(LocalAchievement.TOP_HUNDRED_GLOBAL_RANK, AchievementGroup.FAN_RANKING);
    }

    /**
     * The games and date are not used; only the limit of 100 and favNationOnly reach checkRank.
     */
    @Override
    public boolean check(List<DbFanGame> list, DateTime dateTime, boolean favNationOnly) {
        return checkRank(100, favNationOnly);
    }

    /**
     * Lowest ranking stage; limits of 50 and 10 give stages 2 and 3.
     */
    @Override
    public int getStage() {
        return 1;
    }
}
