/*
 * Converts a fan game between two forms. Locally it is a game row plus timeslots of eight values
 * each; on the backend it is a flat list of indexed heat values with clap and laola statistics.
 * createBackendItem builds an upload record from a stored game. An instance built around a
 * downloaded record makes the game row with createItem, then writeItem stores it with its
 * timeslots. The id is milliseconds locally and seconds on the backend, and calendar fields are
 * taken in UTC.
 */
package de.st.swatchtouchtwo.api.retrofit.backup;

import android.content.Context;

import de.st.swatchtouchtwo.api.AbstractBackupItemFactory;
import de.st.swatchtouchtwo.api.model.backup.BackendFan;
import de.st.swatchtouchtwo.api.model.backup.BackendFanHeat;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.util.WatchUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class BackupFanItem extends AbstractBackupItemFactory<BackendFan, DbFanGame> {

    public BackupFanItem(){
        super();
    }

    public BackupFanItem(BackendFan item) {
        super(item);
    }

    @Override
    protected BackendFan createBackendItem(Context context, DbFanGame object) {
        BackendFan fan = new BackendFan();
        // Integer division turns the millisecond id into seconds and drops the remainder, so
        // 1,500,000,000,999 becomes 1,500,000,000.
        fan.setEventTimeStamp(object.getId()/1000L);

        fan.setClapsAvgPower(object.getClapAvgPower());
        fan.setClapsCount(object.getClapCount());
        fan.setLaolaCount(object.getLaolaCount());
        fan.setGameDuration(object.getGameDuration());
        fan.setClapsPerformance(object.getClapPerformance());
        fan.setClapTime(object.getClapTime());

        List<BackendFanHeat> fanHeats = new ArrayList<>();

        List<DbTimeslot> timeslots = object.getTimeslots();

        // Timeslots are taken in list order, so slot i supplies heat indexes i*8 to i*8+7; an
        // empty list gives an empty heat list.
        for(int i =0; i<timeslots.size(); i++){
            fanHeats.addAll(getHoursForTimeslot(i,timeslots.get(i)));
        }

        fan.setFanHeats(fanHeats);

        return fan;
    }

    /**
     * Expands one timeslot into eight heat entries indexed from counter*8; for counter 1, value0
     * gets index 8 and value7 gets index 15.
     */
    private List<BackendFanHeat> getHoursForTimeslot(int counter, DbTimeslot timeslot) {
        List<BackendFanHeat> hours = new ArrayList<>();
        BackendFanHeat hour0 = new BackendFanHeat();
        hour0.setIndex(counter * 8);
        hour0.setHeat(timeslot.getValue0());
        hours.add(hour0);

        BackendFanHeat hour1 = new BackendFanHeat();
        hour1.setIndex(counter * 8 + 1);
        hour1.setHeat(timeslot.getValue1());
        hours.add(hour1);

        BackendFanHeat hour2 = new BackendFanHeat();
        hour2.setIndex(counter * 8 + 2);
        hour2.setHeat(timeslot.getValue2());
        hours.add(hour2);

        BackendFanHeat hour3 = new BackendFanHeat();
        hour3.setIndex(counter * 8 + 3);
        hour3.setHeat(timeslot.getValue3());
        hours.add(hour3);

        BackendFanHeat hour4 = new BackendFanHeat();
        hour4.setIndex(counter * 8 + 4);
        hour4.setHeat(timeslot.getValue4());
        hours.add(hour4);

        BackendFanHeat hour5 = new BackendFanHeat();
        hour5.setIndex(counter * 8 + 5);
        hour5.setHeat(timeslot.getValue5());
        hours.add(hour5);

        BackendFanHeat hour6 = new BackendFanHeat();
        hour6.setIndex(counter * 8 + 6);
        hour6.setHeat(timeslot.getValue6());
        hours.add(hour6);

        BackendFanHeat hour7 = new BackendFanHeat();
        hour7.setIndex(counter * 8 + 7);
        hour7.setHeat(timeslot.getValue7());
        hours.add(hour7);

        return hours;
    }

    @Override
    protected DbFanGame createItem() {
        if (mItem == null) {
            return null;
        }
        DbFanGame item = new DbFanGame();
        // Seconds are scaled back to milliseconds, so the restored id has no sub-second part, and
        // the UTC zone fixes which calendar day the fields below report.
        DateTime dateTime = new DateTime(mItem.getEventTimeStamp() * 1000L, DateTimeZone.UTC);

        item.setId(dateTime.getMillis());
        item.setClapAvgPower(mItem.getClapsAvgPower());
        item.setClapPerformance(mItem.getClapsPerformance());
        item.setClapCount(mItem.getClapsCount());
        item.setLaolaCount(mItem.getLaolaCount());
        item.setClapTime(mItem.getClapTime());
        item.setGameDuration(mItem.getGameDuration());
        item.setDay(dateTime.getDayOfMonth());
        // The week follows Joda's ISO week-year, so a game in early January can report week 52 or
        // 53 while the year field holds the new calendar year.
        item.setWeek(dateTime.getWeekOfWeekyear());
        item.setMonth(dateTime.getMonthOfYear());
        item.setYear(dateTime.getYear());

        return item;
    }

    /**
     * Reads heats from mItem, so the instance must have been built around a downloaded record.
     * Values are picked by list position, not by each entry's index field, so the list must be in
     * index order.
     */
    @Override
    protected boolean writeItem(DbFanGame converted) {

        List<DbTimeslot> timeslots = new ArrayList<>();

        // The number of timeslots follows the heat count divided by eight: with 24 heats the bound
        // is 3.0, giving slots 0, 1 and 2, each reading eight consecutive entries.
        for (int i = 0; i < Math.ceil(mItem.getFanHeats().size())/8; i++) {
            DbTimeslot timeslot = new DbTimeslot();
            // Each timeslot is tied to its game through the game's id, both in its own derived id
            // and in the fan log link.
            timeslot.setId(WatchUtil.getTimeslotId(converted.getId(), i, WatchUtil.TimeslotType.FAN));
            timeslot.setFanLog(converted.getId());

            timeslot.setValue0(mItem.getFanHeats().get(i * 8).getHeat());
            timeslot.setValue1(mItem.getFanHeats().get(i * 8 + 1).getHeat());
            timeslot.setValue2(mItem.getFanHeats().get(i * 8 + 2).getHeat());
            timeslot.setValue3(mItem.getFanHeats().get(i * 8 + 3).getHeat());
            timeslot.setValue4(mItem.getFanHeats().get(i * 8 + 4).getHeat());
            timeslot.setValue5(mItem.getFanHeats().get(i * 8 + 5).getHeat());
            timeslot.setValue6(mItem.getFanHeats().get(i * 8 + 6).getHeat());
            timeslot.setValue7(mItem.getFanHeats().get(i * 8 + 7).getHeat());
            timeslot.setDay(converted.getDay());
            timeslot.setWeek(converted.getWeek());
            timeslot.setMonth(converted.getMonth());
            timeslot.setYear(converted.getYear());
            timeslots.add(timeslot);
        }

        // The game and its timeslots go to DataManager together, and its success flag becomes this
        // method's result.
        return DataManager.getInstance().writeFanGameToDb(converted, timeslots);
    }
}
