/*
 * Converts one old DbFan row into a new DbVolleyFan. createItem copies the key, derives day,
 * month, year and week from it, copies the power and clap values, and sets the event duration to
 * 0. writeItem passes the result to DataManager. AbstractItemFactory.writeToDb runs these two
 * steps in that order.
 */
package de.st.swatchtouchtwo.db.migration.entries;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;
import de.st.swatchtouchtwo.db.migration.dao.DbFan;

import org.joda.time.DateTime;

/**
 * Defines migration entry for Fan data
 * Used in the migration process to migrate DB data from one version to another
 */
public class FanMigrationEntry extends AbstractItemFactory<DbVolleyFan> {

    private DbFan mFan;

    public FanMigrationEntry(DbFan fan) {
        mFan = fan;
    }

    @Override
    protected DbVolleyFan createItem() {

        DbVolleyFan fan = new DbVolleyFan();

        // The key is read as epoch milliseconds in the default time zone, so the derived day can
        // differ between devices with different zones.
        DateTime now = new DateTime(mFan.getId());
        fan.setId(mFan.getId());
        fan.setDay(now.getDayOfMonth());
        fan.setMonth(now.getMonthOfYear());
        fan.setYear(now.getYear());
        fan.setWeek(now.getWeekOfWeekyear());

        fan.setAveragePower(mFan.getAvgPower());
        fan.setMaxPower(mFan.getMaxPower());
        fan.setClapCount(mFan.getClapCount());
        fan.setClapTime(mFan.getClapDuration());
        // The old row has no value for this field, so 0 is stored.
        fan.setFanEventDuration(0);

        return fan;
    }

    @Override
    protected boolean writeItem(DbVolleyFan item) {
        return DataManager.getInstance().writeVolleyFanToDb(item);
    }

    @Override
    public String toString() {
        return "Date=" + new DateTime(mFan.getId()) +
                " | AvgPower=" + mFan.getAvgPower() +
                " | MaxPower=" + mFan.getMaxPower() +
                " | ClapCount=" + mFan.getClapCount() +
                " | ClapDuration=" + mFan.getClapDuration();
    }
}
