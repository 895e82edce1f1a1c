/*
 * Converts volley-ball fan events between the local database row and the backup-server model, in
 * both directions. createBackendItem builds the upload form from a local row; createItem rebuilds
 * a local row from the backend item held in mItem, and writeItem stores that row through
 * DataManager. Times cross the boundary as Unix seconds, while the local id is the event time in
 * milliseconds.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import android.content.Context;

import de.st.swatchtouchtwo.api.AbstractBackupItemFactory;
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyFan;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Backend volley-ball fan item.
 */
public class BackupVolleyFanItem extends AbstractBackupItemFactory<BackendVolleyFan
        , DbVolleyFan> {

    public BackupVolleyFanItem() {
        //ignore
    }

    public BackupVolleyFanItem(BackendVolleyFan item) {
        super(item);
    }

    @Override
    protected BackendVolleyFan createBackendItem(Context context, DbVolleyFan localItem) {
        BackendVolleyFan fan = new BackendVolleyFan();

        // Integer division drops the milliseconds, so an id of 1500000000123 is sent as 1500000000
        // and later restored as 1500000000000.
        fan.setEventTimeStamp(localItem.getId() / 1000L);
        //sets the average power
        fan.setClapsAvgPower(localItem.getAveragePower());
        //the total count of the recorded claps
        fan.setClapsCount(localItem.getClapCount());
        //sets the max power
        fan.setPower(localItem.getMaxPower());

        return fan;
    }

    @Override
    protected DbVolleyFan createItem() {
        // With no backend item held there is nothing to convert, so null is returned instead of an
        // empty row.
        if (mItem == null) {
            return null;
        } else {
            DbVolleyFan localVolleyFan = new DbVolleyFan();

            DateTime time = new DateTime(((long) mItem.getEventTimeStamp()) * 1000L, DateTimeZone.UTC);

            localVolleyFan.setId(time.getMillis());
            localVolleyFan.setAveragePower(mItem.getClapsAvgPower());
            localVolleyFan.setClapCount(mItem.getClapsCount());
            localVolleyFan.setMaxPower(mItem.getPower());

            // createBackendItem sends neither value, so a restored row carries 0 for both.
            localVolleyFan.setFanEventDuration(0);
            localVolleyFan.setClapTime(0);

            localVolleyFan.setDay(time.getDayOfMonth());
            localVolleyFan.setWeek(time.getWeekOfWeekyear());
            localVolleyFan.setMonth(time.getMonthOfYear());
            localVolleyFan.setYear(time.getYear());

            return localVolleyFan;
        }
    }

    @Override
    protected boolean writeItem(DbVolleyFan localItem) {
        return DataManager.getInstance().writeVolleyFanToDb(localItem);
    }
}
