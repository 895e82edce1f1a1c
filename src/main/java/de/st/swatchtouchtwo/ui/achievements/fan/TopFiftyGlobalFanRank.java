/*
 * Defines stage 2 of the FAN_RANKING achievement group, asking the inherited checkRank helper to
 * test the fan against a rank limit of 50.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TopFiftyGlobalFanRank extends BaseFanAchievement {
    public TopFiftyGlobalFanRank() {
        super(LocalAchievement.TOP_FIFTY_GLOBAL_RANK, AchievementGroup.FAN_RANKING);
    }

    /**
     * Neither the game list nor dateTime is passed on; checkRank receives only the limit and the
     * nation filter.
     */
    @Override
    public boolean check(List<DbFanGame> list, DateTime dateTime, boolean favNationOnly) {
        return checkRank(50, favNationOnly);
    }

    /**
     * Limits of 100 and 10 form stages 1 and 3, so a smaller limit means a higher stage.
     */
    @Override
    public int getStage() {
        return 2;
    }
}
