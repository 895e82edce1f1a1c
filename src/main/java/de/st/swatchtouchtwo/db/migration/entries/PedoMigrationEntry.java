/*
 * Converts one old DbPedo day into a new DbPedoDay plus three timeslots. createItem copies the key
 * and the walking and running step totals, then derives the date fields from the key. writeItem
 * splits the 24 hourly counts H0 to H23 into three blocks of eight hours, indexes 0 to 2. Each
 * block is turned into a DbTimeslot by ZeroOneWatchUtil, and the day and slots are stored together
 * through DataManager.
 */
package de.st.swatchtouchtwo.db.migration.entries;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.migration.dao.DbPedo;
import de.st.swatchtouchtwo.util.ZeroOneWatchUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Defines migration entry for Pedometer data
 * Used in the migration process to migrate DB data from one version to another
 */
public class PedoMigrationEntry extends AbstractItemFactory<DbPedoDay> {

    private DbPedo mPedoDay;

    public PedoMigrationEntry(DbPedo mPedoDay) {
        this.mPedoDay = mPedoDay;
    }

    @Override
    protected DbPedoDay createItem() {

        DbPedoDay day = new DbPedoDay();

        day.setId(mPedoDay.getId());
        day.setStepsWalking(mPedoDay.getWalkingSteps());
        day.setStepsRunning(mPedoDay.getRunningSteps());

        // The key is treated as epoch milliseconds in the default time zone.
        final DateTime now = new DateTime(mPedoDay.getId());
        day.setDay(now.getDayOfMonth());
        // The week comes from the week-based year, but the year comes from the calendar year. Near
        // New Year they can disagree: a day in early January can fall in week 52 or 53 while its
        // year is already the new one.
        day.setWeek(now.getWeekOfWeekyear());
        day.setMonth(now.getMonthOfYear());
        day.setYear(now.getYear());

        return day;
    }

    @Override
    protected boolean writeItem(DbPedoDay day) {
        // Map data to new db entry values
        List<DbTimeslot> slotList = new ArrayList<>();

        SWATCHFitnessTypes.FitnessPedometerStepsHourType slot;
        DbTimeslot timeslot;

        // Slot 0
        slot = new SWATCHFitnessTypes.FitnessPedometerStepsHourType();
        // The holder's fields map hours in order: stepsPerHour takes the block's first hour and
        // stepsPerHour1 to stepsPerHour7 take the next seven. Here that is H0 to H7 for block 0.
        slot.stepsPerHour = mPedoDay.getH0();
        slot.stepsPerHour1 = mPedoDay.getH1();
        slot.stepsPerHour2 = mPedoDay.getH2();
        slot.stepsPerHour3 = mPedoDay.getH3();
        slot.stepsPerHour4 = mPedoDay.getH4();
        slot.stepsPerHour5 = mPedoDay.getH5();
        slot.stepsPerHour6 = mPedoDay.getH6();
        slot.stepsPerHour7 = mPedoDay.getH7();
        timeslot = ZeroOneWatchUtil.createPedoTimeslot(day, slot, 0);

        slotList.add(timeslot);

        // Slot 1
        slot = new SWATCHFitnessTypes.FitnessPedometerStepsHourType();
        // Block 1 takes hours H8 to H15, and index 1 is passed with it.
        slot.stepsPerHour = mPedoDay.getH8();
        slot.stepsPerHour1 = mPedoDay.getH9();
        slot.stepsPerHour2 = mPedoDay.getH10();
        slot.stepsPerHour3 = mPedoDay.getH11();
        slot.stepsPerHour4 = mPedoDay.getH12();
        slot.stepsPerHour5 = mPedoDay.getH13();
        slot.stepsPerHour6 = mPedoDay.getH14();
        slot.stepsPerHour7 = mPedoDay.getH15();
        timeslot = ZeroOneWatchUtil.createPedoTimeslot(day, slot, 1);

        slotList.add(timeslot);

        // Slot 2
        slot = new SWATCHFitnessTypes.FitnessPedometerStepsHourType();
        // Block 2 takes hours H16 to H23, and index 2 is passed with it.
        slot.stepsPerHour = mPedoDay.getH16();
        slot.stepsPerHour1 = mPedoDay.getH17();
        slot.stepsPerHour2 = mPedoDay.getH18();
        slot.stepsPerHour3 = mPedoDay.getH19();
        slot.stepsPerHour4 = mPedoDay.getH20();
        slot.stepsPerHour5 = mPedoDay.getH21();
        slot.stepsPerHour6 = mPedoDay.getH22();
        slot.stepsPerHour7 = mPedoDay.getH23();
        timeslot = ZeroOneWatchUtil.createPedoTimeslot(day, slot, 2);

        slotList.add(timeslot);

        // The result of the combined day and slot write is returned to writeToDb as the outcome.
        return DataManager.getInstance().writePedoDayToDb(day, slotList);
    }

    @Override
    public String toString() {
        return  "Date=" + new DateTime(mPedoDay.getId()) +
                " | Steps-walking=" + mPedoDay.getWalkingSteps() +
                " | Steps_running=" + mPedoDay.getRunningSteps() +
                " | ";
    }
}
