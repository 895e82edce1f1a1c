/*
 * Adapts a stored fan game to the single-item graph wrapper. It hands the game's timeslots and its
 * id-based timestamp to the base class, exposes the clap, laola and clap-power counts, and builds
 * the graph values through WatchUtil. When no game is set, it returns zeros, an empty slot list, a
 * null date or twelve zero graph values instead of throwing.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.util.WatchUtil;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class FanItemWrapper extends BaseSingleItemGraphDataWrapper {

    private DbFanGame mFanGame;

    public FanItemWrapper() {
    }

    public FanItemWrapper(DbFanGame fangame) {
        mFanGame = fangame;
    }

    public void setFanGame(DbFanGame fanGame) {
        // Null is ignored, so once a game is set it can be replaced but never cleared.
        if (fanGame != null) {
            mFanGame = fanGame;
        }
    }

    public boolean hasValidGame() {
        return mFanGame != null;
    }

    public DateTime getGameDate() {
        if(mFanGame == null) {
            return null;
        }
        // The game's id is read as epoch milliseconds in UTC.
        return new DateTime(mFanGame.getId(), DateTimeZone.UTC);
    }

    @Override
    protected List<DbTimeslot> getTimeslots() {
        if(mFanGame == null) {
            return Collections.emptyList();
        }
        return mFanGame.getTimeslots();
    }

    @Override
    protected long getTimestamp() {
        if(mFanGame == null) {
            return 0;
        }
        return mFanGame.getId();
    }

    public int getClapCount() {
        return mFanGame == null ? 0 : mFanGame.getClapCount();
    }

    public int getLaolaCount() {
        return mFanGame == null ? 0 : mFanGame.getLaolaCount();
    }

    public int getAvgClapPower() {
        return mFanGame == null ? 0 : mFanGame.getClapAvgPower();
    }

    @Override
    public float[] getGraphData() {
        if (mFanGame == null) {
            // Twelve zero values keep the graph's usual slot count when there is no game.
            return new float[12];
        }
        return WatchUtil.getCummulatedFanValue(mFanGame.getTimeslots(), mFanGame.getGameDuration());
    }
}
