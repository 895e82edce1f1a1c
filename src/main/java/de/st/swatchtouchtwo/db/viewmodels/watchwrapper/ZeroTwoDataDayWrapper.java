/*
 * Gathers one day of ZeroTwo watch logs, pedometer and activity, each a day header plus its
 * timeslot packets, and stores both on writeToDb. Callers set the headers and add timeslots in
 * arrival order; the list position becomes the timeslot index, and the complete checks tell when
 * exactly three of each have arrived. Writing the activity day also reports a reached goal once
 * its activity index is at least 100, through trackGoal in the base class.
 */
package de.st.swatchtouchtwo.db.viewmodels.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.util.ZeroTwoWatchUtil;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ZeroTwoDataDayWrapper extends WatchLogWrapper {

    //We expect to get 3 timeslots per day
    private static final int TIMESLOTS_PER_DAY = 3;

    private LogCommandsTypes.SZ2LogPedometerDay_t pedoDay;
    private LogCommandsTypes.SZ2LogActivityDay_t activityDay;

    /**
     * Kept in arrival order, which becomes each timeslot's index on write; the add methods do not
     * filter null entries.
     */
    private List<LogCommandsTypes.SZ2LogActivityTimeSlot_t> activityHours = new ArrayList<>();
    private List<LogCommandsTypes.SZ2LogPedometerTimeSlot_t> pedoyHours = new ArrayList<>();

    public boolean activityHoursComplete() {
        // Exact match: more than three timeslots also reports incomplete.
        return activityHours.size() == TIMESLOTS_PER_DAY;
    }

    public boolean pedoHoursComplete() {
        return pedoyHours.size() == TIMESLOTS_PER_DAY;
    }

    public void setActivityDay(LogCommandsTypes.SZ2LogActivityDay_t dataDay) {
        this.activityDay = dataDay;
    }

    public void setPedoDay(LogCommandsTypes.SZ2LogPedometerDay_t pedoDay) {
        this.pedoDay = pedoDay;
    }

    public void addActivityTimeslot(LogCommandsTypes.SZ2LogActivityTimeSlot_t hour) {
        activityHours.add(hour);
    }

    public void addPedoTimeSlot(LogCommandsTypes.SZ2LogPedometerTimeSlot_t hour) {
        pedoyHours.add(hour);
    }

    /**
     * Returns true if a day was set. The returned boolean only says something about the set state of pedoDay and not if the values of the timeslots are complete.
     */
    public boolean isPedoDaySet() {
        return pedoDay != null;
    }

    /**
     * Returns false if the pedo writing writes false or activity data writes false.
     */
    @Override
    public boolean writeToDb() {

        // The non-short-circuit & makes the activity day get written even when the pedometer write
        // returns false; pedometer data is written first.
        return writePedoData() & writeActivityData();
    }

    @DebugLog
    private boolean writeActivityData() {
        DbActivityDay dbActivityDay = ZeroTwoWatchUtil.createActivityDay(activityDay);

        List<DbTimeslot> dbActivityTimeslots = new ArrayList<>(activityHours.size());
        for (int i = 0; i < activityHours.size(); i++) {
            dbActivityTimeslots.add(ZeroTwoWatchUtil.createActivityTimeslot(dbActivityDay, activityHours.get(i), i));
        }

        //Track the goal once the activity index reaches 100
        if (dbActivityDay.getIndexActivityRef() >= 100) {
            // Passes the day's id as the timestamp argument to trackGoal, which reports at most
            // once per calendar day; the label depends on getAbsActivityRef.
            super.trackGoal(dbActivityDay.getId(), BleDeviceWrapper.WatchType.TWO, getTrackingLabelForGoal(dbActivityDay.getAbsActivityRef()));
        }

        return DataManager.getInstance().writeActivityDayToDb(dbActivityDay,dbActivityTimeslots);
    }

    @DebugLog
    private boolean writePedoData() {
        DbPedoDay dbPedoDay = ZeroTwoWatchUtil.createPedoDay(pedoDay);
        List<DbTimeslot> dbPedoTimeslots = new ArrayList<>(pedoyHours.size());
        for (int i = 0; i< pedoyHours.size(); i++) {
            dbPedoTimeslots.add(ZeroTwoWatchUtil.createPedoTimeslot(dbPedoDay, pedoyHours.get(i), i));
        }

        return DataManager.getInstance().writePedoDayToDb(dbPedoDay, dbPedoTimeslots);
    }

    private String getTrackingLabelForGoal(int absActivityRef) {
        String goalLabel = "";

        // Only these four exact values get their own labels; any other value, including one
        // between them, gets Outofthisworld_Day.
        if (absActivityRef == 65) {
            goalLabel = "Relaxed_Day";
        } else if (absActivityRef == 75) {
            goalLabel = "Averagehealthy_Day";
        } else if (absActivityRef == 91) {
            goalLabel = "ToughTraining_Day";
        } else if (absActivityRef == 117) {
            goalLabel = "VeryIntense_Day";
        } else {
            goalLabel = "Outofthisworld_Day";
        }

        return goalLabel;
    }
}
