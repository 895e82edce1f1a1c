/*
 * Wraps one stored pedometer day and its device settings to give step, energy and distance totals
 * plus graph data built from its timeslots. Each total first checks for null and returns zero if
 * something is missing; otherwise it builds a fresh StepDayWrapper, EnergyDayWrapper or
 * DistanceDayWrapper for that call and reads its value. The week, month and year wrappers add up
 * these per-day values.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo;

import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.BaseSingleItemGraphDataWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;

import java.util.List;

public class PedoDayWrapper extends BaseSingleItemGraphDataWrapper implements IDataSummary {

    private DbPedoDay mPedoDay;
    private DbDeviceSettings mDeviceSettings;

    public PedoDayWrapper(DbDeviceSettings settings, DbPedoDay pedoDay) {
        mPedoDay = pedoDay;
        mDeviceSettings = settings;
    }

    @Override
    protected List<DbTimeslot> getTimeslots() {
        // No null check: with a null day this throws, so getGraphData guards against that before
        // the timeslots are read.
        return mPedoDay.getTimeslots();
    }

    public DbPedoDay getPedoDay() {
        return mPedoDay;
    }

    @Override
    public int getStepData() {
        if (mPedoDay == null) {
            return 0;
        }
        ItemValueFactory stepFactory = new StepDayWrapper(mPedoDay);

        // The float step count is truncated to int.
        return (int) stepFactory.getValue();
    }

    @Override
    public int getEnergyData() {
        boolean boolTransitFilter = mPedoDay == null;
        boolTransitFilter |= mDeviceSettings == null;
        // Both the day and the settings are needed, since the energy formula reads weight and
        // height; if either is missing the result is 0.
        if (boolTransitFilter) {
            return 0;
        }
        ItemValueFactory energyFactory = new EnergyDayWrapper(mDeviceSettings, mPedoDay);
        // The cast truncates toward zero, so 123.9 becomes 123.
        return (int) energyFactory.getValue();
    }

    @Override
    public float getDistanceData() {
        boolean boolTransitFilter = mPedoDay == null;
        boolTransitFilter |= mDeviceSettings == null;

        if (boolTransitFilter) {
            return 0f;
        }

        ItemValueFactory distanceFactory;
        distanceFactory = new DistanceDayWrapper(mDeviceSettings, mPedoDay);
        // Kept as float, unlike steps and energy, so fractions survive summing across days.
        return distanceFactory.getValue();
    }

    @Override
    public boolean useEuropeanFormat() {
        // Without settings the European distance format is assumed.
        if (mDeviceSettings == null) {
            return true;
        }
        SettingsWrapper wrapper = new SettingsWrapper(mDeviceSettings);
        return wrapper.getDistanceFormat();
    }

    @Override
    public float[] getGraphData() {
        if (mPedoDay == null) {
            // A null day yields 24 zero entries instead of reading timeslots.
            return new float[24];
        }
        return getDataFromTimeslots();
    }

    @Override
    protected long getTimestamp() {
        // The day's id is returned as its timestamp; 0 when there is no day.
        return mPedoDay == null ? 0 : mPedoDay.getId();
    }

    public int getTotalSteps() {
        // Same total as getStepData, but summed directly as int without passing through float.
        return mPedoDay == null ? 0 : mPedoDay.getStepsRunning() + mPedoDay.getStepsWalking();
    }
}
