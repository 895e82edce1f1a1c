package de.st.swatchtouchtwo.db.viewmodels.watchwrapper;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.DbPersistable;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.util.ZeroOneWatchUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wrapper providing a method to create a DbVolleyGame object from the received records (each volley hit is contained in a SWATCHFitnessTypes.Record in the SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType).
 */

public class ZeroOneVolleyGameWrapper implements DbPersistable {

    private SWATCHFitnessTypes.FitnessVolleyMovementFanType mVolleyGame;
    private List<SWATCHFitnessTypes.Record> mVolleyRecords = new ArrayList<>();

    public ZeroOneVolleyGameWrapper(SWATCHFitnessTypes.FitnessVolleyMovementFanType mVolleyGame) {
        this.mVolleyGame = mVolleyGame;
    }

    /**
     * For each volley hit on the ZeroOne a new Record is created. This method adds those records with a time set to a list.
     */
    public void addVolleyHitRecord(SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType record) {
        for (int i = 0; i < record.record.length; i++) {
            // A time of 0 counts as not set, and such records are skipped.
            if (record.record[i].time != 0) {
                mVolleyRecords.add(record.record[i]);
            }
        }

        // If data sent by the watch is out of order we need to sort it again
        Collections.sort(mVolleyRecords, (o1, o2) -> Integer.compare(o1.time, o2.time));
    }

    @Override
    public boolean writeToDb() {
        DbVolleyGame dbVolleyGame = ZeroOneWatchUtil.createVolleyGame(mVolleyGame);
        List<DbVolleyHit> dbVolleyHits = new ArrayList<>(mVolleyRecords.size());
        for (SWATCHFitnessTypes.Record record : mVolleyRecords) {
            // Hits are created in sorted time order.
            dbVolleyHits.add(ZeroOneWatchUtil.createVolleyHit(dbVolleyGame, record));
        }

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Volleyball, AnalyticsTracker.Action.ActivelyUsed, null, null);
        return DataManager.getInstance().writeVolleyGameToDb(dbVolleyGame, dbVolleyHits);
    }
}
