/*
 * Defines byte constants for a fitness control-point protocol and plain data holders whose public
 * fields callers fill and read directly. The constants group into control-point response codes and
 * indexes, and into flag values for alarm, settings and volley configuration bytes, which combine
 * by bitwise OR into one byte. The holder classes have no logic beyond toString, which builds a
 * readable dump, and several of them print only some of their fields. Only the volley timestamp
 * set has an explicit constructor, which preallocates its records.
 */
package de.st.swatchbleservice.dorviria.S38;

import java.util.Arrays;

public class SWATCHFitnessTypes {

    /* Response Code */
    public final static byte SWATCHFITNESS_CONTROLPOINT_RESPONSE_CODE_SUCCESS_VALUE = 0x00;
    public final static byte SWATCHFITNESS_CONTROLPOINT_RESPONSE_CODE_FAILED_VALUE = 0x01;

    /* Control Point Index */
    public final static byte SWATCHFITNESS_CONTROLPOINT_PEDOMETERINDEX = 0x01;
    /**
     * Index values start at 0x01, so a zero byte matches none of the three indexes.
     */
    public final static byte SWATCHFITNESS_CONTROLPOINT_VOLLEYINDEX = 0x02;
    public final static byte SWATCHFITNESS_CONTROLPOINT_FANINDEX = 0x03;

    /* Control Point Response */
    public final static byte SWATCHFITNESS_CONTROLPOINT_RESPONSECODE = 0x10;

    /* Uncategorized Fitness Protocol Field */
    public final static byte SWATCHFITNESS_CONTROLPOINT_UNKNOWNCODE = -1;

    /* Alarm Hit Features byte */
    public final static byte SWATCHFITNESS_ALARMFEATURE_ON = 0x02;
    /**
     * Bit 1 (0x02) switches the alarm on. Every OFF or zero value adds nothing when OR-ed in, so
     * clearing a setting needs an AND with the complement of its set value, e.g. flags & ~0x02
     * turns the alarm off.
     */
    public final static byte SWATCHFITNESS_ALARMFEATURE_OFF = 0x00;
    /**
     * Bits 2 and 3 hold a two-bit ringtone number 0 to 3 (0x00, 0x04, 0x08, 0x0c), so read it with
     * (flags & 0x0c) >> 2. For example ON | RINGTONE2 | WEEKEND gives 0x02 | 0x08 | 0x01 = 0x0B,
     * and (0x0B & 0x0c) >> 2 = 2.
     */
    public final static byte SWATCHFITNESS_ALARMFEATURE_RINGTONE3 = 0x0c;
    public final static byte SWATCHFITNESS_ALARMFEATURE_RINGTONE2 = 0x08;
    public final static byte SWATCHFITNESS_ALARMFEATURE_RINGTONE1 = 0x04;
    public final static byte SWATCHFITNESS_ALARMFEATURE_RINGTONE0 = 0x00;
    /**
     * Bit 0 selects weekend when set and weekday when clear.
     */
    public final static byte SWATCHFITNESS_ALARMFEATURE_WEEKEND = 0x01;
    public final static byte SWATCHFITNESS_ALARMFEATURE_WEEKDAY = 0x00;


    /* Settings Features byte */
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_TOUCHBEEP_ON = 0x01;
    /**
     * Touch beep uses bit 0 and timer beep uses bit 1; both OFF values are zero, as with every OFF
     * constant here.
     */
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_TOUCHBEEP_OFF = 0x00;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_TIMERBEEP_ON = 0x02;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_TIMERBEEP_OFF = 0x00;
    /**
     * The menu values reuse 0x01 and 0x02 from the beep flags, and 0x04 equals FORMAT_12, so
     * OR-ing menu and settings flags into one byte would make them indistinguishable.
     */
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_MENU2_ON = 0x04;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_MENU2_OFF = 0x00;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_MENU1_ON = 0x02;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_MENU1_OFF = 0x00;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_MENU0_ON = 0x01;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_MENU0_OFF = 0x00;
    /**
     * Date format uses bit 3, clock format bit 2 and distance unit bit 4. For example US | 12-hour
     * | miles gives 0x08 | 0x04 | 0x10 = 0x1C, while EU, 24-hour and km together give 0x00.
     */
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_FORMAT_US = 0x08;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_FORMAT_EU = 0x00;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_FORMAT_12 = 0x04;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_FORMAT_24 = 0x00;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_KM_MILES = 0x10;
    public final static byte SWATCHFITNESS_SETTINGSFEATURE_KM = 0x00;

    /* Volley Config Features byte */
    public final static byte SWATCHFITNESS_VOLLEYCONFIGFEATURE_PROFESSIONAL = 0x10;
    /**
     * Bit 4 selects professional over amateur and bit 3 selects left over right arm.
     */
    public final static byte SWATCHFITNESS_VOLLEYCONFIGFEATURE_AMATEUR = 0x00;
    public final static byte SWATCHFITNESS_VOLLEYCONFIGFEATURE_LEFTARM = 0x08;
    public final static byte SWATCHFITNESS_VOLLEYCONFIGFEATURE_RIGHTARM = 0x00;
    /**
     * Bit 2 is a separate on/off flag, independent of the two-bit mode field below.
     */
    public final static byte SWATCHFITNESS_VOLLEYCONFIGFEATURE_HISTOGRAM = 0x04;
    /**
     * The low two bits hold one value from 0 to 3 (HIT 0, JUMP 1, AIRTIME 2, SMASHFORCE 3), so
     * read them with flags & 0x03 rather than by testing single bits: (flags & JUMP) != 0 is also
     * true for SMASHFORCE. For example PROFESSIONAL | LEFTARM | AIRTIME = 0x10 | 0x08 | 0x02 =
     * 0x1A.
     */
    public final static byte SWATCHFITNESS_VOLLEYCONFIGFEATURE_SMASHFORCE = 0x03;
    public final static byte SWATCHFITNESS_VOLLEYCONFIGFEATURE_AIRTIME = 0x02;
    public final static byte SWATCHFITNESS_VOLLEYCONFIGFEATURE_JUMP = 0x01;
    public final static byte SWATCHFITNESS_VOLLEYCONFIGFEATURE_HIT = 0x00;

    public static class ReadIndexControlPointResponse {
        public byte request;
        public byte status;
    }

    public static class FitnessVolleyTimeStampRecordType {

        /**
         * Final with a constant initializer, so it is already 5 when the array initializer on the
         * next line sizes the record array.
         */
        private final int maximumRecords = 5;
        public Record[] record = new Record[maximumRecords];

        /**
         * Package-private, so only code in this package can create instances. It fills every slot,
         * so a fresh instance never holds a null record, though the public array field can still
         * be replaced.
         */
        FitnessVolleyTimeStampRecordType() {
            for (int i = 0; i < maximumRecords; ++i) {
                record[i] = new Record();
            }
        }

        @Override
        public String toString() {
            return "FitnessVolleyTimeStampRecordType{" +
                    "maximumRecords=" + maximumRecords +
                    ", record=" + Arrays.toString(record) +
                    '}';
        }
    }

    /**
     * toString prints time, type and force but not index.
     */
    public static class Record {
        public int time;
        public int type;
        public int force;
        public int index;

        @Override
        public String toString() {
            return "Record{" +
                    "time=" + time +
                    ", type=" + type +
                    ", force=" + force +
                    '}';
        }
    }

    public static class FitnessVolleyMovementFanType {
        public int flagsData;
        public int gameNumber;
        public int gameDuration;
        public int hit;

        /**
         * Kept apart from the day to minute ints; nothing here keeps the two forms in step, and
         * toString leaves dateTime out.
         */
        public String dateTime;

        public int day;
        public int month;
        public int year;
        public int hour;
        public int minute;

        public int clapPower;
        public int clapAvgPower;
        public int clapTime;
        public int clapCount;

        @Override
        public String toString() {
            return "FitnessVolleyMovementFanType{" +
                    "flagsData=" + flagsData +
                    ", gameNumber=" + gameNumber +
                    ", gameDuration=" + gameDuration +
                    ", hit=" + hit +
                    ", day=" + day +
                    ", month=" + month +
                    ", year=" + year +
                    ", hour=" + hour +
                    ", minute=" + minute +
                    ", clapPower=" + clapPower +
                    ", clapAvgPower=" + clapAvgPower +
                    ", clapTime=" + clapTime +
                    ", clapCount=" + clapCount +
                    '}';
        }
    }

    public static class FitnessPedometerStepsHourType {
        /**
         * A signed byte, so a raw value above 0x7F shows as negative in toString, e.g. 0x80 prints
         * as -128.
         */
        public byte configSteps;

        /**
         * Eight separate fields cover hours 0 to 7; with no array, code that walks the hours has
         * to name each field.
         */
        public int stepsPerHour; /* nb_steps for hour 0 */
        public int stepsPerHour1; /* nb_steps for hour 1 */
        public int stepsPerHour2; /* nb_steps for hour 2 */
        public int stepsPerHour3; /* nb_steps for hour 3 */
        public int stepsPerHour4; /* nb_steps for hour 4 */
        public int stepsPerHour5; /* nb_steps for hour 5 */
        public int stepsPerHour6; /* nb_steps for hour 6 */
        public int stepsPerHour7; /* nb_steps for hour 7 */

        @Override
        public String toString() {
            return "FitnessPedometerStepsHourType{" +
                    "configSteps=" + configSteps +
                    ", stepsPerHour=" + stepsPerHour +
                    ", stepsPerHour1=" + stepsPerHour1 +
                    ", stepsPerHour2=" + stepsPerHour2 +
                    ", stepsPerHour3=" + stepsPerHour3 +
                    ", stepsPerHour4=" + stepsPerHour4 +
                    ", stepsPerHour5=" + stepsPerHour5 +
                    ", stepsPerHour6=" + stepsPerHour6 +
                    ", stepsPerHour7=" + stepsPerHour7 +
                    '}';
        }
    }

    public static class FitnessPedometerStepsDayType {
        public byte configSteps;
        public int numberDays;
        public int hourNumber;
        public int day;
        public int month;
        public int year;

        public int walkSteps;
        public int runSteps;
        public int duration;

        /**
         * Not printed by toString, which shows only the numeric date fields.
         */
        public String dateTime;

        @Override
        public String toString() {
            return "FitnessPedometerStepsDayType{" +
                    "configSteps=" + configSteps +
                    ", numberDays=" + numberDays +
                    ", hourNumber=" + hourNumber +
                    ", day=" + day +
                    ", month=" + month +
                    ", year=" + year +
                    ", walkSteps=" + walkSteps +
                    ", runSteps=" + runSteps +
                    ", duration=" + duration +
                    '}';
        }
    }

    public static class FitnessVolleyConfigType {
        public byte flags;

        @Override
        public String toString() {
            return "FitnessVolleyConfigType{" +
                    "flags=" + flags +
                    '}';
        }
    }

    public static class FitnessPedometerSettingsType {
        public int defaultStride;
        public int height;
        public int weight;
        public int gender;
        public int age;
        public int goalStep;

        @Override
        public String toString() {
            return "FitnessPedometerSettingsType{" +
                    "defaultStride=" + defaultStride +
                    ", height=" + height +
                    ", weight=" + weight +
                    ", gender=" + gender +
                    ", age=" + age +
                    ", goalStep=" + goalStep +
                    '}';
        }
    }

    public static class FitnessSettingsType {
        public int flagsSettings;
        /**
         * Preallocated to 14 bytes. toString prints these bytes as numbers via Arrays.toString and
         * leaves out watchNameString, so the readable name never appears in the dump.
         */
        public byte[] watchName = new byte[14];
        public String watchNameString;
        public int stackHWVersion;
        public int versionIC0;
        public int versionIC1;
        public int timerRingtone;
        public int flagsMenuConfig;

        @Override
        public String toString() {
            return "FitnessSettingsType{" +
                    "flagsSettings=" + flagsSettings +
                    ", watchName=" + Arrays.toString(watchName) +
                    ", stackHWVersion=" + stackHWVersion +
                    ", versionIC0=" + versionIC0 +
                    ", versionIC1=" + versionIC1 +
                    ", timerRingtone=" + timerRingtone +
                    ", flagsMenuConfig=" + flagsMenuConfig +
                    '}';
        }
    }

    public static class FitnessAlarmType {
        /**
         * Signed bytes hold -128 to 127, which covers hours 0 to 23 and minutes 0 to 59 without
         * wrapping.
         */
        public byte hours;
        public byte minutes;
        public byte flags;

        @Override
        public String toString() {
            return "FitnessAlarmType{" +
                    "hours=" + hours +
                    ", minutes=" + minutes +
                    ", flags=" + flags +
                    '}';
        }
    }

    /**
     * Same signed-byte ranges as the alarm type, enough for seconds 0 to 59.
     */
    public static class FitnessTimeType {
        public byte hours;
        public byte minutes;
        public byte seconds;

        @Override
        public String toString() {
            return "FitnessTimeType{" +
                    "hours=" + hours +
                    ", minutes=" + minutes +
                    ", seconds=" + seconds +
                    '}';
        }
    }

    public static class FitnessDateType {
        public byte weekday;
        public byte day;
        public byte month;
        /**
         * A short, since a four-digit year such as 2016 is outside the byte range of -128 to 127;
         * a short holds up to 32767.
         */
        public short year;

        @Override
        public String toString() {
            return "FitnessDateType{" +
                    "weekday=" + weekday +
                    ", day=" + day +
                    ", month=" + month +
                    ", year=" + year +
                    '}';
        }
    }
}
