/*
 * Decodes the SZ2 log and settings structures into app values: log dates become UTC epoch
 * milliseconds, log request commands are built from fixed opcodes with day and timeslot operands,
 * and settings words are read bit by bit into booleans or WatchHelper enum ordinals.
 */
package de.st.swatchbleservice.util;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogActivityDay_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogCommand_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogFanGame_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogPedometerDay_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsGoals_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsTime_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsWatch_t;
import de.st.swatchbleservice.util.WatchHelper.DistanceFormat;
import de.st.swatchbleservice.util.WatchHelper.LocationFormat;
import de.st.swatchbleservice.util.WatchHelper.Ringtone;
import de.st.swatchbleservice.util.WatchHelper.TimeFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ZeroTwoWatchHelper {

    /**
     * The current UTC time gets the record's year, month and day and is then reset to the start of
     * that day, e.g. 2016-03-05 gives 1457136000000. Fields are used unchanged, so a month of 0 or
     * a day past the month's end makes Joda throw.
     */
    public static long millisFromPedoDay(SZ2LogPedometerDay_t day) {
        DateTime dateTime = new DateTime(DateTimeZone.UTC);
        dateTime = dateTime
                .withDate(day.date.year, day.date.month, day.date.day)
                .withTimeAtStartOfDay();

        return dateTime.getMillis();
    }

    /**
     * Same UTC-midnight conversion as millisFromPedoDay, applied to an activity log day.
     */
    public static long millisFromActivityDay(SZ2LogActivityDay_t day) {
        DateTime dateTime = new DateTime(DateTimeZone.UTC);
        dateTime = dateTime
                .withDate(day.date.year, day.date.month, day.date.day)
                .withTimeAtStartOfDay();

        return dateTime.getMillis();
    }

    /**
     * withTimeAtStartOfDay zeroes the current time, milliseconds included, before hour, minute and
     * second are set, so 2016-03-05 14:07:09 gives 1457186829000.
     */
    public static long millisFromFanGame(SZ2LogFanGame_t fanGame) {
        DateTime dateTime = new DateTime(DateTimeZone.UTC);
        dateTime = dateTime
                .withDate(fanGame.year, fanGame.month, fanGame.day)
                .withTimeAtStartOfDay()
                .withHourOfDay(fanGame.hour)
                .withMinuteOfHour(fanGame.minute)
                .withSecondOfMinute(fanGame.second);

        return dateTime.getMillis();
    }

    /**
     * Each log type has a pair of opcodes with the timeslot request one above the day request:
     * pedometer 0 and 1, activity 16 and 17, fan 32 and 33. Day requests send operand2 as 0;
     * timeslot requests carry the timeslot there.
     */
    public static SZ2LogCommand_t getActivityLogCommandForDay(int dayNumber) {
        SZ2LogCommand_t logCommand = new SZ2LogCommand_t();
        logCommand.opcode = 16;
        logCommand.operand1 = dayNumber;
        logCommand.operand2 = 0;
        return logCommand;
    }

    public static SZ2LogCommand_t getActivityLogCommandForTimeslot(int dayNumber, int timeslot) {
        SZ2LogCommand_t logCommand = new SZ2LogCommand_t();
        logCommand.opcode = 17;
        logCommand.operand1 = dayNumber;
        logCommand.operand2 = timeslot;
        return logCommand;
    }

    public static SZ2LogCommand_t getPedoLogCommandForDay(int dayNumber) {
        SZ2LogCommand_t logCommand = new SZ2LogCommand_t();
        logCommand.opcode = 0;
        logCommand.operand1 = dayNumber;
        logCommand.operand2 = 0;
        return logCommand;
    }

    public static SZ2LogCommand_t getPedoLogCommandForTimeslot(int dayNumber, int timeslot) {
        SZ2LogCommand_t logCommand = new SZ2LogCommand_t();
        logCommand.opcode = 1;
        logCommand.operand1 = dayNumber;
        logCommand.operand2 = timeslot;
        return logCommand;
    }

    public static SZ2LogCommand_t getFanLogCommandForDay(int dayNumber) {
        SZ2LogCommand_t logCommand = new SZ2LogCommand_t();
        logCommand.opcode = 32;
        logCommand.operand1 = dayNumber;
        logCommand.operand2 = 0;
        return logCommand;
    }

    public static SZ2LogCommand_t getFanLogCommandForTimeslot(int dayNumber, int timeslot) {
        SZ2LogCommand_t logCommand = new SZ2LogCommand_t();
        logCommand.opcode = 33;
        logCommand.operand1 = dayNumber;
        logCommand.operand2 = timeslot;
        return logCommand;
    }

    /**
     * Bit 0 of the watch flags is read as touch beep.
     */
    public static boolean touchBeepFromWatchSettings(SZ2SettingsWatch_t watchSettings) {
        return (watchSettings.flags & 0x0001) == 0x0001;
    }

    /**
     * Bit 1 of the watch flags picks the unit, returned as a DistanceFormat ordinal: clear gives
     * KM (0), set gives MILES (1).
     */
    public static int distanceFormatFromWatchSettings(SZ2SettingsWatch_t watchSettings) {
        DistanceFormat distanceFormat =
                (watchSettings.flags & 0x0002) == 0 ? DistanceFormat.KM : DistanceFormat.MILES;
        return distanceFormat.ordinal();
    }

    /**
     * Bit 1 of timeSettings set gives US (ordinal 1), clear gives EU (0).
     */
    public static int locationFormatFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        LocationFormat locationFormat =
                (timeSettings.timeSettings & 0x0002) == 0x0002 ? LocationFormat.US : LocationFormat.EU;
        return locationFormat.ordinal();
    }

    /**
     * Bit 0 of timeSettings set gives TIME_12 (ordinal 1), clear gives TIME_24 (0).
     */
    public static int timeFormatFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        TimeFormat timeFormat =
                (timeSettings.timeSettings & 0x0001) == 0x0001 ? TimeFormat.TIME_12 : TimeFormat.TIME_24;
        return timeFormat.ordinal();
    }

    /**
     * Configuration bits 0, 1 and 2 are read by menu0, menu1 and menu2 in turn.
     */
    public static boolean menu0FromWatchSettings(SZ2SettingsWatch_t watchSettings) {
        return (watchSettings.configuration & 0x0001) == 0x0001;
    }

    public static boolean menu1FromWatchSettings(SZ2SettingsWatch_t watchSettings) {
        return (watchSettings.configuration & 0x0002) == 0x0002;
    }

    public static boolean menu2FromWatchSettings(SZ2SettingsWatch_t watchSettings) {
        return (watchSettings.configuration & 0x0004) == 0x0004;
    }

    /**
     * alarmSettings as read in this class: bits 0 to 6 are repeat days Monday to Sunday, bit 7 the
     * alarm on state, bits 8 and 9 the ringtone and bit 10 the alarm beep; e.g. 0x0381 means
     * Monday repeat, alarm on, ringtone 3.
     */
    public static boolean alarmStatusFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        return (timeSettings.alarmSettings & 0x0080) == 0x0080;
    }

    public static boolean alarmBeepFromSettingsTime(SZ2SettingsTime_t timeSettings) {
        return (timeSettings.alarmSettings & 0x0400) == 0x0400;
    }

    public static int alarmRingtoneFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        int selectedRingtone;
        // The both-bits test must come first, since 0x0300 also passes the single 0x0100 test and
        // would otherwise give ringtone 1; overall the result equals bits 8 and 9 read as a
        // number, the inverse of WatchHelper.ringtoneAsInt.
        if ((timeSettings.alarmSettings & 0x0300) == 0x0300) {
            selectedRingtone = Ringtone.RINGTONE_3.ordinal();
        } else if ((timeSettings.alarmSettings & 0x0100) == 0x0100) {
            selectedRingtone = Ringtone.RINGTONE_1.ordinal();
        } else if ((timeSettings.alarmSettings & 0x0200) == 0x0200) {
            selectedRingtone = Ringtone.RINGTONE_2.ordinal();
        } else {
            selectedRingtone = Ringtone.RINGTONE_0.ordinal();
        }

        return selectedRingtone;
    }

    /**
     * Index n tests bit n of goals for n from 0 to 11, e.g. index 3 tests 0x0008; any other index,
     * negative ones included, falls back to bit 6, the same bit the overload without an index
     * reads.
     */
    public static boolean goalStatusFromSettingsGoals(SZ2SettingsGoals_t settingsGoals, int index) {
        boolean active;
        switch (index) {
            case 0:
                active = (settingsGoals.goals & 0x0001) == 0x0001;
                break;
            case 1:
                active = (settingsGoals.goals & 0x0002) == 0x0002;
                break;
            case 2:
                active = (settingsGoals.goals & 0x0004) == 0x0004;
                break;
            case 3:
                active = (settingsGoals.goals & 0x0008) == 0x0008;
                break;
            case 4:
                active = (settingsGoals.goals & 0x0010) == 0x0010;
                break;
            case 5:
                active = (settingsGoals.goals & 0x0020) == 0x0020;
                break;
            case 6:
                active = (settingsGoals.goals & 0x0040) == 0x0040;
                break;
            case 7:
                active = (settingsGoals.goals & 0x0080) == 0x0080;
                break;
            case 8:
                active = (settingsGoals.goals & 0x0100) == 0x0100;
                break;
            case 9:
                active = (settingsGoals.goals & 0x0200) == 0x0200;
                break;
            case 10:
                active = (settingsGoals.goals & 0x0400) == 0x0400;
                break;
            case 11:
                active = (settingsGoals.goals & 0x0800) == 0x0800;
                break;
            default:
                active = (settingsGoals.goals & 0x0040) == 0x0040;
        }

        return active;
    }

    public static boolean goalStatusFromSettingsGoals(SZ2SettingsGoals_t settingsGoals) {
        return (settingsGoals.goals & 0x0040) == 0x0040;
    }

    /**
     * Returns only the first element of goals_16b, widened to long.
     */
    public static long goalFromSettingsGoals(SZ2SettingsGoals_t settingsGoals) {
        return (long) settingsGoals.goals_16b[0];
    }

    public static boolean repeatMondayFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        return (timeSettings.alarmSettings & 0x0001) == 0x0001;
    }

    public static boolean repeatTuesdayFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        return (timeSettings.alarmSettings & 0x0002) == 0x0002;
    }

    public static boolean repeatWednesdayFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        return (timeSettings.alarmSettings & 0x0004) == 0x0004;
    }

    public static boolean repeatThursdayFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        return (timeSettings.alarmSettings & 0x0008) == 0x0008;
    }

    public static boolean repeatFridayFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        return (timeSettings.alarmSettings & 0x0010) == 0x0010;
    }

    public static boolean repeatSaturdayFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        return (timeSettings.alarmSettings & 0x0020) == 0x0020;
    }

    public static boolean repeatSundayFromTimeSettings(SZ2SettingsTime_t timeSettings) {
        // Sunday is bit 6 (0x0040), the last repeat bit below the alarm on bit 0x0080.
        return (timeSettings.alarmSettings & 0x0040) == 0x0040;
    }

}
