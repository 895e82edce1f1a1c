/*
 * Gson model of a highscore reply whose Table key holds the ranked rows.
 */
package de.st.swatchtouchtwo.api.model.highscore;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HighscoreResponse {

    /**
     * Starts empty, so a response built by the default constructor, or read without Table, holds
     * an empty list.
     */
    @SerializedName("Table")
    private List<HighscoreTable> mTable = new ArrayList<>();

    public List<HighscoreTable> getTable() {
        return mTable;
    }

    public void setTable(List<HighscoreTable> table) {
        mTable = table;
    }

}
