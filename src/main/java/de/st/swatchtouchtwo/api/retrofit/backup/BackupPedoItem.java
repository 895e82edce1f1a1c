/*
 * Converts a day of step counts between two forms. Locally it is a day row with running and
 * walking totals plus eight-hour timeslots; on the backend it is a flat list of hourly step
 * entries. createBackendItem builds an upload record from a stored day. An instance built around a
 * downloaded record makes the day row with createItem, then writeItem stores it with its three
 * timeslots. Timestamps are seconds on the backend and milliseconds locally, and calendar fields
 * come from UTC.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import android.content.Context;

import de.st.swatchtouchtwo.api.AbstractBackupItemFactory;
import de.st.swatchtouchtwo.api.model.backup.BackendPedo;
import de.st.swatchtouchtwo.api.model.backup.BackendPedoHour;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.util.WatchUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class BackupPedoItem extends AbstractBackupItemFactory<BackendPedo, DbPedoDay> {

    public BackupPedoItem(){
        super();
    }

    public BackupPedoItem(BackendPedo item) {
        super(item);
    }

    @Override
    protected BackendPedo createBackendItem(Context context, DbPedoDay object) {
        BackendPedo backendPedo = new BackendPedo();
        // Integer division turns the millisecond id into seconds, dropping the remainder:
        // 1,500,000,000,123 becomes 1,500,000,000.
        backendPedo.setEventTimeStamp(object.getId()/1000L);
        backendPedo.setRunSteps(object.getStepsRunning());
        backendPedo.setWalkSteps(object.getStepsWalking());

        List<BackendPedoHour> steps = new ArrayList<>();

        List<DbTimeslot> timeslots = object.getTimeslots();

        // Timeslots are taken in list order, so the i-th slot supplies hours i*8 to i*8+7; an
        // empty list gives no step hours.
        for(int i =0; i<timeslots.size(); i++){
            steps.addAll(getHoursForTimeslot(i,timeslots.get(i)));
        }

        backendPedo.setStepHours(steps);

        return backendPedo;
    }


    /**
     * Expands one timeslot into eight hourly step entries numbered from counter*8; for counter 2,
     * value7 becomes hour 23.
     */
    private List<BackendPedoHour> getHoursForTimeslot(int counter, DbTimeslot timeslot) {
        List<BackendPedoHour> hours = new ArrayList<>();
        BackendPedoHour hour0 = new BackendPedoHour();
        hour0.setHour(counter * 8);
        hour0.setSteps(timeslot.getValue0());
        hours.add(hour0);

        BackendPedoHour hour1 = new BackendPedoHour();
        hour1.setHour(counter * 8 + 1);
        hour1.setSteps(timeslot.getValue1());
        hours.add(hour1);

        BackendPedoHour hour2 = new BackendPedoHour();
        hour2.setHour(counter * 8 + 2);
        hour2.setSteps(timeslot.getValue2());
        hours.add(hour2);

        BackendPedoHour hour3 = new BackendPedoHour();
        hour3.setHour(counter * 8 + 3);
        hour3.setSteps(timeslot.getValue3());
        hours.add(hour3);

        BackendPedoHour hour4 = new BackendPedoHour();
        hour4.setHour(counter * 8 + 4);
        hour4.setSteps(timeslot.getValue4());
        hours.add(hour4);

        BackendPedoHour hour5 = new BackendPedoHour();
        hour5.setHour(counter * 8 + 5);
        hour5.setSteps(timeslot.getValue5());
        hours.add(hour5);

        BackendPedoHour hour6 = new BackendPedoHour();
        hour6.setHour(counter * 8 + 6);
        hour6.setSteps(timeslot.getValue6());
        hours.add(hour6);

        BackendPedoHour hour7 = new BackendPedoHour();
        hour7.setHour(counter * 8 + 7);
        hour7.setSteps(timeslot.getValue7());
        hours.add(hour7);

        return hours;
    }


    @Override
    protected DbPedoDay createItem() {
        if (mItem == null) {
            return null;
        }
        DbPedoDay item = new DbPedoDay();
        // Seconds are scaled back to milliseconds, and the UTC zone decides which calendar day the
        // fields below report.
        DateTime dateTime = new DateTime(mItem.getEventTimeStamp() * 1000L, DateTimeZone.UTC);
        item.setId(dateTime.getMillis());
        item.setStepsRunning(mItem.getRunSteps());
        item.setStepsWalking(mItem.getWalkSteps());
        item.setDay(dateTime.getDayOfMonth());
        // The week follows Joda's ISO week-year, so an early January day can report week 52 or 53
        // while the year field holds the new calendar year.
        item.setWeek(dateTime.getWeekOfWeekyear());
        item.setMonth(dateTime.getMonthOfYear());
        item.setYear(dateTime.getYear());

        return item;
    }

    /**
     * Reads step hours from mItem, so the instance must have been built around a downloaded
     * record. Needs at least 24 entries ordered by position, because lookup uses the list index
     * rather than each entry's hour field; fewer throw IndexOutOfBoundsException.
     */
    @Override
    protected boolean writeItem(DbPedoDay converted) {
        List<DbTimeslot> timeslots = new ArrayList<>();
        // three timeslots of eight hours each
        for (int i = 0; i < 3; i++) {
            DbTimeslot timeslot = new DbTimeslot();
            // Each timeslot is tied to its day through the day's id, both in its own derived id
            // and in the pedo log link.
            timeslot.setId(WatchUtil.getTimeslotId(converted.getId(), i, WatchUtil.TimeslotType.PEDO));
            timeslot.setPedoLog(converted.getId());
            timeslot.setValue0(mItem.getStepHours().get(i * 8).getSteps());
            timeslot.setValue1(mItem.getStepHours().get(i * 8 + 1).getSteps());
            timeslot.setValue2(mItem.getStepHours().get(i * 8 + 2).getSteps());
            timeslot.setValue3(mItem.getStepHours().get(i * 8 + 3).getSteps());
            timeslot.setValue4(mItem.getStepHours().get(i * 8 + 4).getSteps());
            timeslot.setValue5(mItem.getStepHours().get(i * 8 + 5).getSteps());
            timeslot.setValue6(mItem.getStepHours().get(i * 8 + 6).getSteps());
            timeslot.setValue7(mItem.getStepHours().get(i * 8 + 7).getSteps());
            timeslot.setDay(converted.getDay());
            timeslot.setWeek(converted.getWeek());
            timeslot.setMonth(converted.getMonth());
            timeslot.setYear(converted.getYear());
            timeslots.add(timeslot);
        }

        // The day and its timeslots go to DataManager together, and its success flag becomes this
        // method's result.
        return DataManager.getInstance().writePedoDayToDb(converted, timeslots);
    }
}
