package de.st.swatchtouchtwo.api.model.backup;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one heat value of a BackendFan game, at its position in the game.
 */
public class BackendFanHeat {

    @SerializedName("Index")
    private int index;

    @SerializedName("Heat")
    private int heat;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }
}
