/*
 * Adapts a HighscoreTable row for display. Given a null row it acts as a placeholder that yields
 * an empty name and empty points, rank 0 and not-mine.
 */
package de.st.swatchtouchtwo.api.model.highscore;

import de.st.swatchtouchtwo.util.Util;

public class HighscoreEntryWrapper {

    private HighscoreTable mEntity;
    /**
     * Fixed at construction from whether the row was null, and never changed afterwards.
     */
    private boolean mPlaceholder;

    public HighscoreEntryWrapper(HighscoreTable entity) {
        mEntity = entity;
        mPlaceholder = mEntity == null;
    }

    /**
     * Returns the row's boxed MyRank flag unboxed, so a row read without that flag throws here.
     */
    public boolean isMyRank() {
        if (mEntity == null) {
            return false;
        }
        return mEntity.isMyRank();
    }

    public String getPointsFormatted()  {
        if (mEntity == null) {
            return "";
        }
        // Unboxes the entity's points and passes them to Util.format for the display string.
        return Util.format(mEntity.getEntity().getPoints().intValue());
    }

    public long getRank() {
        if (mEntity == null) {
            return 0;
        }
        return mEntity.getRank();
    }

    public String getDisplayName() {
        if (mEntity == null) {
            return "";
        }
        return mEntity.getEntity().getName();
    }

    public boolean isPlaceholder() {
        return mPlaceholder;
    }
}
