/*
 * Yields the laola count of one stored fan game as a float value.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.fan;

import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;

/**
 * Wrapper class for the laola event.
 */
public class LaolaGameWrapper implements ItemValueFactory {
    private DbFanGame fanGame;

    public LaolaGameWrapper(DbFanGame fanGame) {
        this.fanGame = fanGame;
    }

    @Override
    public float getValue() {
        // A null game, which the constructor accepts, counts as 0 laola events.
        if (fanGame == null)
            return 0;

        return fanGame.getLaolaCount();
    }
}
