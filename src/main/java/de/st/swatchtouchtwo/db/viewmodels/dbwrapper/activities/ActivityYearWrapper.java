/*
 * Collects the day wrappers of one year and summarizes them. The totals for steps, energy and
 * distance add up every added day. For the graph, it sorts the days into twelve
 * ActivityMonthWrapper objects by UTC month. Each month's maximum then fills one of twelve slots.
 * Callers add the days first with addActivityDay and then read the results.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities;

import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ActivityYearWrapper implements IDataSummary {

    List<ActivityDayWrapper> mActivityDays = new ArrayList<>();
    private int year;
    private DbDeviceSettings mDeviceSettings;

    public ActivityYearWrapper(int year, DbDeviceSettings deviceSettings) {
        this.year = year;
        mDeviceSettings = deviceSettings;
    }

    public void addActivityDay(ActivityDayWrapper activityDay) {
        if (activityDay != null)
            mActivityDays.add(activityDay);
    }


    @Override
    public int getStepData() {
        int data = 0;
        for (ActivityDayWrapper activityDay : mActivityDays) {
            data += activityDay.getStepData();
        }
        return data;
    }

    @Override
    public int getEnergyData() {
        int data = 0;
        for (ActivityDayWrapper activityDay : mActivityDays) {
            data += activityDay.getEnergyData();
        }
        return data;
    }

    @Override
    public float getDistanceData() {
        float data = 0;
        for (ActivityDayWrapper activityDay : mActivityDays) {
            data += activityDay.getDistanceData();
        }
        return data;
    }

    @Override
    public boolean useEuropeanFormat() {
        return mDeviceSettings == null || new SettingsWrapper(mDeviceSettings).getDistanceFormat();
    }

    @Override
    public float[] getGraphData() {
        // With no days the graph is empty rather than twelve zeros.
        if (mActivityDays.size() == 0)
            return new float[0];

        float[] data;
        Map<Integer, ActivityMonthWrapper> activityMonthMap = new HashMap<>(12);

        // All twelve months are created up front with this year and these settings, so the lookup
        // below finds a wrapper for any month from 1 to 12.
        for (int i = 1; i < 13; i++) {
            activityMonthMap.put(i, new ActivityMonthWrapper(i,year, mDeviceSettings));
        }
        for (ActivityDayWrapper activityDay : mActivityDays) {
            // A day whose UTC month is March goes to key 3 and is added to that month's wrapper.
            activityMonthMap.get(new DateTime(activityDay.getActivityDay().getId(), DateTimeZone.UTC).getMonthOfYear())
                    .addActivityDay(activityDay);
        }

        data = new float[12];

        for (Map.Entry<Integer, ActivityMonthWrapper> monthWrapperEntry : activityMonthMap.entrySet()) {
            // Key 3 fills data[2]; a month that received no days reports 0 from getMaxValue.
            data[monthWrapperEntry.getKey() - 1] = monthWrapperEntry.getValue().getMaxValue();
        }

        return Arrays.copyOf(data, data.length);
    }

}
