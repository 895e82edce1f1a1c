/*
 * Gson model of one ranked highscore row, holding the entity, its rank and a boxed flag that tells
 * whether the row is the current user's.
 */
package de.st.swatchtouchtwo.api.model.highscore;

import com.google.gson.annotations.SerializedName;

public class HighscoreTable {

    @SerializedName("Entity")
    private HighscoreEntity mEntity;

    @SerializedName("Rank")
    private long mRank;

    @SerializedName("MyRank")
    private Boolean mMyRank;

    public long getRank() {
        return mRank;
    }

    /**
     * Takes a boxed Integer and stores it widened into the long field; a null argument throws on
     * unboxing.
     */
    public void setRank(Integer rank) {
        mRank = rank.intValue();
    }

    public HighscoreEntity getEntity() {
        return mEntity;
    }

    public void setEntity(HighscoreEntity entity) {
        mEntity = entity;
    }

    /**
     * Returns the boxed flag as read, which is null when MyRank is absent.
     */
    public Boolean isMyRank() {
        return mMyRank;
    }

    public void setIsMyRank(Boolean myRank) {
        mMyRank = myRank;
    }
}
