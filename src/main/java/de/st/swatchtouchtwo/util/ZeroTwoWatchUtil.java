/*
 * Converts between Swatch Zero 2 settings and log structs and the app's database entities. The
 * create methods turn data read from the watch into Db objects. Day and game records are keyed by
 * a millisecond id from ZeroTwoWatchHelper, and calendar fields come from that id in UTC.
 * createSettings builds one DbDeviceSettings and attaches user, alarm and goal children that reuse
 * its id. The readers decode single bits of the watch's flag words, and the AsInt helpers and set
 * methods write the same bits back, so both directions depend on one shared bit layout.
 */
package de.st.swatchtouchtwo.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogActivityDay_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogActivityTimeSlot_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogFanGame_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogPedometerDay_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogPedometerTimeSlot_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsGoals_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsTime_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsUser_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsWatch_t;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BleDeviceWrapper.WatchType;
import de.st.swatchbleservice.util.WatchHelper.Ringtone;
import de.st.swatchbleservice.util.ZeroTwoWatchHelper;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbAlarmSettings;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbGoalSettings;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.dao.DbUserSettings;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Util class for Swatch Zero 2 specific functionality.
 */
public class ZeroTwoWatchUtil extends WatchUtil {

    /**
     * Every child entity gets the device's id both as its own id and as its device reference, so
     * the three children are one-to-one with the device row. Malformed watch fields, such as month
     * 13, make Joda's withDate or withTime throw IllegalFieldValueException before anything is
     * returned.
     */
    public static DbDeviceSettings createSettings(
            @NonNull BleDeviceWrapper device,
            @NonNull SZ2SettingsWatch_t watchSettings,
            @NonNull SZ2SettingsTime_t settingsTime,
            @NonNull SZ2SettingsUser_t settingsUser,
            @NonNull SZ2SettingsGoals_t settingsGoals) {
        DbDeviceSettings deviceSettings = new DbDeviceSettings(hashFromAddress(device.getMacAdress()));
        deviceSettings.setDeleted(false);
        deviceSettings.setMacAddress(device.getMacAdress());
        deviceSettings.setDeviceName(device.getDeviceName());
        // The watch type is stored as its enum ordinal, so reordering WatchType would change the
        // meaning of rows already saved.
        deviceSettings.setWatchType(device.getWatchType().ordinal());
        deviceSettings.setTouchBeep(touchBeepFromWatchSettings(watchSettings));
        deviceSettings.setLocationFormat(locationFormatFromTimeSettings(settingsTime));
        deviceSettings.setDistanceFormat(distanceFormatFromWatchSettings(watchSettings));
        deviceSettings.setTimeFormat(timeFormatFromTimeSettings(settingsTime));
        deviceSettings.setMenu0(menu0FromWatchSettings(watchSettings));
        deviceSettings.setMenu1(menu1FromWatchSettings(watchSettings));
        deviceSettings.setMenu2(menu2FromWatchSettings(watchSettings));
        // The watch's date and hour:minute are applied to the current instant in the default time
        // zone, and seconds and millis are zeroed. The stored Date is therefore that wall-clock
        // time interpreted locally.
        deviceSettings.setTimeA(DateTime.now()
                .withDate(settingsTime.year, settingsTime.month, settingsTime.day)
                .withTime(settingsTime.hour, settingsTime.minute, 0, 0)
                .toDate());
        deviceSettings.setBeatTime(settingsTime.beatTime);

        DbUserSettings userSettings = new DbUserSettings();
        userSettings.setId(deviceSettings.getId());
        userSettings.setStride(settingsUser.stride);
        userSettings.setHeight(settingsUser.height);
        userSettings.setWeight(settingsUser.weight);
        userSettings.setGender(settingsUser.gender);
        userSettings.setAge(settingsUser.age);
        // The birthday becomes local midnight of the watch's date. settingsUserFromDbData reads
        // day, month and year back in the default zone, so the round trip holds while that zone is
        // unchanged.
        userSettings.setBirthday(DateTime.now()
                .withDate(settingsUser.birthdayYear,
                        settingsUser.birthdayMonth,
                        settingsUser.birthdayDay)
                .withTimeAtStartOfDay()
                .toDate());
        userSettings.setRank(settingsUser.rank);
        userSettings.setDevice(deviceSettings.getId());
        deviceSettings.setDbUserSettings(userSettings);

        DbAlarmSettings alarmSettings = new DbAlarmSettings();
        alarmSettings.setId(deviceSettings.getId());
        alarmSettings.setAlarmStatus(alarmStatusFromTimeSettings(settingsTime));
        alarmSettings.setAlarmBeep(alarmBeepFromSettingsTime(settingsTime));
        alarmSettings.setRingtone(alarmRingtoneFromTimeSettings(settingsTime));
        alarmSettings.setRepeatMon(repeatMondayFromTimeSettings(settingsTime));
        alarmSettings.setRepeatTue(repeatTuesdayFromTimeSettings(settingsTime));
        alarmSettings.setRepeatWed(repeatWednesdayFromTimeSettings(settingsTime));
        alarmSettings.setRepeatThu(repeatThursdayFromTimeSettings(settingsTime));
        alarmSettings.setRepeatFri(repeatFridayFromTimeSettings(settingsTime));
        alarmSettings.setRepeatSat(repeatSaturdayFromTimeSettings(settingsTime));
        alarmSettings.setRepeatSun(repeatSundayFromTimeSettings(settingsTime));
        // Only hour and minute come from the watch; the date part is today's date, and seconds and
        // millis are zeroed.
        alarmSettings.setAlarmTime(DateTime.now()
                .withTime(settingsTime.alarmHour, settingsTime.alarmMinute, 0, 0)
                .toDate());
        alarmSettings.setDevice(deviceSettings.getId());
        deviceSettings.setDbAlarmSettings(alarmSettings);

        DbGoalSettings goalSettings = new DbGoalSettings();
        goalSettings.setId(deviceSettings.getId());
        goalSettings.setGoal(goalFromSettingsGoals(settingsGoals));
        goalSettings.setGoalActive(goalStatusFromSettingsGoals(settingsGoals));
        goalSettings.setDevice(deviceSettings.getId());
        deviceSettings.setDbGoalSettings(goalSettings);

        return deviceSettings;
    }

    /**
     * The day's id is its timestamp in millis (UTC midnight of the watch's date), and the calendar
     * fields are derived from it in UTC, so they are the watch's date in any time zone.
     */
    public static DbActivityDay createActivityDay(@NonNull SZ2LogActivityDay_t daySzLog) {
        DbActivityDay day = new DbActivityDay();
        final long dayId = ZeroTwoWatchHelper.millisFromActivityDay(daySzLog);
        day.setId(dayId);
        // The struct field is named absActivityRed and is copied into absActivityRef as is.
        day.setAbsActivityRef(daySzLog.absActivityRed);
        day.setIndexActivityRef(daySzLog.indexActivityRef);
        // Week is Joda's ISO week-of-weekyear, while year is the calendar year. A day in early
        // January can therefore carry week 52 or 53 together with the new year.
        final DateTime dateTime = new DateTime(dayId, DateTimeZone.UTC);
        day.setDay(dateTime.getDayOfMonth());
        day.setWeek(dateTime.getWeekOfWeekyear());
        day.setMonth(dateTime.getMonthOfYear());
        day.setYear(dateTime.getYear());
        return day;
    }

    /**
     * This follows the same scheme as createActivityDay, using the pedometer log's own millis.
     * Walking and running steps are stored separately, not summed.
     */
    public static DbPedoDay createPedoDay(@NonNull SZ2LogPedometerDay_t dayLog) {
        DbPedoDay pedoDay = new DbPedoDay();
        final long dayId = ZeroTwoWatchHelper.millisFromPedoDay(dayLog);
        pedoDay.setId(dayId);
        pedoDay.setStepsWalking(dayLog.walkStep);
        pedoDay.setStepsRunning(dayLog.runStep);
        // Interpreting the id in UTC keeps day, month and year equal to the date the id encodes,
        // whatever the phone's time zone.
        final DateTime dateTime = new DateTime(dayId, DateTimeZone.UTC);
        pedoDay.setDay(dateTime.getDayOfMonth());
        pedoDay.setWeek(dateTime.getWeekOfWeekyear());
        pedoDay.setMonth(dateTime.getMonthOfYear());
        pedoDay.setYear(dateTime.getYear());
        return pedoDay;
    }

    public static DbFanGame createFanGame(@NonNull SZ2LogFanGame_t fanGame) {
        DbFanGame game = new DbFanGame();
        // The game's id is a millisecond timestamp from the helper, so two games that map to the
        // same millis get the same id.
        final long gameId = ZeroTwoWatchHelper.millisFromFanGame(fanGame);
        game.setId(gameId);
        game.setGameDuration(fanGame.gameDuration);
        game.setClapAvgPower(fanGame.clapAveragePower);
        game.setClapTime(fanGame.clapTime);
        game.setClapCount(fanGame.clapCount);
        game.setClapPerformance(fanGame.clapPerformance);
        game.setLaolaCount(fanGame.olaCount);
        final DateTime dateTime = new DateTime(gameId, DateTimeZone.UTC);
        // The day comes straight from the raw log field. Week, month and year are derived from the
        // UTC id.
        game.setDay(fanGame.day);
        game.setWeek(dateTime.getWeekOfWeekyear());
        game.setMonth(dateTime.getMonthOfYear());
        game.setYear(dateTime.getYear());
        return game;
    }

    /**
     * The slot id comes from the parent day's id, the slot index and the slot type. The fan and
     * pedometer variants below follow the same pattern with their own type, so equal indexes under
     * different types can be told apart. The activity array must hold at least 8 entries, or an
     * ArrayIndexOutOfBoundsException is thrown; entries past index 7 are ignored.
     */
    public static DbTimeslot createActivityTimeslot(@NonNull DbActivityDay activityDay, @NonNull SZ2LogActivityTimeSlot_t timeslot, int index) {
        DbTimeslot slot = new DbTimeslot();
        final long id = WatchUtil.getTimeslotId(activityDay.getId(), index, TimeslotType.ACTIVITY);
        slot.setId(id);
        slot.setActivityLog(activityDay.getId());
        slot.setValue0(timeslot.activity[0]);
        slot.setValue1(timeslot.activity[1]);
        slot.setValue2(timeslot.activity[2]);
        slot.setValue3(timeslot.activity[3]);
        slot.setValue4(timeslot.activity[4]);
        slot.setValue5(timeslot.activity[5]);
        slot.setValue6(timeslot.activity[6]);
        slot.setValue7(timeslot.activity[7]);
        // The slot id is read as UTC millis to fill the calendar fields, in the same way the day
        // records use their ids.
        final DateTime dateTime = new DateTime(id, DateTimeZone.UTC);
        slot.setDay(dateTime.getDayOfMonth());
        slot.setWeek(dateTime.getWeekOfWeekyear());
        slot.setMonth(dateTime.getMonthOfYear());
        slot.setYear(dateTime.getYear());
        return slot;
    }

    public static DbTimeslot createPedoTimeslot(@NonNull DbPedoDay pedoDay, @NonNull SZ2LogPedometerTimeSlot_t timeslot, int index) {
        DbTimeslot slot = new DbTimeslot();
        final long id = WatchUtil.getTimeslotId(pedoDay.getId(), index, TimeslotType.PEDO);
        slot.setId(id);
        // Only the pedometer back-reference is set here. The activity and fan references stay at
        // their defaults.
        slot.setPedoLog(pedoDay.getId());
        slot.setValue0(timeslot.steps[0]);
        slot.setValue1(timeslot.steps[1]);
        slot.setValue2(timeslot.steps[2]);
        slot.setValue3(timeslot.steps[3]);
        slot.setValue4(timeslot.steps[4]);
        slot.setValue5(timeslot.steps[5]);
        slot.setValue6(timeslot.steps[6]);
        slot.setValue7(timeslot.steps[7]);
        final DateTime dateTime = new DateTime(id, DateTimeZone.UTC);
        slot.setDay(dateTime.getDayOfMonth());
        slot.setWeek(dateTime.getWeekOfWeekyear());
        slot.setMonth(dateTime.getMonthOfYear());
        slot.setYear(dateTime.getYear());
        return slot;
    }

    /**
     * Unlike the other timeslot builders, the values arrive as a plain int array. It must have at
     * least 8 elements, and a null array throws NullPointerException.
     */
    public static DbTimeslot createFanTimeslot(@NonNull DbFanGame fanGame, int[] values, int index) {
        DbTimeslot slot = new DbTimeslot();
        final long id = WatchUtil.getTimeslotId(fanGame.getId(), index, TimeslotType.FAN);
        slot.setId(id);
        slot.setFanLog(fanGame.getId());
        slot.setValue0(values[0]);
        slot.setValue1(values[1]);
        slot.setValue2(values[2]);
        slot.setValue3(values[3]);
        slot.setValue4(values[4]);
        slot.setValue5(values[5]);
        slot.setValue6(values[6]);
        slot.setValue7(values[7]);
        final DateTime dateTime = new DateTime(id, DateTimeZone.UTC);
        slot.setDay(dateTime.getDayOfMonth());
        slot.setWeek(dateTime.getWeekOfWeekyear());
        slot.setMonth(dateTime.getMonthOfYear());
        slot.setYear(dateTime.getYear());
        return slot;
    }

    public static boolean touchBeepFromWatchSettings(@NonNull SZ2SettingsWatch_t settings) {
        // Bit 0x01 of flags is touch beep. For example, flags 0x03 reads as beep on, and
        // flagsAsInt writes the same bit back.
        return (settings.flags & 0x01) == 0x01;
    }

    public static int distanceFormatFromWatchSettings(@NonNull SZ2SettingsWatch_t settings) {
        // Bit 0x02 of flags selects miles; when it is clear the result is KM. For example, flags
        // 0x03 yields the MILES ordinal.
        return (((settings.flags & 0x02) == 0) ? DistanceFormat.KM.ordinal() : DistanceFormat.MILES.ordinal());
    }

    public static int locationFormatFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        // Bit 0x2 of timeSettings selects US; when it is clear the result is EU.
        // setLocationSettings writes this bit.
        return (((settings.timeSettings & 0x2) == 0x2) ? LocationFormat.US.ordinal() : LocationFormat.EU.ordinal());
    }

    public static int timeFormatFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        // Bit 0x1 of timeSettings selects 12-hour time. setLocationSettings sets or clears this
        // bit together with 0x2, so choosing US also makes this method report TIME_12.
        return (((settings.timeSettings & 0x1) == 0x1) ? TimeFormat.TIME_12.ordinal() : TimeFormat.TIME_24.ordinal());
    }

    public static boolean menu0FromWatchSettings(@NonNull SZ2SettingsWatch_t settings) {
        // Bits 0x01, 0x02 and 0x04 of configuration are menus 0 to 2. menuConfigAsInt packs them
        // back in the same positions.
        return ((settings.configuration & 0x01) == 0x01);
    }

    public static boolean menu1FromWatchSettings(@NonNull SZ2SettingsWatch_t settings) {
        return ((settings.configuration & 0x02) == 0x02);
    }

    public static boolean menu2FromWatchSettings(@NonNull SZ2SettingsWatch_t settings) {
        return ((settings.configuration & 0x04) == 0x04);
    }

    public static boolean alarmStatusFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        // Bit 0x80 of alarmSettings means the alarm is on. This sits just above the seven weekday
        // repeat bits 0x01 to 0x40.
        return ((settings.alarmSettings & 0x80) == 0x80);
    }

    public static boolean alarmBeepFromSettingsTime(@NonNull SZ2SettingsTime_t settings) {
        // The alarm beep is read from bit 0x400 of timeSettings, not from alarmSettings.
        return ((settings.timeSettings & 0x400) == 0x400);
    }

    public static int alarmRingtoneFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        // The two-bit test has to come first: 0x300 contains both 0x100 and 0x200, so checking a
        // single bit first would misread ringtone 3. For example, alarmSettings 0x380 returns the
        // RINGTONE_3 ordinal, while 0x280 returns RINGTONE_2.
        if ((settings.alarmSettings & 0x300) == 0x300) {
            return Ringtone.RINGTONE_3.ordinal();
        } else if ((settings.alarmSettings & 0x100) == 0x100) {
            return Ringtone.RINGTONE_1.ordinal();
        } else if ((settings.alarmSettings & 0x200) == 0x200) {
            return Ringtone.RINGTONE_2.ordinal();
        }
        return Ringtone.RINGTONE_0.ordinal();
    }

    public static boolean goalStatusFromSettingsGoals(@NonNull SZ2SettingsGoals_t settings) {
        // Bit 0x40 of goals marks the goal as active; goalFromValue always sets it.
        return ((settings.goals & 0x40) == 0x40);
    }

    public static long goalFromSettingsGoals(@NonNull SZ2SettingsGoals_t settings) {
        // The goal value is the first entry of goals_16b, the same slot that goalFromValue writes.
        return settings.goals_16b[0];
    }

    public static boolean repeatMondayFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        // alarmSettings holds one repeat bit per weekday, from Monday at 0x01 through Sunday at
        // 0x40, doubling each day.
        return ((settings.alarmSettings & 0x01) == 0x01);
    }

    public static boolean repeatTuesdayFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        return ((settings.alarmSettings & 0x02) == 0x02);
    }

    public static boolean repeatWednesdayFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        return ((settings.alarmSettings & 0x04) == 0x04);
    }

    public static boolean repeatThursdayFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        return ((settings.alarmSettings & 0x08) == 0x08);
    }

    public static boolean repeatFridayFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        return ((settings.alarmSettings & 0x10) == 0x10);
    }

    public static boolean repeatSaturdayFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        return ((settings.alarmSettings & 0x20) == 0x20);
    }

    public static boolean repeatSundayFromTimeSettings(@NonNull SZ2SettingsTime_t settings) {
        return ((settings.alarmSettings & 0x40) == 0x40);
    }

    /**
     * deviceSettings must already have its alarm settings attached, or this throws a
     * NullPointerException. The ringtone is written as its index, the byte the watch reads.
     */
    public static SZ2SettingsWatch_t settingsWatchFromDbData(@NonNull DbDeviceSettings deviceSettings) {
        SZ2SettingsWatch_t settings = new SZ2SettingsWatch_t();
        // The name is encoded with the Zero 2 rules by passing WatchType.TWO, whatever watch type
        // is stored on the entity.
        settings.watchName = nameAsByteArray(deviceSettings.getDeviceName(), WatchType.TWO);
        settings.ringtone = deviceSettings.getDbAlarmSettings().getRingtone();
        // Any distance format other than the KM ordinal sets the miles bit.
        settings.flags = flagsAsInt(deviceSettings.getDistanceFormat(), deviceSettings.getTouchBeep());
        settings.configuration = menuConfigAsInt(deviceSettings.getMenu0(),
                deviceSettings.getMenu1(),
                deviceSettings.getMenu2());
        return settings;
    }

    /**
     * This is the inverse of the two flag readers. For example, MILES with beep on gives 0x01 |
     * 0x02 = 0x03, and KM with beep off gives 0.
     */
    private static int flagsAsInt(int distanceFormat, boolean touchBeep) {
        int flags = 0;
        flags |= touchBeepAsInt(touchBeep);
        flags |= ((distanceFormat == DistanceFormat.KM.ordinal()) ? 0x0 : 0x2);
        return flags;
    }

    /**
     * User settings must be attached and have a non-null birthday, or a NullPointerException is
     * thrown.
     */
    public static SZ2SettingsUser_t settingsUserFromDbData(@NonNull DbDeviceSettings deviceSettings) {
        SZ2SettingsUser_t user = new SZ2SettingsUser_t();
        user.age = deviceSettings.getDbUserSettings().getAge();
        user.height = deviceSettings.getDbUserSettings().getHeight();
        user.weight = deviceSettings.getDbUserSettings().getWeight();
        user.gender = deviceSettings.getDbUserSettings().getGender();
        user.rank = deviceSettings.getDbUserSettings().getRank();
        user.stride = deviceSettings.getDbUserSettings().getStride();
        // The birthday is split into fields in the default time zone, matching how createSettings
        // built it.
        DateTime birthday = new DateTime(deviceSettings.getDbUserSettings().getBirthday().getTime());
        user.birthdayDay = birthday.getDayOfMonth();
        user.birthdayMonth = birthday.getMonthOfYear();
        user.birthdayYear = birthday.getYear();
        return user;
    }

    /**
     * A fresh struct is built, so goals holds only the 0x40 active bit. Any other bits in goals
     * stay at their defaults.
     */
    public static SZ2SettingsGoals_t goalFromValue(int goal) {
        SZ2SettingsGoals_t goals = new SZ2SettingsGoals_t();
        int goalStatus = 0x00;
        // activate the goal
        goalStatus |= 0x40;
        goals.goals |= goalStatus;
        goals.goals_16b[0] = goal;
        return goals;
    }

    /**
     * For the US ordinal this sets both 0x2 (US location) and 0x1 (12-hour time), the same pair
     * setLocationSettings writes. Any other value gives 0.
     */
    private static int timeSettingsAsInt(int timeKmFormat) {
        int tmpSettings = 0x00;
        tmpSettings |= ((timeKmFormat == LocationFormat.US.ordinal()) ? 0x2 : 0x0);
        tmpSettings |= ((timeKmFormat == LocationFormat.US.ordinal()) ? 0x1 : 0x0);
        return tmpSettings;
    }

    /**
     * This packs the alarm word: 0x80 for on, bits 8 and 9 for the ringtone, and 0x400 for beep.
     * For example, on with ringtone 2 and no beep gives 0x80 | 0x200 = 0x280.
     */
    private static int alarmSettingsAsInt(boolean alarmStatus, int ringtone, boolean alarmBeep) {
        int tmpAlarmSettings = 0x00;
        tmpAlarmSettings |= (alarmStatus ? 0x80 : 0x00);
        tmpAlarmSettings |= ringtoneAsInt(ringtone);
        tmpAlarmSettings |= (alarmBeep ? 0x400 : 0x00);
        return tmpAlarmSettings;
    }

    /**
     * Joda's ISO day of week runs from Monday = 1 to Sunday = 7, so subtracting 1 gives Monday = 0
     * through Sunday = 6. An impossible date, such as day 31 of month 2, throws
     * IllegalFieldValueException.
     */
    private static int weekdayFromDate(int day, int month, int year) {
        return new DateTime()
                .withDate(year, month, day)
                .getDayOfWeek() - 1;
    }

    /**
     * The returned reference is the object that was modified, so callers must keep the return
     * value rather than rely on the argument. The same holds for every setter below.
     */
    public static SZ2SettingsWatch_t setWatchName(@Nullable SZ2SettingsWatch_t settings, String watchName) {
        settings = checkForNull(SZ2SettingsWatch_t.class, settings);
        settings.watchName = nameAsByteArray(watchName, WatchType.TWO);
        return settings;
    }

    public static SZ2SettingsTime_t setAlarmStatus(@Nullable SZ2SettingsTime_t settings, boolean alarmStatus) {
        settings = checkForNull(SZ2SettingsTime_t.class, settings);
        if (alarmStatus) {
            settings.alarmSettings |= 0x80;
        } else {
            // Only the on bit is cleared, so the weekday repeats and the ringtone survive a toggle
            // off and on.
            settings.alarmSettings &= ~0x80;
        }
        return settings;
    }

    public static SZ2SettingsTime_t setAlarmTime(@Nullable SZ2SettingsTime_t settings, int hour, int minute) {
        settings = checkForNull(SZ2SettingsTime_t.class, settings);
        // The hour and minute are stored as given, with no range check.
        settings.alarmHour = hour;
        settings.alarmMinute = minute;
        return settings;
    }

    public static SZ2SettingsTime_t setAlarmRingtone(@Nullable SZ2SettingsTime_t settings, int ringtone) {
        settings = checkForNull(SZ2SettingsTime_t.class, settings);
        // first remove all ringtone settings
        settings.alarmSettings &= ~0x300;
        // add the new ringtone settings
        settings.alarmSettings |= ringtoneAsInt(ringtone);
        return settings;
    }

    public static SZ2SettingsTime_t setTime(@Nullable SZ2SettingsTime_t settings, int hour, int minute) {
        settings = checkForNull(SZ2SettingsTime_t.class, settings);
        settings.hour = hour;
        settings.minute = minute;
        return settings;
    }

    /**
     * Day, month and year are assigned before the weekday is computed. If the date is invalid, the
     * exception leaves those fields changed and the weekday stale.
     */
    public static SZ2SettingsTime_t setDate(@Nullable SZ2SettingsTime_t settings, int day, int month, int year) {
        settings = checkForNull(SZ2SettingsTime_t.class, settings);
        settings.day = day;
        settings.month = month;
        settings.year = year;
        // The weekday is recomputed from the new date so the watch's stored weekday stays
        // consistent with day, month and year.
        settings.weekday = weekdayFromDate(day, month, year);
        return settings;
    }

    public static SZ2SettingsWatch_t setTouchBeep(@Nullable SZ2SettingsWatch_t settings, boolean touchBeep) {
        settings = checkForNull(SZ2SettingsWatch_t.class, settings);
        // clear before applying new settings
        int tmpFlags = settings.flags & ~0x01;
        // apply new settings to setting
        tmpFlags |= touchBeepAsInt(touchBeep);
        settings.flags = tmpFlags;
        return settings;
    }

    public static SZ2SettingsTime_t setLocationSettings(@Nullable SZ2SettingsTime_t settings, int locationFormat) {
        settings = checkForNull(SZ2SettingsTime_t.class, settings);
        // US sets both format bits, and any other value clears both. Location and 12/24-hour time
        // therefore always change together here.
        if (locationFormat == LocationFormat.US.ordinal()) {
            settings.timeSettings |= 0x2;
            settings.timeSettings |= 0x1;
        } else {
            settings.timeSettings &= ~0x2;
            settings.timeSettings &= ~0x1;
        }
        return settings;
    }

    /**
     * For example, menus true, false, true give 0x01 | 0x04 = 0x05, which the three menu readers
     * decode back to the same booleans.
     */
    public static int menuConfigAsInt(boolean menu0, boolean menu1, boolean menu2) {
        int tmpMenuConfig = 0x00;
        tmpMenuConfig |= ((menu0) ? 0x01 : 0x00);
        tmpMenuConfig |= ((menu1) ? 0x02 : 0x00);
        tmpMenuConfig |= ((menu2) ? 0x04 : 0x00);
        return tmpMenuConfig;
    }


    /**
     * This places the ringtone index in bits 8 and 9 of alarmSettings: 1 becomes 0x100, 2 becomes
     * 0x200 and 3 becomes 0x300. Any out-of-range index encodes as 0x000, the same as ringtone 0.
     */
    protected static int ringtoneAsInt(int ringtone) {
        switch (ringtone) {
            case 0:
                return 0x000;
            case 1:
                return 0x100;
            case 2:
                return 0x200;
            case 3:
                return 0x300;
            default:
                return 0x000;
        }
    }


    public static SZ2SettingsWatch_t setDistanceFormat(SZ2SettingsWatch_t watchSettings, DbDeviceSettings deviceSettings) {
        return watchSettings;
    }


    /**
     * Returns only bit 0x01, so the result can be OR-ed into flags without touching other bits.
     */
    private static int touchBeepAsInt(boolean touchBeep) {
        if (touchBeep) {
            return 0x01;
        } else {
            return 0x00;
        }
    }


}
