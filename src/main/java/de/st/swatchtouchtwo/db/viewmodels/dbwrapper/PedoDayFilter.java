package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import de.st.swatchtouchtwo.db.dao.DbPedoDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Database filter for {@link DbPedoDay} entities
 * Returns only the first value for the given day in month and year.
 */
public class PedoDayFilter implements ItemFilter<DbPedoDay> {

    private int day;
    private int month;
    private int year;

    public PedoDayFilter(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    @Override
    public List<DbPedoDay> filter(List<DbPedoDay> data) {
        // Always returns a new list, empty when nothing matches; data must not be null.
        List<DbPedoDay> filteredData = new ArrayList<>();
        // The loop stops at the first match. The result holds at most one entry even if several
        // rows share the date, and input order decides which one.
        for (DbPedoDay pedoDay : data) {
            if (pedoDay.getDay() == day && pedoDay.getMonth() == month && pedoDay.getYear() == year) {
                filteredData.add(pedoDay);
                break;
            }
        }
        return filteredData;
    }
}
