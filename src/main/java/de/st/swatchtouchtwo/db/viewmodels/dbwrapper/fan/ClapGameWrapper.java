/*
 * Yields a clap count as a float from a stored fan game or volley fan event, either given to a
 * constructor or, with no arguments, both loaded as the latest from DataManager.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.fan;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;

/**
 * Wrapper class to get the Clap-values from either {@link DbFanGame} or
 * {@link DbVolleyFan}
 */
public class ClapGameWrapper implements ItemValueFactory {
    private DbFanGame fanGame;
    private DbVolleyFan volleyFanEvent;

    public ClapGameWrapper() {
        this.fanGame = DataManager.getInstance().loadLastFanGameFromDb();
        this.volleyFanEvent = DataManager.getInstance().loadLastVolleyFanEventFromDb();
    }

    public ClapGameWrapper(DbFanGame fanGame) {
        this.fanGame = fanGame;
    }

    public ClapGameWrapper(DbVolleyFan volleyFanEvent) {
        this.volleyFanEvent = volleyFanEvent;
    }

    @Override
    public float getValue() {
        // The volley event wins when both are set, as the no-argument constructor can do; with
        // neither set, 0 is returned.
        if (volleyFanEvent != null)
            return volleyFanEvent.getClapCount();
        else if (fanGame != null)
            return fanGame.getClapCount();
        else
            return 0;
    }
}
