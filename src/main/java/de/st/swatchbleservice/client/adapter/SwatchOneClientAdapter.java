/*
 * Contract for the first watch type. Callers link and unlink the service, then use set and get
 * pairs for date, two time values, alarm, settings, pedometer settings and volley configuration.
 * Setters return a boolean, while getters return nothing, so a getter hands no value back to its
 * caller. The control point pedometer index call has three overloads: no arguments, a reset index
 * with a fan ID, or a fan ID split into low and high bytes plus an index.
 */
package de.st.swatchbleservice.client.adapter;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;

public interface SwatchOneClientAdapter extends ClientAdapter {
    boolean linkUp();

    void unlink();

    boolean setDate(SWATCHFitnessTypes.FitnessDateType dateType);

    void getDate();

    boolean setTimeA(SWATCHFitnessTypes.FitnessTimeType alarmType);

    void getTimeA();

    boolean setTimeB(SWATCHFitnessTypes.FitnessTimeType sleepType);

    void getTimeB();

    boolean setAlarm(SWATCHFitnessTypes.FitnessAlarmType dateType);

    void getAlarm();

    boolean setSettings(SWATCHFitnessTypes.FitnessSettingsType settingsType);

    void getSettings();

    boolean setPedometerSettings(SWATCHFitnessTypes.FitnessPedometerSettingsType settingsType);

    void getPedometerSettings();

    boolean setVolleyConfiguration(SWATCHFitnessTypes.FitnessVolleyConfigType configType);

    void getVolleyConfiguration();

    boolean startControllPointPedometerIndex();

    boolean startControllPointPedometerIndex(byte resetIndex, short fanId);

    boolean startControllPointPedometerIndex(byte fanIdLow, byte fanIdHigh, short index);
}
