/*
 * Keeps only the volley hits whose hit type is 1 and returns them in their input order. The result
 * is a new list, and the caller's list is not changed.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.volley;

import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemFilter;

import java.util.ArrayList;
import java.util.List;

public class LowHitFilter implements ItemFilter<DbVolleyHit> {
    @Override
    public List<DbVolleyHit> filter(List<DbVolleyHit> dbVolleyHits) {
        // Each call builds a fresh result. An empty input gives an empty list, and a null input
        // throws on the loop.
        List<DbVolleyHit> hits = new ArrayList<>();
        for (DbVolleyHit hit : dbVolleyHits) {
            // hit type 1: low hit
            if (hit.getHitType() == 1) {
                hits.add(hit);
            }
        }
        return hits;
    }
}
