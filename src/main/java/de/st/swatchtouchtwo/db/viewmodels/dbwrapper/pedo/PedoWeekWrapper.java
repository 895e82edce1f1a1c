/*
 * Collects pedometer days for a week and reports their summed totals and a seven-slot graph. The
 * totals add every added day. The graph reads only the first seven entries and places each one by
 * its UTC weekday, so insertion order does not decide the slot.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo;

import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

public class PedoWeekWrapper implements IDataSummary {

     List<PedoDayWrapper> mPedoDays = new ArrayList<>();

    /**
     * Graph length; it also caps how many added days the graph reads.
     */
    private static final int DAYSPERWEEK = 7;
    private DbDeviceSettings mDeviceSettings;

    public PedoWeekWrapper(DbDeviceSettings settings) {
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
            return new float[DAYSPERWEEK];
        }

        float[] data = new float[DAYSPERWEEK];
        for (int loopWeek = 0; loopWeek < DAYSPERWEEK; loopWeek++) {
            try {
                PedoDayWrapper pedoDayWrapper = mPedoDays.get(loopWeek);
                // Joda weekdays run from Monday as 1 to Sunday as 7, so a Monday lands in slot 0
                // and a Sunday in slot 6. Two days on the same weekday overwrite each other, and
                // the later one wins.
                int dayOfWeek = new DateTime(pedoDayWrapper.getPedoDay().getId(), DateTimeZone.UTC).getDayOfWeek();
                data[dayOfWeek - 1] = pedoDayWrapper.getSummValue();
            } catch (IndexOutOfBoundsException e) {
                // With fewer than seven days, the missing indices throw and are logged, and those
                // slots stay 0.
                Timber.d("getGraphData - index not existing: %d", loopWeek);
            }
        }
        return Arrays.copyOf(data, data.length);
    }
}
