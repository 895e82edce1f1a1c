package de.st.swatchtouchtwo.ui.achievements;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.util.WatchUtil;

import java.util.List;

/**
 * To define how fan games have to be processed to win a new achievement.
 */
public abstract class BaseFanAchievement extends BaseAchievement<DbFanGame> {

    //These constants represent the fan heat value for the three different heat levels :
    //level 'high'
    public static final int HIGH_FAN_HEAT_REFERENCE = 500;
    //level 'very high'
    public static final int VERY_HIGH_FAN_HEAT_REFERENCE = 800;
    //level 'extrem high'
    public static final int EXTREM_HIGH_FAN_HEAT_REFERENCE = new Float(999f).intValue();

    public BaseFanAchievement(IAchievementConfig config, IAchievementGroup group) {
        super(config, group);
    }

    /**
     * Checks if any game has at least the given number of laolas
     *
     * @param fanGames       the games to check
     * @param numberOfLaolas minimum number of laolas
     * @param checkAll       not used by this check
     * @return true if we have a new achievement
     */
    protected boolean checkLaolas(List<DbFanGame> fanGames, int numberOfLaolas, boolean checkAll) {
        // A null list gives false. An empty list also gives false, because the loop never runs.
        if (fanGames == null) {
            return false;
        }

        DbFanGame lastGame;
        boolean result = false;

        for (DbFanGame fanGame : fanGames) {
            lastGame = fanGame;
            // Stops at the first game that reaches the count. A threshold of 0 or less matches any
            // non-empty list.
            if (lastGame.getLaolaCount() >= numberOfLaolas) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Checks if any game has at least the given number of claps
     *
     * @param fanGames      the games to check
     * @param numberOfClaps minimum number of claps
     * @param checkAll      not used by this check
     * @return true if we have a new achievement
     */
    protected boolean checkClaps(List<DbFanGame> fanGames, int numberOfClaps, boolean checkAll) {
        if (fanGames == null) {
            return false;
        }

        DbFanGame lastGame;
        boolean result = false;

        for (DbFanGame fanGame : fanGames) {
            lastGame = fanGame;
            // Stops at the first game that reaches the count. A threshold of 0 or less matches any
            // non-empty list.
            if (lastGame.getClapCount() >= numberOfClaps) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Checks if enough games reached the given maximum heat value
     *
     * @param fanGames              the games to check
     * @param minimumationHeatValue minimum max heat value of a game
     * @param hypeCount             int for min number of maxHeatValue
     * @param checkAll              not used by this check
     * @return true if at least hypeCount games reached the heat value
     */
    protected boolean checkFanHeat(List<DbFanGame> fanGames, int minimumationHeatValue, int hypeCount, boolean checkAll) {
        if (fanGames == null) {
            return false;
        }

        int result = 0;
        int maxHeatValue;

        for (DbFanGame fanGame : fanGames) {

            // Only the game's peak heat matters. For example, with hypeCount 2 and a threshold of
            // 500, two games peaking at 520 and 800 give true.
            maxHeatValue = WatchUtil.maxHeatValue(fanGame.getTimeslots(), fanGame.getGameDuration());
            if (maxHeatValue >= minimumationHeatValue) {
                result++;
                if (result >= hypeCount) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks the rank of the fan
     *
     * @param rank     to check for achievement
     * @param checkAll not used by this check
     * @return true if the stored rank is greater than 0 and not above the given rank
     */
    protected boolean checkRank(int rank, boolean checkAll) {
        // The rank is read from the settings of the registered TWO watch. No registered device
        // gives false.
        RegisteredDevice rd = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);
        if (rd == null) return false;

        DbDeviceSettings s = DataManager.getInstance().loadDeviceSettingsFromDb(rd.getAddress());

        boolean result = false;
        long dayRank = 0;

        // Missing settings count as rank 0, which never passes.
        dayRank = s != null ? s.getDbUserSettings().getRank() : 0;

        // A lower rank is better. A stored rank of 3 passes checkRank(10) but not checkRank(2).
        return (dayRank > 0) && (dayRank <= rank) ? true : result;
    }
}
