/*
 * Converts one old DbVolley game and its DbVolleyHits rows into a new DbVolleyGame with
 * DbVolleyHit records. createItem copies the key and game duration, and derives the date fields
 * from the key as epoch milliseconds. writeItem maps each old hit to a Record with force, type and
 * time, then lets ZeroOneWatchUtil build a hit tied to the new game. The game and its hits are
 * written in one DataManager call.
 */
package de.st.swatchtouchtwo.db.migration.entries;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.db.migration.dao.DbVolley;
import de.st.swatchtouchtwo.db.migration.dao.DbVolleyHits;
import de.st.swatchtouchtwo.util.ZeroOneWatchUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Defines migration entry for Volley data
 * Used in the migration process to migrate DB data from one version to another
 */
public class VolleyMigrationEntry extends AbstractItemFactory<DbVolleyGame>{

    /**
     * Starts as an empty list, so writeItem and toString still work when no hit list is given.
     */
    private List<DbVolleyHits> mVolleyHits = new ArrayList<>();
    private DbVolley mVolleyGame;


    public VolleyMigrationEntry(DbVolley volleyGame, List<DbVolleyHits> volleyHit) {
        mVolleyGame = volleyGame;

        // A null list keeps the empty default. A non-null list is stored by reference, so later
        // changes the caller makes to it show up here.
        if (volleyHit != null) {
            mVolleyHits = volleyHit;
        }
    }

    @Override
    protected DbVolleyGame createItem() {
        DbVolleyGame volleyGame = new DbVolleyGame();

        final DateTime now = new DateTime(mVolleyGame.getId());
        volleyGame.setId(mVolleyGame.getId());
        volleyGame.setDay(now.getDayOfMonth());
        volleyGame.setMonth(now.getMonthOfYear());
        volleyGame.setYear(now.getYear());
        volleyGame.setWeek(now.getWeekOfWeekyear());
        volleyGame.setVolleyGameDuration(mVolleyGame.getGameDuration());



        return volleyGame;
    }

    @Override
    protected boolean writeItem(DbVolleyGame volleyGame) {
        List<DbVolleyHit> volleyHits = new ArrayList<>(mVolleyHits.size());

        for (DbVolleyHits hit : mVolleyHits) {

            // Each hit gets its own Record: power becomes force, and the type and time are copied
            // unchanged.
            SWATCHFitnessTypes.Record mappedHit = new SWATCHFitnessTypes.Record();

            mappedHit.force = hit.getHitPower();
            mappedHit.type = hit.getHitType();
            mappedHit.time = hit.getHitTime();

            DbVolleyHit volleyHit = ZeroOneWatchUtil.createVolleyHit(volleyGame, mappedHit);

            volleyHits.add(volleyHit);
        }

        return DataManager.getInstance().writeVolleyGameToDb(volleyGame, volleyHits);
    }

    @Override
    public String toString() {
        // Reports the number of hits held, which is 0 when the constructor received null.
        return  "Date=" + new DateTime(mVolleyGame.getId()) +
                " | Total-Hits=" + mVolleyHits.size();
    }
}
