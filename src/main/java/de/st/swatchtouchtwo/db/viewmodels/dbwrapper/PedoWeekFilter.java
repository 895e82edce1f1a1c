package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Database filter for {@link DbPedoDay} entities.
 * Returns all values from the given week of the given year
 */
public class PedoWeekFilter implements ItemFilter<DbPedoDay> {

    private int weekOfYear;
    private int year;


    public PedoWeekFilter(int weekOfYear, int year) {
        this.weekOfYear = weekOfYear;
        this.year = year;
    }

    @Override
    public List<DbPedoDay> filter(List<DbPedoDay> data) {
        // Always returns a new list and leaves the input unchanged; data must not be null.
        List<DbPedoDay> filteredData = new ArrayList<>();
        for (DbPedoDay day : data) {
            // The week must use the same numbering as DbPedoDay.getWeek(), and the year is
            // compared as stored.
            if (day.getWeek() == this.weekOfYear && day.getYear() == this.year) {
                filteredData.add(day);
            }
        }
        return filteredData;
    }
}
