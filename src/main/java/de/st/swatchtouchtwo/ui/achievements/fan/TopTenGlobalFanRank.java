/*
 * Defines stage 3, the top stage, of the FAN_RANKING achievement group, calling the inherited
 * checkRank helper with a rank limit of ten.
 */
package de.st.swatchtouchtwo.ui.achievements.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.ui.achievements.AchievementGroup;
import de.st.swatchtouchtwo.ui.achievements.BaseFanAchievement;
import de.st.swatchtouchtwo.ui.achievements.LocalAchievement;

import java.util.List;

import org.joda.time.DateTime;

public class TopTenGlobalFanRank extends BaseFanAchievement {
    public TopTenGlobalFanRank() {
        super(LocalAchievement.TOP_TEN_GLOBAL_RANK, AchievementGroup.FAN_RANKING);
    }

    /**
     * The list and date are dropped; checkRank sees only the limit and the nation filter.
     */
    @Override
    public boolean check(List<DbFanGame> list, DateTime dateTime, boolean favNationOnly) {
        return checkRank(10, favNationOnly);
    }

    /**
     * The tightest limit gets the highest stage, above limits 50 and 100.
     */
    @Override
    public int getStage() {
        return 3;
    }
}
