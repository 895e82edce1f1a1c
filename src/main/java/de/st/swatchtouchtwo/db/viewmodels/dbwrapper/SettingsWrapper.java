/*
 * Wraps one DbDeviceSettings entity and exposes its watch, user, goal, alarm and volley settings
 * as UI-friendly values, converting stored ordinals into booleans, display strings and resource
 * ids and back. Every getter and setter reads or writes through to that same entity and its linked
 * settings objects, so changes are visible to anyone else holding it. Times and dates are
 * formatted by UnitHelper using the stored time and location formats. Height and weight are
 * converted to imperial units when the distance format is not kilometres.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import android.content.Context;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbVolleySettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;
import de.st.swatchtouchtwo.util.UnitHelper;
import de.st.swatchtouchtwo.util.WatchUtil;

import java.text.DecimalFormat;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class SettingsWrapper {

    /**
     * Never null, because the constructor rejects null, so every method dereferences it directly.
     */
    private DbDeviceSettings mDevice;

    /**
     * Throws IllegalArgumentException for null, so a missing entity fails here at construction
     * instead of in a later getter.
     */
    public SettingsWrapper(DbDeviceSettings dbDeviceSettings) {
        if (dbDeviceSettings == null) {
            throw new IllegalArgumentException("DbDeviceSettings passed to constructor was null!");
        }
        mDevice = dbDeviceSettings;
    }

    public DbDeviceSettings getDevice() {
        return mDevice;
    }

    public String getDeviceName() {
        return mDevice.getDeviceName();
    }

    public void setDeviceName(String deviceName) {
        mDevice.setDeviceName(deviceName);
    }

    public BleDeviceWrapper.WatchType getDeviceType() {
        // The stored watch type is an ordinal into WatchType.values(), and a value outside that
        // range throws ArrayIndexOutOfBoundsException.
        return BleDeviceWrapper.WatchType.values()[mDevice.getWatchType()];
    }

    public String getDeviceTypeDisplayName() {
        // Returns the enum constant's name as written in code, not a localized resource string.
        BleDeviceWrapper.WatchType type = BleDeviceWrapper.WatchType.values()[mDevice.getWatchType()];
        return type.name();
    }

    public boolean isTouchBeepEnabled() {
        return mDevice.getTouchBeep();
    }

    public void setToucchBeepEnabled(boolean touchBeepEnabled) {
        mDevice.setTouchBeep(touchBeepEnabled);
    }

    public String getTime() {
        // Shows timeA advanced by the whole seconds elapsed since the entity's lastChanged moment.
        // For example, timeA 10:00:00 stored 90 seconds ago is shown as 10:01:30; if lastChanged
        // is now or in the future, the stored time is shown unchanged.
        Seconds sec = Seconds.secondsBetween(new DateTime(mDevice.getLastChanged()), DateTime.now());
        DateTime dt = new DateTime(getDevice().getTimeA().getTime());
        if (sec.getSeconds() > 0) {
            return getLocalizedTimeString(dt.plusSeconds(sec.getSeconds()));
        }
        return getLocalizedTimeString(dt);
    }

    public String getLocalizedTimeString(DateTime dateTime) {
        return UnitHelper.getLocalizedTimeStringForWatchUnit(dateTime, getTimeFormat());
    }

    public void setTime(int hourOfDay, int minuteOfHour) {
        // Keeps timeA's date, seconds and milliseconds and replaces only the hour and minute; Joda
        // throws IllegalFieldValueException for out-of-range values.
        DateTime dt = new DateTime(mDevice.getTimeA().getTime());
        dt = dt.withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour);
        mDevice.setTimeA(dt.toDate());
    }

    public String getTimeB() {
        // Applies the same elapsed-time adjustment as getTime, but to timeB.
        Seconds sec = Seconds.secondsBetween(new DateTime(mDevice.getLastChanged()), DateTime.now());
        DateTime dt = new DateTime(getDevice().getTimeB().getTime());
        if (sec.getSeconds() > 0) {
            return getLocalizedTimeString(dt.plusSeconds(sec.getSeconds()));
        }
        return getLocalizedTimeString(dt);
    }

    public void setTimeB(int hourOfDay, int minuteOfHour) {
        DateTime dt = new DateTime(mDevice.getTimeB().getTime());
        dt = dt.withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour);
        mDevice.setTimeB(dt.toDate());
    }

    public String getDate() {
        // Formats only timeA's date, without the elapsed-time adjustment used by getTime, in EU or
        // US order depending on the stored location format.
        DateTime dt = new DateTime(mDevice.getTimeA().getTime());
        return UnitHelper.getLocalizedDateStringForWatchUnit(dt, getLocationFormat());
    }

    public void setDate(int dayOfMonth, int monthOfYear, int year) {
        DateTime dt = new DateTime(mDevice.getTimeA().getTime());
        // Replaces the date but keeps timeA's time of day; monthOfYear is Joda's 1-based month,
        // and an impossible date such as 31 February throws.
        dt = dt.withDate(year, monthOfYear, dayOfMonth);
        mDevice.setTimeA(dt.toDate());
    }


    public boolean getTimeDateFormat() {
        return getTimeFormat();
    }

    public int getTimeDateFormatDisplayText() {
        // Picks the EU or US location-format resource from the 24-hour time flag, not from the
        // stored location format.
        return (getTimeFormat() ? WatchUtil.LocationFormat.EU : WatchUtil.LocationFormat.US).getDisplayNameRessourceId();
    }

    public String getDateFormatDisplayText() {
        // Returns the enum constant's name, EU or US, taken from the stored location format.
        return (getLocationFormat() ? WatchUtil.LocationFormat.EU : WatchUtil.LocationFormat.US).name();
    }

    public void setTimeDateFormat(boolean europeanFormat) {
        // One flag drives both settings: true stores TIME_24 and EU, false stores TIME_12 and US.
        setTimeFormat(europeanFormat);
        setLocationFormat(europeanFormat);
    }

    public boolean getTimeFormat() {
        // True only when the stored ordinal equals TIME_24, so any other stored value reads as
        // 12-hour.
        return mDevice.getTimeFormat() == WatchUtil.TimeFormat.TIME_24.ordinal();
    }

    public void setTimeFormat(boolean time24format) {
        if (time24format) {
            mDevice.setTimeFormat(WatchUtil.TimeFormat.TIME_24.ordinal());
        } else {
            mDevice.setTimeFormat(WatchUtil.TimeFormat.TIME_12.ordinal());
        }
    }

    public int getTimeFormatDisplayText() {
        boolean is24Time = getTimeFormat();
        if (is24Time) {
            return WatchUtil.TimeFormat.TIME_24.getDisplayTextRessourceId();
        }
        return WatchUtil.TimeFormat.TIME_12.getDisplayTextRessourceId();
    }

    public boolean getLocationFormat() {
        // True only when the stored ordinal equals EU, so any other stored value reads as US.
        return mDevice.getLocationFormat() == WatchUtil.LocationFormat.EU.ordinal();
    }

    public void setLocationFormat(boolean europeanLocationFormat) {
        if (europeanLocationFormat) {
            mDevice.setLocationFormat(WatchUtil.LocationFormat.EU.ordinal());
        } else {
            mDevice.setLocationFormat(WatchUtil.LocationFormat.US.ordinal());
        }
    }

    public boolean getDistanceFormat() {
        // True means kilometres, and this flag also decides whether height and weight are reported
        // in metric or imperial units.
        return mDevice.getDistanceFormat() == WatchUtil.DistanceFormat.KM.ordinal();
    }

    public void setDistanceFormat(boolean metric) {
        WatchUtil.DistanceFormat dist = (metric ? WatchUtil.DistanceFormat.KM : WatchUtil.DistanceFormat.MILES);
        mDevice.setDistanceFormat(dist.ordinal());
    }

    public boolean isMenu0Enabled() {
        return mDevice.getMenu0();
    }

    public void setMenu0Enabled(boolean menu0Enabled) {
        mDevice.setMenu0(menu0Enabled);
    }

    public boolean isMenu1Enabled() {
        return mDevice.getMenu1();
    }

    public void setMenu1Enabled(boolean menu1Enabled) {
        mDevice.setMenu1(menu1Enabled);
    }

    public boolean isMenu2Enabled() {
        return mDevice.getMenu2();
    }

    public void setMenu2Enabled(boolean menu2Enabled) {
        mDevice.setMenu2(menu2Enabled);
    }

    public String getTimerRingtone() {
        // Timer and alarm share one ringtone value, read from the alarm settings.
        return getRingtone();
    }

    public int getStride() {
        return mDevice.getDbUserSettings().getStride();
    }

    public void setStride(int stride) {
        mDevice.getDbUserSettings().setStride(stride);
    }

    public float getLocatedHeight() {
        // With kilometres the height is returned in centimetres; otherwise UnitHelper converts it
        // to inches and the double result is narrowed to float.
        float height = getHeightInCm();
        if (getDistanceFormat()) {
            return height;
        }
        return Double.valueOf(UnitHelper.cmToInch(height)).floatValue();
    }

    public float getHeightInCm() {
        return mDevice.getDbUserSettings().getHeight();
    }

    public void setHeight(int height) {
        mDevice.getDbUserSettings().setHeight(height);
    }

    public float getLocatedWeight() {
        // With kilometres the weight is returned in kilograms; otherwise UnitHelper converts it to
        // pounds and the double result is narrowed to float.
        float weight = getWeightInKg();
        if (getDistanceFormat()) {
            return weight;
        }
        return Double.valueOf(UnitHelper.kgToLbs(weight)).floatValue();
    }

    public float getWeightInKg() {
        return mDevice.getDbUserSettings().getWeight();
    }

    public void setWeight(int weight) {
        mDevice.getDbUserSettings().setWeight(weight);
    }

    public boolean getGender() {
        // Stored gender 0 reads as true, matching setGender, which writes 0 for true and 1 for
        // false; any other stored value reads as false.
        return mDevice.getDbUserSettings().getGender() == 0;
    }

    public void setGender(boolean male) {
        mDevice.getDbUserSettings().setGender(male ? 0 : 1);
    }

    public int getAge() {
        return mDevice.getDbUserSettings().getAge();
    }

    public void setAge(int age) {
        mDevice.getDbUserSettings().setAge(age);
    }

    public long getGoal() {
        // The goal is a raw number whose meaning depends on the watch type, as getFormattedGoal
        // shows.
        return mDevice.getDbGoalSettings().getGoal();
    }

    public void setGoal(long goal) {
        mDevice.getDbGoalSettings().setGoal(goal);
    }

    public String getFormattedGoal(Context context) {
        // For watch type ONE the goal is divided by 100 as kilometres, so 1250 becomes "12.5" plus
        // the uppercased km string, or is converted with kmToMiles and shown with two decimals.
        // For TWO it is a GoalZeroTwo reference whose title resource is returned. A null context
        // drops the unit suffix for ONE and gives "" for TWO; other types always give "".
        BleDeviceWrapper.WatchType type = BleDeviceWrapper.WatchType.values()[mDevice.getWatchType()];
        if (type == BleDeviceWrapper.WatchType.ONE) {
            if (getDistanceFormat()) {
                DecimalFormat df = new DecimalFormat("0.0");
                return df.format(mDevice.getDbGoalSettings().getGoal() / 100f) + (context == null ? "" : context.getString(R.string.km).toUpperCase());
            }
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(UnitHelper.kmToMiles(mDevice.getDbGoalSettings().getGoal() / 100f)) + (context == null ? "" : context.getString(R.string.mile).toUpperCase());
        } else if (type == BleDeviceWrapper.WatchType.TWO) {
            GoalZeroTwo goal = GoalZeroTwo.forReference(mDevice.getDbGoalSettings().getGoal());
            return context == null ? "" : context.getString(goal.getGoalTitleRessourceId());
        }
        return "";
    }

    public String getBirthday() {
        // Formats the birthday in EU or US order according to the stored location format.
        DateTime dt = new DateTime(mDevice.getDbUserSettings().getBirthday().getTime());
        return UnitHelper.getLocalizedDateStringForWatchUnit(dt, getLocationFormat());
    }

    public void setBirthday(int dayOfMonth, int monthOfYear, int year) {
        // Starts from the start of today so the stored birthday carries a start-of-day time, then
        // replaces year, 1-based month and day.
        DateTime dt = new DateTime().withTimeAtStartOfDay().withDate(year, monthOfYear, dayOfMonth);
        mDevice.getDbUserSettings().setBirthday(dt.toDate());
    }

    public long getRank() {
        // Rank has no setter here and is only read from the user settings.
        return mDevice.getDbUserSettings().getRank();
    }

    public boolean isAlarmEnabled() {
        return mDevice.getDbAlarmSettings().getAlarmStatus();
    }

    public void setAlarmEnabled(boolean alarmEnabled) {
        mDevice.getDbAlarmSettings().setAlarmStatus(alarmEnabled);
    }

    public String getRingtone() {
        // The stored ringtone is an index into WatchUtil.Ringtone.values(), and the matching
        // constant's display text is returned.
        return WatchUtil.Ringtone.values()[mDevice.getDbAlarmSettings().getRingtone()].getDisplayText();
    }

    public boolean getVolleySkill() {
        // Volley settings may be absent; the getters then return false and the volley setters
        // change nothing.
        DbVolleySettings settings = mDevice.getDbVolleySettings();
        if (settings != null) {
            return settings.getSkill();
        }

        return false;
    }

    public void setSkill(boolean skill) {
        if (mDevice.getDbVolleySettings() != null) {
            mDevice.getDbVolleySettings().setSkill(skill);
        }

    }

    public boolean getVolleyHand() {
        DbVolleySettings settings = mDevice.getDbVolleySettings();
        if (settings != null) {
            return settings.getArm();
        }

        return false;
    }

    public void setVolleyHand(boolean arm) {
        if (mDevice.getDbVolleySettings() != null) {
            mDevice.getDbVolleySettings().setArm(arm);
        }
    }

    public void setRingtone(int ringtone) {
        // Indexing values() and taking ordinal() stores the same number, but an index outside the
        // enum range throws before anything is written.
        mDevice.getDbAlarmSettings().setRingtone(WatchUtil.Ringtone.values()[ringtone].ordinal());
    }

    public String getAlarmTime() {
        // Formats the alarm time as 12- or 24-hour according to the stored time format.
        return getLocalizedTimeString(new DateTime(mDevice.getDbAlarmSettings().getAlarmTime().getTime()));
    }

    public void setAlarmTime(int hourOfDay, int minuteOfHour) {
        // Built from the current moment, so the stored alarm date is today and its seconds and
        // milliseconds come from the clock rather than being zero.
        mDevice.getDbAlarmSettings().setAlarmTime(new DateTime().withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour).toDate());
    }

    public boolean isAlarmBeepEnabled() {
        return mDevice.getDbAlarmSettings().getAlarmBeep();
    }

    public void setAlarmBeepEnabled(boolean alarmBeepEnabled) {
        mDevice.getDbAlarmSettings().setAlarmBeep(alarmBeepEnabled);
    }

    /**
     * Each weekday has its own independent repeat flag in the alarm settings, so any combination
     * of days can be set.
     */
    public boolean isRepeatMondayEnabled() {
        return mDevice.getDbAlarmSettings().getRepeatMon();
    }

    public void setRepeatMondayEnabled(boolean repeatMondayEnabled) {
        mDevice.getDbAlarmSettings().setRepeatMon(repeatMondayEnabled);
    }

    public boolean isRepeatTuesdayEnabled() {
        return mDevice.getDbAlarmSettings().getRepeatTue();
    }

    public void setRepeatTuesdayEnabled(boolean repeatTuesdayEnabled) {
        mDevice.getDbAlarmSettings().setRepeatTue(repeatTuesdayEnabled);
    }

    public boolean isRepeatWednesdayEnabled() {
        return mDevice.getDbAlarmSettings().getRepeatWed();
    }

    public void setRepeatWednesdayEnabled(boolean repeatWednesdayEnabled) {
        mDevice.getDbAlarmSettings().setRepeatWed(repeatWednesdayEnabled);
    }

    public boolean isRepeatThursdayEnabled() {
        return mDevice.getDbAlarmSettings().getRepeatThu();
    }

    public void setRepeatThursdayEnabled(boolean repeatThursdayEnabled) {
        mDevice.getDbAlarmSettings().setRepeatThu(repeatThursdayEnabled);
    }

    public boolean isRepeatFridayEnabled() {
        return mDevice.getDbAlarmSettings().getRepeatFri();
    }

    public void setRepeatFridayEnabled(boolean repeatFridayEnabled) {
        mDevice.getDbAlarmSettings().setRepeatFri(repeatFridayEnabled);
    }

    public boolean isRepeatSaturdayEnabled() {
        return mDevice.getDbAlarmSettings().getRepeatSat();
    }

    public void setRepeatSaturdayEnabled(boolean repeatSaturdayEnabled) {
        mDevice.getDbAlarmSettings().setRepeatSat(repeatSaturdayEnabled);
    }

    public boolean isRepeatSundayEnabled() {
        return mDevice.getDbAlarmSettings().getRepeatSun();
    }

    public void setRepeatSundayEnabled(boolean repeatSundayEnabled) {
        mDevice.getDbAlarmSettings().setRepeatSun(repeatSundayEnabled);
    }
}
