package de.st.swatchtouchtwo.util;

import android.support.annotation.Nullable;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.db.dao.DbAlarmSettings;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbGoalSettings;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.dao.DbUserSettings;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.db.dao.DbVolleySettings;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Holds only static helpers and relies on inherited helpers (hashFromAddress, checkForNull,
 * nameAsByteArray, getTimeslotId) whose behaviour is defined in the parent.
 */
public class ZeroOneWatchUtil extends WatchUtil {


    /**
     * Builds the full settings tree in one pass, and every child record (user, alarm, goal,
     * volley) reuses the parent's id as both its own id and its device reference, so the children
     * are one-to-one with the device. All eight protocol structures are dereferenced without
     * checks, so each must be non-null.
     */
    public static DbDeviceSettings createSettings(BleDeviceWrapper device, SWATCHFitnessTypes.FitnessDateType fitnessDateType, SWATCHFitnessTypes.FitnessTimeType timeType0, SWATCHFitnessTypes.FitnessTimeType timeType1, SWATCHFitnessTypes.FitnessSettingsType settingsType, SWATCHFitnessTypes
            .FitnessAlarmType alarmType, SWATCHFitnessTypes.FitnessPedometerSettingsType pedometerSettingsType, SWATCHFitnessTypes.FitnessVolleyConfigType volleyConfigType) {

        // The id is derived from the MAC address, so reading the same watch again yields the same
        // id and therefore the same child ids.
        DbDeviceSettings dbDeviceSettings = new DbDeviceSettings(hashFromAddress(device.getMacAdress()));
        dbDeviceSettings.setDeleted(false);
        dbDeviceSettings.setMacAddress(device.getMacAdress());
        dbDeviceSettings.setDeviceName(device.getDeviceName());
        // Stores the enum's ordinal, so reordering WatchType constants would change the meaning of
        // stored rows.
        dbDeviceSettings.setWatchType(device.getWatchType().ordinal());

        //Settings
        dbDeviceSettings.setTouchBeep(touchBeepFromWatchSettings(settingsType));
        // The location and distance formats are read from bits 0x8 and 0x10 of flagsSettings, and
        // the time format from bit 0x4.
        dbDeviceSettings.setLocationFormat(locationFormatFromWatchSettings(settingsType));
        dbDeviceSettings.setDistanceFormat(distanceFormatFromWatchSettings(settingsType));
        dbDeviceSettings.setTimeFormat(timeFormatFromWatchSettings(settingsType));

        // The three menu flags are bits 0x1, 0x2 and 0x4 of flagsMenuConfig, independent of
        // flagsSettings.
        dbDeviceSettings.setMenu0(menu0FromWatchSettings(settingsType));
        dbDeviceSettings.setMenu1(menu1FromWatchSettings(settingsType));
        dbDeviceSettings.setMenu2(menu2FromWatchSettings(settingsType));
        //Timers
        dbDeviceSettings.setTimeA(DateTime.now().withDate(fitnessDateType.year, fitnessDateType.month, fitnessDateType.day).withTime(timeType0.hours, timeType0.minutes, 0, 0).toDate());
        dbDeviceSettings.setTimeB(DateTime.now().withDate(fitnessDateType.year, fitnessDateType.month, fitnessDateType.day).withTime(timeType1.hours, timeType1.minutes, 0, 0).toDate());

        DbUserSettings userSettings = new DbUserSettings();
        userSettings.setId(dbDeviceSettings.getId());
        userSettings.setStride(pedometerSettingsType.defaultStride);
        userSettings.setHeight(pedometerSettingsType.height);
        userSettings.setWeight(pedometerSettingsType.weight);
        // The raw gender value is stored as is; genderFromUserSettings is not applied here.
        userSettings.setGender(pedometerSettingsType.gender);
        userSettings.setAge(pedometerSettingsType.age);
        userSettings.setDevice(dbDeviceSettings.getId());

        dbDeviceSettings.setDbUserSettings(userSettings);

        DbAlarmSettings dbAlarmSettings = new DbAlarmSettings();
        dbAlarmSettings.setId(dbDeviceSettings.getId());
        dbAlarmSettings.setAlarmStatus(alarmStatusFromAlarmSettings(alarmType));
        dbAlarmSettings.setAlarmBeep(alarmBeepFromWatchSettings(settingsType));
        dbAlarmSettings.setRingtone(alarmRingtoneFromAlarmSettings(alarmType));
        // Monday to Friday all get the same value (bit 0x1 clear) and Saturday and Sunday the
        // opposite value (bit 0x1 set), so after decoding exactly one of the two groups is active.
        dbAlarmSettings.setRepeatMon(repeatWeekdayFromAlarmSettings(alarmType));
        dbAlarmSettings.setRepeatTue(repeatWeekdayFromAlarmSettings(alarmType));
        dbAlarmSettings.setRepeatWed(repeatWeekdayFromAlarmSettings(alarmType));
        dbAlarmSettings.setRepeatThu(repeatWeekdayFromAlarmSettings(alarmType));
        dbAlarmSettings.setRepeatFri(repeatWeekdayFromAlarmSettings(alarmType));
        dbAlarmSettings.setRepeatSat(repeatWeekendFromAlarmSettings(alarmType));
        dbAlarmSettings.setRepeatSun(repeatWeekendFromAlarmSettings(alarmType));
        // Only hour and minute come from the watch; the date part is today in the default zone.
        dbAlarmSettings.setAlarmTime(DateTime.now().withTime(alarmType.hours, alarmType.minutes, 0, 0).toDate());
        dbAlarmSettings.setDevice(dbDeviceSettings.getId());

        dbDeviceSettings.setDbAlarmSettings(dbAlarmSettings);

        DbGoalSettings goalSettings = new DbGoalSettings();
        goalSettings.setId(dbDeviceSettings.getId());
        goalSettings.setGoal(pedometerSettingsType.goalStep);
        // Goal tracking is always switched on when settings are read from the watch, whatever the
        // watch reports.
        goalSettings.setGoalActive(true);
        goalSettings.setDevice(dbDeviceSettings.getId());

        dbDeviceSettings.setDbGoalSettings(goalSettings);

        DbVolleySettings volleySettings = new DbVolleySettings();
        volleySettings.setId(dbDeviceSettings.getId());
        volleySettings.setArm(armFromVolleySettings(volleyConfigType));
        volleySettings.setSkill(skillFromVolleySettings(volleyConfigType));
        volleySettings.setDevice(dbDeviceSettings.getId());

        dbDeviceSettings.setDbVolleySettings(volleySettings);

        return dbDeviceSettings;
    }

    /**
     * The id is the UTC midnight of the watch's day, so a second read of the same day produces the
     * same id.
     */
    public static DbPedoDay createPedoDay(SWATCHFitnessTypes.FitnessPedometerStepsDayType pedoSteps) {

        DbPedoDay dbPedoDay = new DbPedoDay();
        long millis = millisFromPedoDay(pedoSteps);
        dbPedoDay.setId(millis);
        dbPedoDay.setStepsWalking(pedoSteps.walkSteps);
        dbPedoDay.setStepsRunning(pedoSteps.runSteps);
        // The calendar fields are derived in UTC from that same id, so they match the watch's day
        // even when the phone is in a zone where local midnight falls on another date.
        DateTime dtFromDay = new DateTime(millis, DateTimeZone.UTC);
        dbPedoDay.setDay(dtFromDay.getDayOfMonth());
        dbPedoDay.setWeek(dtFromDay.getWeekOfWeekyear());
        dbPedoDay.setMonth(dtFromDay.getMonthOfYear());
        dbPedoDay.setYear(dtFromDay.getYear());

        return dbPedoDay;
    }

    /**
     * Stores the eight hourly step values of one record as value0..value7, in the same order as
     * hoursFromStepsHourType.
     */
    public static DbTimeslot createPedoTimeslot(DbPedoDay dbPedoDay, SWATCHFitnessTypes.FitnessPedometerStepsHourType timeslotType, int timeslotIndex) {

        DbTimeslot dbTimeslot = new DbTimeslot();
        // The timeslot id is computed from the parent day id, the slot index and the PEDO kind,
        // and pedoLog links it back to that day.
        long timeslotId = WatchUtil.getTimeslotId(dbPedoDay.getId(), timeslotIndex, TimeslotType.PEDO);
        dbTimeslot.setId(timeslotId);
        dbTimeslot.setPedoLog(dbPedoDay.getId());
        dbTimeslot.setValue0(timeslotType.stepsPerHour);
        dbTimeslot.setValue1(timeslotType.stepsPerHour1);
        dbTimeslot.setValue2(timeslotType.stepsPerHour2);
        dbTimeslot.setValue3(timeslotType.stepsPerHour3);
        dbTimeslot.setValue4(timeslotType.stepsPerHour4);
        dbTimeslot.setValue5(timeslotType.stepsPerHour5);
        dbTimeslot.setValue6(timeslotType.stepsPerHour6);
        dbTimeslot.setValue7(timeslotType.stepsPerHour7);

        // The id is read back as UTC epoch milliseconds to fill the date fields, so these fields
        // are only meaningful if getTimeslotId returns such a timestamp.
        DateTime dtFromTimeslot = new DateTime(timeslotId, DateTimeZone.UTC);
        dbTimeslot.setDay(dtFromTimeslot.getDayOfMonth());
        dbTimeslot.setWeek(dtFromTimeslot.getWeekOfWeekyear());
        dbTimeslot.setMonth(dtFromTimeslot.getMonthOfYear());
        dbTimeslot.setYear(dtFromTimeslot.getYear());
        return dbTimeslot;
    }

    /**
     * The game id is its start minute in UTC epoch milliseconds. A fan event built from the same
     * record gets the identical id value in its own table.
     */
    public static DbVolleyGame createVolleyGame(SWATCHFitnessTypes.FitnessVolleyMovementFanType fanType) {
        DbVolleyGame dbVolleyGame = new DbVolleyGame();
        long startDateTime = millisFromVolleyGame(fanType);
        DateTime dtGame = new DateTime(startDateTime, DateTimeZone.UTC);
        dbVolleyGame.setId(startDateTime);
        // Day, month and year are copied raw from the record, and only the week number comes from
        // the UTC DateTime, so both agree because that DateTime was built from these same fields.
        dbVolleyGame.setDay(fanType.day);
        dbVolleyGame.setMonth(fanType.month);
        dbVolleyGame.setYear(fanType.year);
        dbVolleyGame.setWeek(dtGame.getWeekOfWeekyear());
        dbVolleyGame.setVolleyGameDuration(fanType.gameDuration);
        return dbVolleyGame;
    }

    /**
     * Uses the same id scheme as createVolleyGame, but stores clap statistics, and gameDuration
     * becomes the fan event's duration.
     */
    public static DbVolleyFan createVolleyFan(SWATCHFitnessTypes.FitnessVolleyMovementFanType fanType) {
        DbVolleyFan dbVolleyFan = new DbVolleyFan();
        long startDateTime = millisFromVolleyGame(fanType);
        DateTime dtGame = new DateTime(startDateTime, DateTimeZone.UTC);
        dbVolleyFan.setId(startDateTime);
        dbVolleyFan.setDay(fanType.day);
        dbVolleyFan.setMonth(fanType.month);
        dbVolleyFan.setYear(fanType.year);
        dbVolleyFan.setWeek(dtGame.getWeekOfWeekyear());
        dbVolleyFan.setAveragePower(fanType.clapAvgPower);
        dbVolleyFan.setMaxPower(fanType.clapPower);
        dbVolleyFan.setClapCount(fanType.clapCount);
        dbVolleyFan.setClapTime(fanType.clapTime);
        dbVolleyFan.setFanEventDuration(fanType.gameDuration);
        return dbVolleyFan;
    }

    /**
     * Hits take their date from the parent game rather than from the record, and no id is set
     * here, so the caller or the storage layer must supply one.
     */
    public static DbVolleyHit createVolleyHit(DbVolleyGame parentGame, SWATCHFitnessTypes.Record record) {
        DbVolleyHit dbVolleyHit = new DbVolleyHit();
        long volleyGameId = parentGame.getId();
        dbVolleyHit.setVolleyGame(parentGame.getId());

        //Set date fields from the game
        dbVolleyHit.setDay(parentGame.getDay());
        dbVolleyHit.setMonth(parentGame.getMonth());
        dbVolleyHit.setYear(parentGame.getYear());

        //Set actual hit data
        dbVolleyHit.setHitPower(record.force);
        dbVolleyHit.setHitType(record.type);
        // record.time is stored as an offset from the game start, not as an absolute time.
        dbVolleyHit.setTimeAfterStart(record.time);

        return dbVolleyHit;
    }


    /**
     * Starts from "now" in UTC only to get a UTC-zoned DateTime, then replaces the date and
     * truncates to midnight. An impossible day or month on the watch makes Joda throw instead of
     * rolling over.
     */
    public static long millisFromPedoDay(SWATCHFitnessTypes.FitnessPedometerStepsDayType pedoSteps) {
        return new DateTime(DateTimeZone.UTC).withDate(pedoSteps.year, pedoSteps.month, pedoSteps.day).withTimeAtStartOfDay().getMillis();
    }

    public static long millisFromVolleyGame(SWATCHFitnessTypes.FitnessVolleyMovementFanType fanType) {
        // Builds the start to the minute in UTC, so seconds and milliseconds are always 0.
        // Out-of-range fields throw rather than normalising.
        return new DateTime(fanType.year, fanType.month, fanType.day, fanType.hour, fanType.minute, DateTimeZone.UTC).getMillis();
    }

    /**
     * Returns the eight hourly values of one record, in field order, as a new array of length 8.
     */
    public static int[] hoursFromStepsHourType(SWATCHFitnessTypes.FitnessPedometerStepsHourType type) {
        return new int[]{type.stepsPerHour, type.stepsPerHour1, type.stepsPerHour2, type.stepsPerHour3, type.stepsPerHour4, type.stepsPerHour5, type.stepsPerHour6, type.stepsPerHour7};
    }

    public static boolean touchBeepFromWatchSettings(SWATCHFitnessTypes.FitnessSettingsType settingsType) {
        // Bit 0x1 of flagsSettings is the touch beep; setTouchBeep writes the same bit.
        return (settingsType.flagsSettings & (byte) 0x1) == 0x1;
    }

    public static int distanceFormatFromWatchSettings(SWATCHFitnessTypes.FitnessSettingsType settingsType) {
        // A set bit 0x10 means miles and a clear bit means kilometres; the result is an ordinal,
        // matching how createSettings stores it.
        if ((settingsType.flagsSettings & (byte) 0x10) == 0x10) {
            return DistanceFormat.MILES.ordinal();
        } else {
            return DistanceFormat.KM.ordinal();
        }
    }

    public static int locationFormatFromWatchSettings(SWATCHFitnessTypes.FitnessSettingsType settingsType) {
        // A set bit 0x8 means US and a clear bit means EU; setDateFormat writes this bit.
        if ((settingsType.flagsSettings & (byte) 0x8) == 0x8) {
            return LocationFormat.US.ordinal();
        } else {
            return LocationFormat.EU.ordinal();
        }
    }

    public static int timeFormatFromWatchSettings(SWATCHFitnessTypes.FitnessSettingsType settingsType) {
        // A set bit 0x4 selects the 12-hour clock; setTimeFormat writes this bit.
        if ((settingsType.flagsSettings & (byte) 0x4) == 0x4) {
            return TimeFormat.TIME_12.ordinal();
        } else {
            return TimeFormat.TIME_24.ordinal();
        }
    }

    public static boolean menu0FromWatchSettings(SWATCHFitnessTypes.FitnessSettingsType settingsType) {
        return (settingsType.flagsMenuConfig & (byte) 0x1) == 0x1;
    }

    public static boolean menu1FromWatchSettings(SWATCHFitnessTypes.FitnessSettingsType settingsType) {
        return (settingsType.flagsMenuConfig & (byte) 0x2) == 0x2;
    }

    public static boolean menu2FromWatchSettings(SWATCHFitnessTypes.FitnessSettingsType settingsType) {
        return (settingsType.flagsMenuConfig & (byte) 0x4) == 0x4;
    }

    public static boolean alarmBeepFromWatchSettings(SWATCHFitnessTypes.FitnessSettingsType settingsType) {
        // The alarm beep lives in the general settings flags (bit 0x2), not in the alarm's own
        // flags.
        return (settingsType.flagsSettings & (byte) 0x2) == 0x2;
    }

    public static boolean alarmStatusFromAlarmSettings(SWATCHFitnessTypes.FitnessAlarmType alarmType) {
        // In the alarm flags, bit 0x2 is on/off, separate from the repeat bit 0x1 and the ringtone
        // bits 0xC.
        return (alarmType.flags & (byte) 0x2) == 0x2;
    }

    /**
     * The ringtone is the two-bit field 0xC. The 0xC test must come first: with both bits set, the
     * 0x4 test would also match and return RINGTONE_1. Example: flags 0x0E gives RINGTONE_3, and
     * 0x0A gives RINGTONE_2.
     */
    public static int alarmRingtoneFromAlarmSettings(SWATCHFitnessTypes.FitnessAlarmType alarmType) {
        if ((alarmType.flags & (byte) 0xC) == 0xC) {
            return Ringtone.RINGTONE_3.ordinal();
        } else if ((alarmType.flags & (byte) 0x4) == 0x4) {
            return Ringtone.RINGTONE_1.ordinal();
        } else if ((alarmType.flags & (byte) 0x8) == 0x8) {
            return Ringtone.RINGTONE_2.ordinal();
        } else {
            return Ringtone.RINGTONE_0.ordinal();
        }
    }

    public static boolean repeatWeekdayFromAlarmSettings(SWATCHFitnessTypes.FitnessAlarmType alarmType) {
        // Exact complement of repeatWeekendFromAlarmSettings, so a single bit selects either
        // weekday or weekend repeat, never both or neither.
        return !((alarmType.flags & (byte) 0x1) == 0x1);
    }

    public static boolean repeatWeekendFromAlarmSettings(SWATCHFitnessTypes.FitnessAlarmType alarmType) {
        return (alarmType.flags & (byte) 0x1) == 0x1;
    }

    public static boolean genderFromUserSettings(SWATCHFitnessTypes.FitnessPedometerSettingsType pedometerSettingsType) {
        // Returns true only for a raw gender value of 0; any other value gives false.
        return pedometerSettingsType.gender == 0;
    }

    public static boolean armFromVolleySettings(SWATCHFitnessTypes.FitnessVolleyConfigType volleyConfigType) {
        // Inverted flag: a set bit 0x8 means arm is false, matching the encoding in
        // volleyConfigFromDbDevice.
        return !((volleyConfigType.flags & (byte) 0x8) == 0x8);
    }

    public static boolean skillFromVolleySettings(SWATCHFitnessTypes.FitnessVolleyConfigType volleyConfigType) {
        // Bit 0x10 set means skill is true, with no inversion.
        return (volleyConfigType.flags & (byte) 0x10) == 0x10;
    }

    public static SWATCHFitnessTypes.FitnessSettingsType setWatchName(@Nullable SWATCHFitnessTypes.FitnessSettingsType fitnessSettingsType, String watchName) {
        // The structure goes through checkForNull first, because the caller may pass null. Only
        // the name field is replaced and the result is returned for further chaining.
        SWATCHFitnessTypes.FitnessSettingsType settingsType = checkForNull(SWATCHFitnessTypes.FitnessSettingsType.class, fitnessSettingsType);
        settingsType.watchName = nameAsByteArray(watchName, BleDeviceWrapper.WatchType.ONE);
        return settingsType;
    }

    /**
     * Builds a fresh alarm structure from stored settings, so the flags come only from the stored
     * status, repeat and ringtone. Hour and minute are read in the default zone, as createSettings
     * wrote them.
     */
    public static SWATCHFitnessTypes.FitnessAlarmType alarmSettingsFromDbData(DbDeviceSettings dbDeviceSettings) {
        SWATCHFitnessTypes.FitnessAlarmType alarmType = new SWATCHFitnessTypes.FitnessAlarmType();
        DbAlarmSettings dbAlarmSettings = dbDeviceSettings.getDbAlarmSettings();
        DateTime dtAlarm = new DateTime(dbAlarmSettings.getAlarmTime().getTime());
        alarmType.hours = (byte) dtAlarm.getHourOfDay();
        alarmType.minutes = (byte) dtAlarm.getMinuteOfHour();
        alarmType.flags = alarmFlagsFromSettings(dbDeviceSettings.getDbAlarmSettings());
        return alarmType;
    }

    /**
     * Requires both user and goal settings to be attached. The goal is narrowed to int for the
     * protocol field.
     */
    public static SWATCHFitnessTypes.FitnessPedometerSettingsType pedoSettingsFromDbSettings(DbDeviceSettings dbDeviceSettings) {
        SWATCHFitnessTypes.FitnessPedometerSettingsType pedometerType = new SWATCHFitnessTypes.FitnessPedometerSettingsType();
        pedometerType.age = dbDeviceSettings.getDbUserSettings().getAge();
        pedometerType.height = dbDeviceSettings.getDbUserSettings().getHeight();
        pedometerType.weight = dbDeviceSettings.getDbUserSettings().getWeight();
        pedometerType.gender = dbDeviceSettings.getDbUserSettings().getGender();
        pedometerType.defaultStride = dbDeviceSettings.getDbUserSettings().getStride();
        pedometerType.goalStep = (int) dbDeviceSettings.getDbGoalSettings().getGoal();
        return pedometerType;
    }

    /**
     * Clearing bit 0x10 first is required because OR alone could never switch miles back to
     * kilometres; every other bit of flagsSettings is left unchanged.
     */
    public static SWATCHFitnessTypes.FitnessSettingsType setDistanceFormat(SWATCHFitnessTypes.FitnessSettingsType settingsType, DbDeviceSettings dbDeviceSettings) {
        //Set bit to 0
        settingsType.flagsSettings &= ~0x10;

        byte distanceFlag = 0x0;
        if (dbDeviceSettings.getDistanceFormat() == DistanceFormat.MILES.ordinal()) {
            distanceFlag = 0x10;
        }
        settingsType.flagsSettings |= distanceFlag;

        return settingsType;
    }

    /**
     * Starts from a new structure and ORs in the arm and skill bits; the local named armFlag
     * carries both bits.
     */
    public static SWATCHFitnessTypes.FitnessVolleyConfigType volleyConfigFromDbDevice(DbDeviceSettings dbDeviceSettings) {
        SWATCHFitnessTypes.FitnessVolleyConfigType volleyConfigType = new SWATCHFitnessTypes.FitnessVolleyConfigType();

        byte armFlag = volleyConfigType.flags;

        //Arm bit is set when arm is false
        armFlag |= (dbDeviceSettings.getDbVolleySettings().getArm() == true) ? 0x0 : 0x8;

        //Skill bit is set when skill is true
        armFlag |= (dbDeviceSettings.getDbVolleySettings().getSkill() == true) ? 0x10 : 0x0;

        volleyConfigType.flags = armFlag;

        return volleyConfigType;
    }

    /**
     * Combines three disjoint fields (repeat 0x1, status 0x2, ringtone 0xC), so their order does
     * not matter. Example: weekend repeat, alarm on and ringtone 3 give 0x1 | 0x2 | 0xC = 0x0F.
     */
    private static byte alarmFlagsFromSettings(DbAlarmSettings dbAlarmSettings) {
        byte alarmFlag = 0x0;

        alarmFlag |= repeatFromSettings(dbAlarmSettings);

        //Set status
        alarmFlag |= (dbAlarmSettings.getAlarmStatus() == true) ? 0x2 : 0x0;

        alarmFlag |= alarmRingtoneFromSettings(dbAlarmSettings);

        return alarmFlag;
    }

    /**
     * Sets the bit only when both Saturday and Sunday are on; the weekday fields are never read. A
     * stored Saturday-only alarm is sent as weekday repeat and reads back with Monday to Friday
     * on.
     */
    private static byte repeatFromSettings(DbAlarmSettings dbAlarmSettings) {
        byte repeatFlag = 0x0;

        //Check sat-sun
        repeatFlag |= (dbAlarmSettings.getRepeatSat() && dbAlarmSettings.getRepeatSun()) ? 0x1 : 0x0;

        return repeatFlag;
    }

    /**
     * Maps ringtone 0..3 onto bits 0xC, the inverse of alarmRingtoneFromAlarmSettings; any other
     * value falls back to 0x0, the same as ringtone 0.
     */
    private static byte alarmRingtoneFromSettings(DbAlarmSettings dbAlarmSettings) {

        switch (dbAlarmSettings.getRingtone()) {
            case 0:
                return 0x0;
            case 1:
                return 0x4;
            case 2:
                return 0x8;
            case 3:
                return 0xC;
        }
        return 0x0;
    }

    /**
     * Takes only the time of day from the stored timer in the default zone; the date goes
     * separately through dateFromSettings.
     */
    public static SWATCHFitnessTypes.FitnessTimeType timeAfromSettings(DbDeviceSettings dbDeviceSettings) {
        SWATCHFitnessTypes.FitnessTimeType fitnessTime = new SWATCHFitnessTypes.FitnessTimeType();
        DateTime dateTimeA = new DateTime(dbDeviceSettings.getTimeA().getTime());
        fitnessTime.hours = (byte) dateTimeA.getHourOfDay();
        fitnessTime.minutes = (byte) dateTimeA.getMinuteOfHour();
        fitnessTime.seconds = (byte) dateTimeA.getSecondOfMinute();
        return fitnessTime;
    }

    /**
     * Same as timeAfromSettings but for timer B.
     */
    public static SWATCHFitnessTypes.FitnessTimeType timeBfromSettings(DbDeviceSettings dbDeviceSettings) {
        SWATCHFitnessTypes.FitnessTimeType fitnessTime = new SWATCHFitnessTypes.FitnessTimeType();
        DateTime dateTimeB = new DateTime(dbDeviceSettings.getTimeB().getTime());
        fitnessTime.hours = (byte) dateTimeB.getHourOfDay();
        fitnessTime.minutes = (byte) dateTimeB.getMinuteOfHour();
        fitnessTime.seconds = (byte) dateTimeB.getSecondOfMinute();
        return fitnessTime;
    }

    /**
     * The date sent to the watch comes from timer A only, so timer B's stored date is ignored. The
     * weekday is Joda's numbering, 1 for Monday through 7 for Sunday.
     */
    public static SWATCHFitnessTypes.FitnessDateType dateFromSettings(DbDeviceSettings dbDeviceSettings) {
        DateTime dateTime = new DateTime(dbDeviceSettings.getTimeA().getTime());
        SWATCHFitnessTypes.FitnessDateType fitnessDate = new SWATCHFitnessTypes.FitnessDateType();
        fitnessDate.weekday = (byte) dateTime.getDayOfWeek();
        fitnessDate.day = (byte) dateTime.getDayOfMonth();
        fitnessDate.month = (byte) dateTime.getMonthOfYear();
        fitnessDate.year = (short) dateTime.getYear();
        return fitnessDate;
    }

    /**
     * Only the TIME_24 ordinal clears bit 0x4; any other value, including unknown ones, selects
     * 12-hour.
     */
    public static SWATCHFitnessTypes.FitnessSettingsType setTimeFormat(SWATCHFitnessTypes.FitnessSettingsType settingsType, int parseInt) {
        if (parseInt == TimeFormat.TIME_24.ordinal()) {
            //Set time format bit to 0;
            settingsType.flagsSettings &= ~0x4;
        } else {
            settingsType.flagsSettings |= 0x4;
        }
        return settingsType;
    }

    /**
     * Writes the same bit 0x8 that locationFormatFromWatchSettings reads: EU clears it, and any
     * other value sets US.
     */
    public static SWATCHFitnessTypes.FitnessSettingsType setDateFormat(SWATCHFitnessTypes.FitnessSettingsType settingsType, int parseInt) {
        //EU clears the date format bit
        if (parseInt == LocationFormat.EU.ordinal()) {
            settingsType.flagsSettings &= ~0x8;
        } else {
            settingsType.flagsSettings |= 0x8;
        }
        return settingsType;
    }

    /**
     * Changes only bit 0x1 and leaves the other settings bits as they were.
     */
    public static SWATCHFitnessTypes.FitnessSettingsType setTouchBeep(SWATCHFitnessTypes.FitnessSettingsType settingsType, boolean beepOn) {
        if (beepOn) {
            settingsType.flagsSettings |= 0x1;
        } else {
            settingsType.flagsSettings &= ~0x1;
        }
        return settingsType;
    }

    /**
     * Clears the two ringtone bits before ORing in the new value, so an earlier ringtone cannot
     * leak through. The status and repeat bits are kept.
     */
    public static SWATCHFitnessTypes.FitnessAlarmType setAlarmRingtone(SWATCHFitnessTypes.FitnessAlarmType alarmType, DbAlarmSettings alarmSettings) {
        int alarmRingtone = alarmSettings.getRingtone();
        alarmType.flags &= ~0xc;
        alarmType.flags |= ringtoneAsInt(alarmRingtone);
        return alarmType;
    }

    /**
     * Stores the value as given, with no range check or bit encoding.
     */
    public static SWATCHFitnessTypes.FitnessSettingsType setTimerRingtone(SWATCHFitnessTypes.FitnessSettingsType settingsType, int timerRingtone) {
        settingsType.timerRingtone = timerRingtone;
        return settingsType;
    }


    /**
     * Encodes ringtone 0..3 into bits 0x0, 0x4, 0x8 and 0xC. Any other value gives 0x0, so it
     * silently becomes ringtone 0.
     */
    protected static byte ringtoneAsInt(int rawRingtone) {
        switch (rawRingtone) {
            case 0:
                return 0x0;
            case 1:
                return 0x4;
            case 2:
                return 0x8;
            case 3:
                return 0xC;
        }
        return 0x0;
    }
}
