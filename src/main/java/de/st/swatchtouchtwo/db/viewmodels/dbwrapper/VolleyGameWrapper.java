/*
 * Wraps one volley game, counting its low, high and attack hits through the volley hit filters and
 * turning hit times into per-range counts for a graph. A game must be set through setDbVolleyGame
 * before getGameDate is called. The count and graph methods fall back to zero or to twelve zero
 * values when no game is set.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.volley.AttackHitFilter;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.volley.HighHitFilter;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.volley.LowHitFilter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class VolleyGameWrapper implements GraphDataFactory {

    private DbVolleyGame mDbVolleyGame;

    public void setDbVolleyGame(DbVolleyGame dbVolleyGame) {
        // Null is ignored, so an existing game can be replaced but never cleared.
        if (dbVolleyGame != null) {
            mDbVolleyGame = dbVolleyGame;
        }
    }

    public boolean hasValidGame() {
        return mDbVolleyGame != null;
    }

    public DateTime getGameDate() {
        return new DateTime(mDbVolleyGame.getId(), DateTimeZone.UTC);
    }

    public int getLowHitCount() {
        if (mDbVolleyGame == null) {
            return 0;
        }
        return new LowHitFilter().filter(mDbVolleyGame.getVolleyHits()).size();
    }

    public int getHighHitCount() {
        if (mDbVolleyGame == null) {
            return 0;
        }
        return new HighHitFilter().filter(mDbVolleyGame.getVolleyHits()).size();
    }

    public int getAttackHitCount() {
        if (mDbVolleyGame == null) {
            return 0;
        }
        return new AttackHitFilter().filter(mDbVolleyGame.getVolleyHits()).size();
    }

    @Override
    public float[] getGraphData() {
        if (mDbVolleyGame == null) {
            return new float[12];
        }

        // Count the hits per time range of 300 units after the start
        List<DbVolleyHit> hits = mDbVolleyGame.getVolleyHits();
        List<Float> hitsPerTimerange = new ArrayList<>();
        if (hits == null || hits.size() == 0) {
            return new float[12];
        }


        int sum = 0;
        int groupSize = 300;
        // Hits are counted in list order and the range limit only grows, so a hit at exactly 300
        // falls in the first range and each skipped range adds a zero. For example, times 100,
        // 250, 700 and 710 give the counts [2, 0, 2].
        for (DbVolleyHit hit : hits) {
            while (hit.getTimeAfterStart() > groupSize) {
                hitsPerTimerange.add((float)sum);
                groupSize += 300;
                sum = 0;
            }
            sum++;
        }
        if (sum > 0) {
            hitsPerTimerange.add((float) sum);
        }

        // Round the array size up to a multiple of 12
        int CONST_VALUES = 12;
        // Pads the array with zeros to a multiple of twelve, so 3 ranges become 12 slots and 13
        // ranges become 24.
        int size = (int) Math.round(Math.ceil(hitsPerTimerange.size() / (float) CONST_VALUES) * (double)CONST_VALUES);
        float[] groups = new float[size];

        for (int i = 0; i < hitsPerTimerange.size(); i++) {
            groups[i] = hitsPerTimerange.get(i);
        }


        return groups;
    }
}
