/*
 * Keeps the pedometer days whose month and year both equal the values given at construction, in
 * input order and including duplicates. It builds a new list and only reads the input, so an empty
 * input or no match yields an empty list.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Database filter for {@link DbPedoDay} entries.
 * Returns all values from the given month per year
 */
public class PedoMonthFilter implements ItemFilter<DbPedoDay> {

    private int monthOfYear;
    private int year;


    public PedoMonthFilter(int monthOfYear, int year) {
        this.monthOfYear = monthOfYear;
        this.year = year;
    }

    @Override
    public List<DbPedoDay> filter(List<DbPedoDay> data) {
        List<DbPedoDay> filteredData = new ArrayList<>();
        for (DbPedoDay day : data) {
            if (day.getMonth() == this.monthOfYear && day.getYear() == this.year) {
                filteredData.add(day);
            }
        }
        return filteredData;
    }
}
