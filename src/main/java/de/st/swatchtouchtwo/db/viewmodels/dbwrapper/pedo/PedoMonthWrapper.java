/*
 * Collects the pedometer days of one calendar month and reports their summed totals and a per-day
 * graph. Days are added one by one through addPedoDay. The totals loop over every added day, while
 * the graph, max, average and sum loops visit only the first numberOfDays entries in insertion
 * order and catch IndexOutOfBoundsException for indices past the list end. Graph slots are chosen
 * by each day's date, not by its list position. PedoYearWrapper builds one of these per month to
 * get monthly sums.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo;

import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.BaseActivityGraphDataWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

public class PedoMonthWrapper extends BaseActivityGraphDataWrapper implements IDataSummary {

     /**
      * Package-private and in insertion order; addPedoDay never adds a null wrapper.
      */
     List<PedoDayWrapper> mPedoDays = new ArrayList<>();

    private int numberOfDays;
    private DbDeviceSettings mDeviceSettings;

    public PedoMonthWrapper(int month, int year, DbDeviceSettings settings) {
        // Only the year and month matter here; the time of day comes from the current instant and
        // is not used further.
        DateTime startDate = new DateTime().withDate(year, month, 1);
        // The number of days in that month, for example 29 for February of a leap year or 31 for
        // January; it sizes the graph and bounds the index loops.
        numberOfDays = startDate.dayOfMonth().getMaximumValue();
        mDeviceSettings = settings;
    }

    public void addPedoDay(PedoDayWrapper wrapper) {
        if (wrapper != null) {
            mPedoDays.add(wrapper);
        }
    }

    @Override
    public int getStepData() {
        int steps = 0;
        for (PedoDayWrapper wrapper : mPedoDays) {
            steps += wrapper.getStepData();
        }
        return steps;
    }

    @Override
    public int getEnergyData() {
        int energy = 0;
        for (PedoDayWrapper wrapper : mPedoDays) {
            energy += wrapper.getEnergyData();
        }
        return energy;
    }

    @Override
    public float getDistanceData() {
        float distance = 0;
        for (PedoDayWrapper wrapper : mPedoDays) {
            // Each day is summed with its fraction, so two days of 1.9 add up to 3.8.
            distance += wrapper.getDistanceData();
        }
        return distance;
    }

    @Override
    public boolean useEuropeanFormat() {
        if (mDeviceSettings == null) {
            return true;
        }
        SettingsWrapper wrapper = new SettingsWrapper(mDeviceSettings);
        return wrapper.getDistanceFormat();
    }

    @Override
    public float[] getGraphData() {
        // With no days, returns a zero-filled array of the month's length.
        if (mPedoDays.size() == 0) {
            return new float[numberOfDays];
        }

        float[] data = new float[numberOfDays];
        // With fewer days than the month length, the later indices throw, are logged and change
        // nothing.
        for (int loopMonth = 0; loopMonth < numberOfDays; loopMonth++) {
            try {
                PedoDayWrapper pedoDayWrapper = mPedoDays.get(loopMonth);
                // The id is read as epoch milliseconds in UTC, as it was made. Two days on the
                // same date overwrite each other, and the later one wins.
                int day = new DateTime(pedoDayWrapper.getPedoDay().getId(), DateTimeZone.UTC).getDayOfMonth();
                // Day 1 goes to slot 0, so with days for the 3rd and 5th added, slots 2 and 4 get
                // their sums and the rest stay 0.
                data[day - 1] = pedoDayWrapper.getSummValue();
            } catch (IndexOutOfBoundsException e) {
                Timber.d("getGraphData - index not existing: %d", loopMonth);
            }
        }
        return Arrays.copyOf(data, data.length);
    }

    @Override
    public int getMaxValue() {
        if (mPedoDays.size() == 0) {
            return 0;
        }

        int max = 0;
        // Keeps the highest per-day maximum among the visited days; it stays 0 when every day's
        // maximum is 0 or less.
        for (int loopMonth = 0; loopMonth < numberOfDays; loopMonth++) {
            try {
                PedoDayWrapper pedoDayWrapper = mPedoDays.get(loopMonth);
                if (pedoDayWrapper.getMaxValue() > max) {
                    max = pedoDayWrapper.getMaxValue();
                }
            } catch (IndexOutOfBoundsException e) {
                //do nothing
            }
        }

        return max;
    }

    @Override
    public int getAverageValue() {
        if (mPedoDays.size() == 0) {
            return 0;
        }

        int average = 0;
        for (int loopMonth = 0; loopMonth < numberOfDays; loopMonth++) {
            try {
                PedoDayWrapper pedoDayWrapper = mPedoDays.get(loopMonth);
                average += pedoDayWrapper.getAverageValue();
            } catch (IndexOutOfBoundsException e) {
                //do nothing
            }
        }
        // Divides by every day of the month, not only days with data, and the division is between
        // ints, so 95 over 31 days gives 3 before Math.round sees it.
        return Math.round(average / numberOfDays);
    }

    @Override
    public int getSummValue() {
        if (mPedoDays.size() == 0) {
            return 0;
        }

        int sum = 0;
        // Adds up each visited day's sum; this is the value PedoYearWrapper puts in a month's
        // graph slot.
        for (int loopMonth = 0; loopMonth < numberOfDays; loopMonth++) {
            try {
                PedoDayWrapper pedoDayWrapper = mPedoDays.get(loopMonth);
                sum += pedoDayWrapper.getSummValue();
            } catch (IndexOutOfBoundsException e) {
                //do nothing
            }
        }
        return sum;
    }
}
