/*
 * Collects the day wrappers of one calendar month and summarizes them. Step, energy and distance
 * totals add up every added day. The graph, max, average and sum read the list by position, up to
 * the number of days in the month, and skip positions that hold no day. The graph places each
 * day's maximum by its UTC day of month. Callers add the days first with addActivityDay and then
 * read the results.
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

public class ActivityMonthWrapper extends BaseActivityGraphDataWrapper implements IDataSummary {

    /**
     * Kept in insertion order; the loops below use the list position, while the graph slot comes
     * from each day's own date.
     */
    List<ActivityDayWrapper> mActivityDays = new ArrayList<>();
    private int numberOfDays;
    private DbDeviceSettings mDeviceSettings;

    public ActivityMonthWrapper(int month, int year, DbDeviceSettings deviceSettings) {
        DateTime dateTime = new DateTime().withDate(year, month, 1);
        // The month length is taken from the given month and year, so February 2024 gives 29 and
        // April gives 30.
        numberOfDays = dateTime.dayOfMonth().getMaximumValue();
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
        // With no days the graph is empty rather than a month of zeros, unlike the week wrapper.
        if (mActivityDays.size() == 0)
            return new float[0];
        float[] data = new float[numberOfDays];


        for (int i = 0; i < numberOfDays; i++) {
            try {
                ActivityDayWrapper activityMonth = mActivityDays.get(i);
                // A day whose UTC date is the 5th lands in data[4]; a day of the month with no
                // added wrapper stays 0.
                data[new DateTime(activityMonth.getActivityDay().getId(), DateTimeZone.UTC).getDayOfMonth() - 1] = activityMonth.getMaxValue();
            } catch (IndexOutOfBoundsException e) {
                Timber.d("getGraphData - index not existing: %d", i);
            }
        }


        // The returned array is a copy of the local buffer, with the same length as the month.
        return Arrays.copyOf(data, data.length);
    }

    @Override
    public int getMaxValue() {

        if (mActivityDays.size() == 0)
            return 0;

        if (mActivityDays.size() == 0)
            return 0;

        int maxValue = 0;
        // The largest per-day maximum wins, starting from 0, so days that report only negative
        // values give 0.
        for (int i = 0; i < numberOfDays; i++) {

            try {
                ActivityDayWrapper graphDataFactory = mActivityDays.get(i);

                if (graphDataFactory.getMaxValue() > maxValue) {
                    maxValue = graphDataFactory.getMaxValue();
                }
            } catch (IndexOutOfBoundsException ignored) {
            }

        }
        return maxValue;
    }

    @Override
    public int getAverageValue() {
        if (mActivityDays.size() == 0)
            return 0;

        int summValue = 0;
        for (int i = 0; i < numberOfDays; i++) {

            try {
                ActivityDayWrapper graphDataFactory = mActivityDays.get(i);

                summValue += graphDataFactory.getAverageValue();

            } catch (IndexOutOfBoundsException ignored) {
            }

        }
        // The sum is divided by every day of the month, not by the count of added days, using
        // integer division: a sum of 100 over 31 days gives 3.
        return Math.round(summValue / numberOfDays);
    }

    @Override
    public int getSummValue() {
        if (mActivityDays.size() == 0)
            return 0;

        int summValue = 0;
        for (int i = 0; i < numberOfDays; i++) {

            try {
                ActivityDayWrapper graphDataFactory = mActivityDays.get(i);

                summValue += graphDataFactory.getSummValue();

            } catch (IndexOutOfBoundsException ignored) {
            }

        }
        // Adds each day's own sum, reading only as many days as the month has.
        return summValue;
    }
}
