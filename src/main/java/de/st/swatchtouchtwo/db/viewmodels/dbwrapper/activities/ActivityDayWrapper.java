/*
 * Presents one day of stored activity as graph data and as step, energy and distance totals. The
 * timeslots of the activity day feed the inherited graph helpers. The totals come from wrapping
 * the pedometer day in the pedo wrappers. Any of the three constructor arguments may be null; most
 * getters then fall back to 0 or a default instead of failing.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.BaseSingleItemGraphDataWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.DistanceDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.EnergyDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.StepDayWrapper;

import java.util.List;

public class ActivityDayWrapper extends BaseSingleItemGraphDataWrapper implements IDataSummary {

    private DbActivityDay mActivityDay;
    private DbPedoDay mPedoDay;
    private DbDeviceSettings mDeviceSettings;

    /**
     * The week, month and year wrappers build their totals from these day objects, so the null
     * fallbacks here decide what an empty day contributes upward.
     */
    public ActivityDayWrapper(DbDeviceSettings deviceSettings, DbActivityDay activityDay, DbPedoDay pedoDay) {
        mActivityDay = activityDay;
        this.mPedoDay = pedoDay;
        mDeviceSettings = deviceSettings;
    }

    @Override
    protected List<DbTimeslot> getTimeslots() {
        // This getter does not guard against a missing activity day; getGraphData checks for null
        // before the timeslots are read.
        return mActivityDay.getTimeslots();
    }

    public DbActivityDay getActivityDay() {
        return mActivityDay;
    }

    @Override
    protected long getTimestamp() {
        // The activity day's id serves as its timestamp, and the period wrappers read it as UTC
        // milliseconds to place the day; a missing day gives 0.
        return mActivityDay == null ? 0 : mActivityDay.getId();
    }

    @Override
    public int getStepData() {
        return (mPedoDay == null) ? 0 : (int) new StepDayWrapper(mPedoDay).getValue();
    }

    @Override
    public int getEnergyData() {
        // Energy and distance also need the device settings, which are passed to their wrappers,
        // so either value being absent yields 0.
        return (mPedoDay == null || mDeviceSettings == null) ? 0 : (int) new EnergyDayWrapper(mDeviceSettings, mPedoDay).getValue();
    }

    @Override
    public float getDistanceData() {
        return (mPedoDay == null || mDeviceSettings == null) ? 0 : new DistanceDayWrapper(mDeviceSettings, mPedoDay).getValue();
    }

    @Override
    public boolean useEuropeanFormat() {
        // Without settings this reports true, so the European distance format is the default.
        return mDeviceSettings == null || new SettingsWrapper(mDeviceSettings).getDistanceFormat();
    }


    @Override
    public float[] getGraphData() {
        if (mActivityDay == null)
            return new float[24];
        else {
            return getDataFromTimeslots();
        }
    }
}
