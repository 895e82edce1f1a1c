/*
 * Holds one volley fan record from a ZeroOne watch and, on writeToDb, converts it to a
 * DbVolleyFan, records a clapping usage event and stores it, returning the store's result.
 */
package de.st.swatchtouchtwo.db.viewmodels.watchwrapper;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.DbPersistable;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.util.ZeroOneWatchUtil;

/**
 * Wrapper creating a DbVolleyFan object from SWATCHFitnessTypes.FitnessVolleyMovementFanType object
 */

public class ZeroOneVolleyFanWrapper implements DbPersistable {

    private SWATCHFitnessTypes.FitnessVolleyMovementFanType mVolleyFan;

    public ZeroOneVolleyFanWrapper(SWATCHFitnessTypes.FitnessVolleyMovementFanType mVolleyFan) {
        this.mVolleyFan = mVolleyFan;
    }

    @Override
    public boolean writeToDb() {
        DbVolleyFan fan = ZeroOneWatchUtil.createVolleyFan(mVolleyFan);
        // The analytics event is sent before the write, so it is recorded even when the write
        // returns false.
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Clapping, AnalyticsTracker.Action.ActivelyUsed, null, null);
        return DataManager.getInstance().writeVolleyFanToDb(fan);
    }
}
