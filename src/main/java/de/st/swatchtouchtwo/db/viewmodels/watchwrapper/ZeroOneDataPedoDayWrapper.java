package de.st.swatchtouchtwo.db.viewmodels.watchwrapper;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.util.SwatchCalcHelper;
import de.st.swatchtouchtwo.util.ZeroOneWatchUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper providing methods to be called with values retrieved from a ZeroOne watch and creates a DbPedoDay object.
 */

public class ZeroOneDataPedoDayWrapper extends WatchLogWrapper {

    private SWATCHFitnessTypes.FitnessPedometerStepsDayType mPedoDay;

    private List<SWATCHFitnessTypes.FitnessPedometerStepsHourType> mPedoHours = new ArrayList<>();

    public ZeroOneDataPedoDayWrapper() {
        super();
    }

    /**
     * Returns true if a day was set. The returned boolean only says something about the set state of mPedoDay and not if the values of the timeslots are complete.
     */
    public boolean isPedoDaySet() {
        return mPedoDay != null;
    }

    public void setPedoDay(SWATCHFitnessTypes.FitnessPedometerStepsDayType fitnessPedometerStepsDayType) {
        this.mPedoDay = fitnessPedometerStepsDayType;
    }

    /**
     * Checks whether all hour timeslots of the day have been received.
     */
    public boolean hoursComplete() {
        // Exactly 3 hour timeslots count as complete. addHours does not cap the list, so a fourth
        // entry makes this false again.
        return mPedoHours != null && mPedoHours.size() == 3;
    }

    /**
     * Adds pedometer hours indicator in the case that it's not null.
     */
    public void addHours(SWATCHFitnessTypes.FitnessPedometerStepsHourType hourType) {
        if (hourType != null) {
            mPedoHours.add(hourType);
        }
    }



    /**
     * Writes the current state of this DayWrapper into the database.
     */
    @Override
    public boolean writeToDb() {
        // This writes whatever state exists. Neither hoursComplete nor isPedoDaySet is checked
        // here, and hours are indexed 0 upwards in arrival order.
        DbPedoDay pedoDay = ZeroOneWatchUtil.createPedoDay(mPedoDay);
        List<DbTimeslot> pedoTimeslots = new ArrayList<>(mPedoHours.size());

        for (int i = 0;i<mPedoHours.size();i++) {
            pedoTimeslots.add(ZeroOneWatchUtil.createPedoTimeslot(pedoDay,mPedoHours.get(i),i));
        }

        // Goal tracking needs a registered ZeroOne device with stored settings. Without settings,
        // goal stays 0 and nothing is tracked, but the day is still written.
        RegisteredDevice registeredDevice = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE);
        if (registeredDevice != null) {
            float goal = 0;
            DbDeviceSettings deviceSettings = DataManager.getInstance().loadDeviceSettingsFromDb(registeredDevice.getAddress());
            if (deviceSettings != null) {
                // Height is divided by 100 and the goal multiplied by 10 before the call. For
                // example, height 180 becomes 1.8f and goal 1000 becomes 10000f.
                goal = SwatchCalcHelper.getReachedGoal(
                        deviceSettings.getDbUserSettings().getHeight() / 100.0f,
                        deviceSettings.getDbGoalSettings().getGoal() * 10.0f,
                        pedoDay.getStepsRunning(),
                        pedoDay.getStepsWalking()
                );
            }

            if (goal >= 100) {
                // The day's id is passed as the timestamp, so trackGoal derives the day from that
                // value. Tracking happens before the write and regardless of its result.
                super.trackGoal(pedoDay.getId(), BleDeviceWrapper.WatchType.ONE, "TZ1");
            }
        }

        return DataManager.getInstance().writePedoDayToDb(pedoDay,pedoTimeslots);
    }
}
