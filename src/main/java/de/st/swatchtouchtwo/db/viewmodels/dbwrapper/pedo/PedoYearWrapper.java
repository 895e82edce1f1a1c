/*
 * Collects the pedometer days of one year and reports summed totals plus a twelve-slot monthly
 * graph. For the graph it builds one PedoMonthWrapper per month and sorts each day into its month
 * by the UTC month of its id. Each month's sum then becomes that month's slot.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo;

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

public class PedoYearWrapper implements IDataSummary {

     List<PedoDayWrapper> mPedoDays = new ArrayList<>();

    private DbDeviceSettings mDeviceSettings;
    /**
     * Passed to each month wrapper, which uses it only to find that month's number of days.
     */
    private int year;

    public PedoYearWrapper(int startYear, DbDeviceSettings settings) {
        year = startYear;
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
        if (mPedoDays.size() == 0) {
            return new float[12];
        }
        Map<Integer, PedoMonthWrapper> map = new HashMap<>(12);
        // All twelve months are created up front, so the lookup below always finds a wrapper.
        for (int month = 1; month < 13; month++) {
            PedoMonthWrapper monthWrapper = new PedoMonthWrapper(month, year, mDeviceSettings);
            map.put(month, monthWrapper);
        }

        for (PedoDayWrapper wrapper : mPedoDays) {
            // The day's year is not compared, so a day from another year still lands in the month
            // with the same number.
            PedoMonthWrapper monthWrapper = map.get(new DateTime(wrapper.getPedoDay().getId(), DateTimeZone.UTC).getMonthOfYear());
            monthWrapper.addPedoDay(wrapper);
        }

        float[] data = new float[12];
        for (Map.Entry<Integer, PedoMonthWrapper> wrapperEntry : map.entrySet()) {
            // Month 1 goes to slot 0. Each slot gets its month wrapper's sum, which counts at most
            // as many added days as that month has.
            data[wrapperEntry.getKey() - 1] = wrapperEntry.getValue().getSummValue();
        }

        return Arrays.copyOf(data, data.length);
    }
}
