package de.st.swatchbleservice.dorviria.S39;

import java.util.Arrays;

/**
 * Within this class there are all structs for the swatchzero-implementation.
 *
 */

public class SwatchZero2Types {

    /*!<  Possible time format values */
    public static final byte SZ2_SETTINGSTIME_TIMESETTINGS_FORMAT_EU = 0;          /*!< European date format*/
    /**
     * US is 2, not 1, so the date format sits in bit 1 and does not collide with the 12/24 hour
     * value in bit 0.
     */
    public static final byte SZ2_SETTINGSTIME_TIMESETTINGS_FORMAT_US = 2;      /*!< US date format*/

    /*!<  Possible time values */
    public static final byte SZ2_SETTINGSTIME_TIMESETTINGS_TIME_24 = 0;          /*!< 24 hours time format*/
    /**
     * The 12 hour flag uses bit 0. ORed with a format value it gives one byte: US with 12 hours is
     * 2 | 1 = 3, and EU with 24 hours is 0.
     */
    public static final byte SZ2_SETTINGSTIME_TIMESETTINGS_TIME_12 = 1;         /*!< 12 hours time format*/

    /*!<  Alarm repeat days Monday */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_REPEATMON_ON = 0x01;
    /*!<  Alarm repeat days Tuesday */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_REPEATTUE_ON = 0x02;
    /*!<  Alarm repeat days Wednesday */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_REPEATWED_ON = 0x04;
    /*!<  Alarm repeat days Thursday */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_REPEATTHU_ON = 0x08;
    /*!<  Alarm repeat days Friday */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_REPEATFRI_ON = 0x10;
    /*!<  Alarm repeat days Saturday */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_REPEATSAT_ON = 0x20;
    /*!<  Alarm repeat days Sunday */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_REPEATSUN_ON = 0x40;
    /*!<  Alarm repeat OFF */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_REPEAT_OFF = 0x00;

    /*!<  Alarm active */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_STATUS_ON = 0x80;
    /*!<  Alarm deactive */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_STATUS_OFF = 0x00;

    /*!<  Alarm ring tone 0 */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_RINGTONE_0 = 0x0000;
    /*!<  Alarm ring tone 1 */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_RINGTONE_1 = 0x0100;
    /*!<  Alarm ring tone 2 */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_RINGTONE_2 = 0x0200;
    /*!<  Alarm ring tone 3 */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_RINGTONE_3 = 0x0300;

    /*!<  Alarm beep on */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_ALARMBEEP_ON = 0x0400;
    /*!<  Alarm beep off */
    public static final short SZ2_SETTINGSTIME_ALARMSETTINGS_ALARMBEEP_OFF = 0x0000;

    /*!<  WatchFlags Navigation beep status on */
    public static final byte SZ2_SETTINGSWATCH_FLAGS_NAV_BEEP_STATUS_ON = 0x01;
    /*!<  WatchFlags Navigation beep status off */
    public static final byte SZ2_SETTINGSWATCH_FLAGS_NAV_BEEP_STATUS_OFF = 0x00;

    /*!<  WatchFlags distance format in km */
    public static final byte SZ2_SETTINGSWATCH_FLAGS_DIST_FORMAT_KM = 0x00;
    /*!<  WatchFlags distance format in miles */
    public static final byte SZ2_SETTINGSWATCH_FLAGS_DIST_FORMAT_MILES = 0x02;

    /*!<  WatchFlags menu 0 state on */
    public static final byte SZ2_SETTINGSWATCH_MENU_0_ON = 0x01;
    /*!<  WatchFlags menu 0 state off */
    public static final byte SZ2_SETTINGSWATCH_MENU_0_OFF = 0x00;
    /*!<  WatchFlags menu 1 state on */
    public static final byte SZ2_SETTINGSWATCH_MENU_1_ON = 0x02;
    /*!<  WatchFlags menu 1 state off */
    public static final byte SZ2_SETTINGSWATCH_MENU_1_OFF = 0x00;
    /*!<  WatchFlags menu 2 state on */
    public static final byte SZ2_SETTINGSWATCH_MENU_2_ON = 0x04;
    /*!<  WatchFlags menu 2 state off */
    public static final byte SZ2_SETTINGSWATCH_MENU_2_OFF = 0x00;

    /*!<  WatchFlags ring tone 0 */
    public static final byte SZ2_SETTINGSWATCH_RINGTONE_0 = 0x00;
    /*!<  WatchFlags ring tone 1 */
    public static final byte SZ2_SETTINGSWATCH_RINGTONE_1 = 0x01;
    /*!<  WatchFlags ring tone 2 */
    public static final byte SZ2_SETTINGSWATCH_RINGTONE_2 = 0x02;
    /*!<  WatchFlags ring tone 3 */
    public static final byte SZ2_SETTINGSWATCH_RINGTONE_3 = 0x03;

    /*!<  Goal 0 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL0_STATUS_OFF = 0x0000;
    /*!<  Goal 0 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL0_STATUS_ON = 0x0001;
    /*!<  Goal 1 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL1_STATUS_OFF = 0x0000;
    /*!<  Goal 1 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL1_STATUS_ON = 0x0002;
    /*!<  Goal 2 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL2_STATUS_OFF = 0x0000;
    /*!<  Goal 2 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL2_STATUS_ON = 0x0004;
    /*!<  Goal 3 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL3_STATUS_OFF = 0x0000;
    /*!<  Goal 3 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL3_STATUS_ON = 0x0008;
    /*!<  Goal 4 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL4_STATUS_OFF = 0x0000;
    /*!<  Goal 4 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL4_STATUS_ON = 0x0010;
    /*!<  Goal 5 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL5_STATUS_OFF = 0x0000;
    /*!<  Goal 5 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL5_STATUS_ON = 0x0020;
    /*!<  Goal 6 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL6_STATUS_OFF = 0x0000;
    /*!<  Goal 6 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL6_STATUS_ON = 0x0040;
    /*!<  Goal 7 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL7_STATUS_OFF = 0x0000;
    /*!<  Goal 7 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL7_STATUS_ON = 0x0080;
    /*!<  Goal 8 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL8_STATUS_OFF = 0x0000;
    /*!<  Goal 8 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL8_STATUS_ON = 0x0100;
    /*!<  Goal 9 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL9_STATUS_OFF = 0x0000;
    /*!<  Goal 9 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL9_STATUS_ON = 0x0200;
    /*!<  Goal 10 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL10_STATUS_OF = 0x0000;
    /*!<  Goal 10 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL10_STATUS_ON = 0x0400;
    /*!<  Goal 11 off */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL11_STATUS_OFF = 0x0000;
    /*!<  Goal 11 on */
    public static final short SZ2_SETTINGSGOALS_CONFIG_GOAL11_STATUS_ON = 0x0800;

    /*! Version information of the device. */
    public static class SZ2VersionInformation_t {
        /**
         * Every field here is a plain public value with no range check, so whoever fills the
         * object decides the contents.
         */
        public int coolRisc_HW_version;
        public int coolRisc_SW_version;
        public int arm_HW_version;
        public int arm_miniBootLoader_SW_version;
        public int arm_fotaBootLoader_SW_version;
        public int arm_app_SW_version;
        public int stack_HW_version;
        /**
         * Declared long, as is adxl_HW_version. Copying either into an int truncates values above
         * Integer.MAX_VALUE.
         */
        public long stack_SW_version;
        public int em6420_HW_version;
        public long adxl_HW_version;
        public int em9301_HW_version;

        @Override
        public String toString() {
            return "SZ2VersionInformation_t{" +
                    "coolRisc_HW_version=" + coolRisc_HW_version +
                    ", coolRisc_SW_version=" + coolRisc_SW_version +
                    ", arm_HW_version=" + arm_HW_version +
                    ", arm_miniBootLoader_SW_version=" + arm_miniBootLoader_SW_version +
                    ", arm_fotaBootLoader_SW_version=" + arm_fotaBootLoader_SW_version +
                    ", arm_app_SW_version=" + arm_app_SW_version +
                    ", stack_HW_version=" + stack_HW_version +
                    ", stack_SW_version=" + stack_SW_version +
                    ", em6420_HW_version=" + em6420_HW_version +
                    ", adxl_HW_version=" + adxl_HW_version +
                    ", em9301_HW_version=" + em9301_HW_version +
                    '}';
        }
    }

    /*! Settings for the User. */
    public static class SZ2SettingsUser_t {
        public int stride;
        public int height;
        public int weight;
        public int gender;
        public int age;
        public int birthdayDay;
        public int birthdayMonth;
        public int birthdayYear;
        /**
         * rank is long while the other user fields are int, so keep the width when copying it.
         */
        public long rank;

        @Override
        public String toString() {
            return "SZ2SettingsUser_t{" +
                    "stride=" + stride +
                    ", height=" + height +
                    ", weight=" + weight +
                    ", gender=" + gender +
                    ", age=" + age +
                    ", birthdayDay=" + birthdayDay +
                    ", birthdayMonth=" + birthdayMonth +
                    ", birthdayYear=" + birthdayYear +
                    ", rank=" + rank +
                    '}';
        }
    }

    /*! Settings for the device. */
    public static class SZ2SettingsWatch_t {
        /**
         * Bit set built from the SZ2_SETTINGSWATCH_FLAGS constants: bit 0 is navigation beep and
         * bit 1 is distance format, so miles with beep on is 0x03. The MENU constants reuse bits 0
         * to 2 and therefore cannot be ORed into the same value as these flags.
         */
        public int flags;
        /**
         * Fixed 16-byte buffer holding the name as raw bytes. toString prints the byte values, not
         * text.
         */
        public byte[] watchName = new byte[16];
        /**
         * Takes one of the SZ2_SETTINGSWATCH_RINGTONE values 0 to 3, which are plain numbers
         * rather than bits.
         */
        public int ringtone;
        public int configuration;

        @Override
        public String toString() {
            return "SZ2SettingsWatch_t{" +
                    "flags=" + flags +
                    ", watchName=" + Arrays.toString(watchName) +
                    ", ringtone=" + ringtone +
                    ", configuration=" + configuration +
                    '}';
        }
    }

    /*! Settings for the time and the alarm. */
    public static class SZ2SettingsTime_t {
        /**
         * Holds the date format and the 12/24 hour value ORed together, using the FORMAT and TIME
         * constants above.
         */
        public int timeSettings;
        /**
         * Bit set from the ALARMSETTINGS constants: repeat days in bits 0 to 6, status in bit 7,
         * ring tone in bits 8 and 9, beep in bit 10. Monday and Friday, active, ring tone 2 and
         * beep on is 0x01 | 0x10 | 0x80 | 0x0200 | 0x0400 = 0x0691. Zero means no repeat,
         * inactive, ring tone 0 and beep off. The constants are short but the field is int, so all
         * eleven bits fit.
         */
        public int alarmSettings;
        public int weekday;
        public int day;
        public int month;
        public int year;
        public int hour;
        public int minute;
        public int second;
        public int alarmHour;
        public int alarmMinute;
        public int beatTime;


        @Override
        public String toString() {
            return "SZ2SettingsTime_t{" +
                    ", timeSettings=" + timeSettings +
                    ", alarmSettings=" + alarmSettings +
                    ", weekday=" + weekday +
                    ", day=" + day +
                    ", month=" + month +
                    ", year=" + year +
                    ", hour=" + hour +
                    ", minute=" + minute +
                    ", second=" + second +
                    ", alarmHour=" + alarmHour +
                    ", alarmMinute=" + alarmMinute +
                    ", beatTime=" + beatTime +
                    '}';
        }
    }

    /*! Settings for the goals. */
    public static class SZ2SettingsGoals_t {
        /**
         * One status bit per goal from the GOALS_CONFIG constants, from goal 0 at 0x0001 up to
         * goal 11 at 0x0800, so goals 0 and 11 on gives 0x0801. Every OFF constant is 0, so
         * turning a goal off means clearing its bit, not ORing the OFF value.
         */
        public int goals;
        /**
         * Six entries here and six in goals_16b give twelve values, matching the twelve status
         * bits. Both arrays are int, so they accept any int whatever width the name suggests.
         */
        public int[] goals_8b = new int[6];
        public int[] goals_16b = new int[6];

        @Override
        public String toString() {
            return "SZ2SettingsGoals_t{" +
                    "goals=" + goals +
                    ", goals_8b=" + Arrays.toString(goals_8b) +
                    ", goals_16b=" + Arrays.toString(goals_16b) +
                    '}';
        }
    }
}
