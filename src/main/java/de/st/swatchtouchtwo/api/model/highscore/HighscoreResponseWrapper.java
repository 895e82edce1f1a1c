/*
 * Reads a HighscoreResponse for display. It finds the current user's points and rank, and builds
 * the entry list with at most one placeholder marking a gap in the ranking. A null response yields
 * 0 and an empty list.
 */
package de.st.swatchtouchtwo.api.model.highscore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HighscoreResponseWrapper {

    private HighscoreResponse mResponse;

    public HighscoreResponseWrapper(HighscoreResponse response) {
        mResponse = response;
    }

    /**
     * Returns the points of the first row flagged as the user's, widened to long. It returns 0
     * when the response is null or no row is flagged.
     */
    public long getMyPoints() {
        if (mResponse == null) {
            return 0;
        }
        for (HighscoreTable table : mResponse.getTable()) {
            if (table.isMyRank()) {
                return table.getEntity().getPoints().intValue();
            }
        }
        return 0;
    }

    /**
     * Returns the rank of the first row flagged as the user's. It returns 0 when the response is
     * null or no row carries the flag.
     */
    public long getMyRank() {
        if (mResponse == null) {
            return 0;
        }
        for (HighscoreTable table : mResponse.getTable()) {
            if (table.isMyRank()) {
                return table.getRank();
            }
        }
        return 0;
    }

    /**
     * Wraps every row in its original order, then inserts a null-backed placeholder entry before
     * the first row whose rank jumps past the one expected.
     */
    public List<HighscoreEntryWrapper> getEntries() {
        if (mResponse != null) {
            List<HighscoreEntryWrapper> result = new ArrayList<>();
            for (HighscoreTable t : mResponse.getTable()) {
                result.add(new HighscoreEntryWrapper(t));
            }
            // Find the first gap in the ranking (ties counted) to insert a placeholder there
            long rank = 0;
            // rank is the last rank seen and rankCount is how many extra rows shared it, so rank +
            // rankCount is the highest rank the next row may have without a gap. For example,
            // ranks 1,1 give rank 1 and rankCount 1, so a next rank of 3 (3 - 2 = 1) is not a gap.
            int rankCount = 0;
            int i = 0;
            for (i = 0; i < result.size(); ++i) {
                long next = result.get(i).getRank();
                // The last row is never tested. Ranks 1,2,3,10,11 break at i = 3 (10 - 3 > 1), so
                // the placeholder lands between 3 and 10. Ranks 1,2,9 run the loop to the end and
                // get no placeholder.
                if (i < result.size() - 1 && next - (rank + rankCount) > 1) {
                    break;
                }
                if (rank == next) {
                    rankCount++;
                } else {
                    rankCount = 0;
                }
                rank = next;
            }
            // No gap found
            if (i >= result.size()) {
                i = 0;
            }
            // A gap before the first row is not marked, nor is the no-gap case mapped to 0 above.
            // For example, ranks starting at 5 break at i = 0.
            if (i > 0) {
                result.add(i, new HighscoreEntryWrapper(null));
            }
            return result;
        } else {
            return Collections.emptyList();
        }
    }
}
