/*
 * Collects the day wrappers of one week and summarizes them. The totals for steps, energy and
 * distance add up every added day. The graph is a seven-slot array that holds each day's maximum,
 * placed by its UTC weekday. Callers add the days first with addActivityDay and then read the
 * results.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities;

import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

public class ActivityWeekWrapper implements IDataSummary {

    List<ActivityDayWrapper> mActivityDays = new ArrayList<>();
    private DbDeviceSettings mDeviceSettings;

    public ActivityWeekWrapper(DbDeviceSettings deviceSettings) {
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
        // Even with no days the week graph keeps its full seven slots, all zero.
        if (mActivityDays.size() == 0)
            return new float[7];
        float[] data = new float[7];

        for (int i = 0; i < 7; i++) {
            try {
                ActivityDayWrapper activityDay = mActivityDays.get(i);
                // Joda numbers weekdays from Monday as 1 to Sunday as 7, so a Monday goes to
                // data[0] and a Sunday to data[6]; the weekday comes from the day id read as UTC.
                data[new DateTime(activityDay.getActivityDay().getId(), DateTimeZone.UTC).getDayOfWeek() - 1] = activityDay.getMaxValue();
            } catch (IndexOutOfBoundsException e) {
                Timber.d("getGraphData - index not existing: %d", i);
            }
        }

        return Arrays.copyOf(data, data.length);
    }
}
