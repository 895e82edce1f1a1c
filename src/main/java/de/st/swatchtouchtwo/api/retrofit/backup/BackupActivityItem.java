/*
 * Converts a day of watch activity between two forms. Locally it is a day row plus eight-hour
 * timeslots; on the backend it is a flat list of hourly activity values. createBackendItem builds
 * an upload record from a stored day. An instance built around a downloaded record makes the day
 * row with createItem, then writeItem stores it with its three timeslots. Timestamps are seconds
 * on the backend and milliseconds locally, and calendar fields are derived in UTC.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import android.content.Context;

import de.st.swatchtouchtwo.api.AbstractBackupItemFactory;
import de.st.swatchtouchtwo.api.model.backup.BackendActivity;
import de.st.swatchtouchtwo.api.model.backup.BackendActivityHour;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.util.WatchUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class BackupActivityItem extends AbstractBackupItemFactory<BackendActivity, DbActivityDay> {
    public BackupActivityItem() {
        super();
    }

    public BackupActivityItem(BackendActivity item) {
        super(item);
    }

    @Override
    protected BackendActivity createBackendItem(Context context, DbActivityDay object) {
        BackendActivity activity = new BackendActivity();
        // The database id is an epoch time in milliseconds, and integer division turns it into
        // seconds, dropping the remainder: 1,500,000,000,123 becomes 1,500,000,000.
        activity.setEventTimeStamp(object.getId() / 1000L);
        activity.setActivityIndex(object.getIndexActivityRef());
        activity.setTotalActivity(object.getAbsActivityRef());

        List<BackendActivityHour> hours = new ArrayList<>();

        List<DbTimeslot> timeslots = object.getTimeslots();

        // Timeslots are taken in list order, so the i-th slot supplies hours i*8 to i*8+7; an
        // empty list gives an empty hour list.
        for (int i = 0; i < timeslots.size(); i++) {
            hours.addAll(getHoursForTimeslot(i, timeslots.get(i)));
        }

        activity.setActivityHours(hours);


        return activity;
    }

    /**
     * Expands one timeslot into eight hourly entries numbered from counter*8; for counter 2,
     * value3 becomes hour 19.
     */
    private List<BackendActivityHour> getHoursForTimeslot(int counter, DbTimeslot timeslot) {
        List<BackendActivityHour> hours = new ArrayList<>();
        BackendActivityHour hour0 = new BackendActivityHour();
        hour0.setHour(counter * 8);
        hour0.setActivityIndex(timeslot.getValue0());
        hours.add(hour0);

        BackendActivityHour hour1 = new BackendActivityHour();
        hour1.setHour(counter * 8 + 1);
        hour1.setActivityIndex(timeslot.getValue1());
        hours.add(hour1);

        BackendActivityHour hour2 = new BackendActivityHour();
        hour2.setHour(counter * 8 + 2);
        hour2.setActivityIndex(timeslot.getValue2());
        hours.add(hour2);

        BackendActivityHour hour3 = new BackendActivityHour();
        hour3.setHour(counter * 8 + 3);
        hour3.setActivityIndex(timeslot.getValue3());
        hours.add(hour3);

        BackendActivityHour hour4 = new BackendActivityHour();
        hour4.setHour(counter * 8 + 4);
        hour4.setActivityIndex(timeslot.getValue4());
        hours.add(hour4);

        BackendActivityHour hour5 = new BackendActivityHour();
        hour5.setHour(counter * 8 + 5);
        hour5.setActivityIndex(timeslot.getValue5());
        hours.add(hour5);

        BackendActivityHour hour6 = new BackendActivityHour();
        hour6.setHour(counter * 8 + 6);
        hour6.setActivityIndex(timeslot.getValue6());
        hours.add(hour6);

        BackendActivityHour hour7 = new BackendActivityHour();
        hour7.setHour(counter * 8 + 7);
        hour7.setActivityIndex(timeslot.getValue7());
        hours.add(hour7);

        return hours;
    }

    @Override
    protected DbActivityDay createItem() {
        if (mItem == null) {
            return null;
        }
        DbActivityDay item = new DbActivityDay();
        // Seconds are scaled back to milliseconds, so any sub-second part dropped on upload comes
        // back as zero, and the UTC zone fixes which calendar day the fields below report.
        DateTime dateTime = new DateTime(mItem.getEventTimeStamp() * 1000L, DateTimeZone.UTC);
        item.setId(dateTime.getMillis());
        item.setIndexActivityRef(mItem.getActivityIndex());
        item.setAbsActivityRef(mItem.getTotalActivity());
        item.setDay(dateTime.getDayOfMonth());
        // The week follows Joda's ISO week-year, so an early January day can report week 52 or 53
        // while the year field holds the new calendar year.
        item.setWeek(dateTime.getWeekOfWeekyear());
        item.setMonth(dateTime.getMonthOfYear());
        item.setYear(dateTime.getYear());

        return item;
    }

    /**
     * Reads hours from mItem, so the instance must have been built around a downloaded record.
     * Needs at least 24 hour entries ordered by position, because lookup is by list index rather
     * than by each entry's hour field; fewer throw IndexOutOfBoundsException.
     */
    @Override
    protected boolean writeItem(DbActivityDay converted) {
        List<DbTimeslot> timeslots = new ArrayList<>();
        // three timeslots of eight hours each
        for (int i = 0; i < 3; i++) {
            DbTimeslot timeslot = new DbTimeslot();
            // Each timeslot is tied to its day through the day's id, both in its own derived id
            // and in the activity log link.
            timeslot.setId(WatchUtil.getTimeslotId(converted.getId(), i, WatchUtil.TimeslotType.ACTIVITY));
            timeslot.setActivityLog(converted.getId());
            timeslot.setValue0(mItem.getActivityHours().get(i * 8).getActivityIndex());
            timeslot.setValue1(mItem.getActivityHours().get(i * 8 + 1).getActivityIndex());
            timeslot.setValue2(mItem.getActivityHours().get(i * 8 + 2).getActivityIndex());
            timeslot.setValue3(mItem.getActivityHours().get(i * 8 + 3).getActivityIndex());
            timeslot.setValue4(mItem.getActivityHours().get(i * 8 + 4).getActivityIndex());
            timeslot.setValue5(mItem.getActivityHours().get(i * 8 + 5).getActivityIndex());
            timeslot.setValue6(mItem.getActivityHours().get(i * 8 + 6).getActivityIndex());
            timeslot.setValue7(mItem.getActivityHours().get(i * 8 + 7).getActivityIndex());
            timeslot.setDay(converted.getDay());
            timeslot.setWeek(converted.getWeek());
            timeslot.setMonth(converted.getMonth());
            timeslot.setYear(converted.getYear());
            timeslots.add(timeslot);
        }

        // The day and its timeslots go to DataManager together, and its success flag becomes this
        // method's result.
        return DataManager.getInstance().writeActivityDayToDb(converted, timeslots);
    }
}
