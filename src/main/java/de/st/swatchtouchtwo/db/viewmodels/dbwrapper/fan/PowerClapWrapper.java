/*
 * Supplies one float from a DbVolleyFan event, its maximum power, through ItemValueFactory, and
 * returns 0 when the wrapper was built with no event.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.fan;

import de.st.swatchtouchtwo.db.dao.DbVolleyFan;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;

public class PowerClapWrapper implements ItemValueFactory {

    private DbVolleyFan volleyFanEvent;

    public PowerClapWrapper(DbVolleyFan volleyFanEvent) {
        this.volleyFanEvent = volleyFanEvent;
    }

    @Override
    public float getValue() {
        if (volleyFanEvent != null) return volleyFanEvent.getMaxPower();

        return 0f;
    }
}
