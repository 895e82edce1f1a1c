/*
 * Shared constants for the service: intent action and extra keys, command names and their argument
 * tokens, preference keys, and device and firmware identifiers. Small helpers build a device info
 * line, either for plain logs or for CSV, from the running phone's Build fields. Nested classes
 * group the constants by topic.
 */
package de.st.swatchbleservice.util;

import android.os.Build;

import java.util.UUID;

public class Constants {

    /**
     * Intent action and extra keys; both ends of an intent must use the same strings, so renaming
     * one value breaks the exchange.
     */
    public static final String ACTION_REMOTE_COMMAND = "de.st.swatchbleservice.REMOTE_COMMAND";
    public static final String KEY_EXTRAS_MAC_ADRESS = "keyMacAdress";
    public static final String KEY_EXTRAS_COMMAND = "Command";
    public static final String KEY_EXTRAS_ERROR = "KeyErrorMessage";
    public static final String KEY_EXTRAS_MESSAGE = "KeyMessage";
    public static final String KEY_EXTRAS_VENDOR_ID = "keyVendorId";
    public static final String KEY_EXTRAS_BOOT_FILE_INFO = "keyBootFileInfo";
    public static final String KEY_EXTRAS_APP_FILE_INFO = "keyAppFileInfo";

    public static final String COMMAND_SEPERATOR = ",";
    /**
     * CSV_SEPERATOR is the field separator shared by CsvLogger's header and
     * getInfoSeperator(true), so changing it changes every CSV line.
     */
    public static final String CSV_SEPERATOR = ";";
    public static final String MESSAGE_SOCKET_CLOSED = "connection_closed";
    public static final int DELAY_RETRY_DEVICE_CONNECTION = 1000;
    /**
     * In decimal, 0x89 is 137 and 0x0F is 15.
     */
    public static final int GATT_AUTH_FAILED = 0x89;
    public static final int GATT_INSUF_ENCRYPTION = 0x0F;
    public static final int MAX_CONNECT_DEVICE_ATTEMPTS = 5;

    /**
     * SERVICE_UUID places the 16-bit value of SERVICE_UUID_SHORT inside the Bluetooth base UUID,
     * so the two must be changed together.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final String SERVICE_UUID_SHORT = "180A";
    /**
     * Matches six two-digit hex groups, each followed by ':' or '-' except the last, e.g.
     * 'A1:B2:C3:D4:E5:F6'. Each separator is matched on its own, so 'A1-B2:C3:D4:E5:F6' passes
     * too, and lowercase hex digits are accepted.
     */
    public static final String PATTERN_VALID_MAC = "^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$";
    /**
     * Byte selectors 0 and 1, one for daily and one for hourly step data.
     */
    public static final byte STEPS_PER_DAY = 0x00;
    public static final byte STEPS_PER_HOUR = 0x01;

    /**
     * Zero marks that there is no hash value.
     */
    public static final int NO_HASH = 0;

    /**
     * String.replace is literal, not a regex: it replaces the two characters backslash and 's'
     * with a space, so the text a\sb becomes 'a b'.
     */
    public static String replaceSpacePlaceholder(String string) {
        return string.replace("\\s", " ");
    }

    /**
     * Builds 'App-version: … | Device: … | Model: … | OS: … | ' from Build fields; a separator
     * follows the last field as well.
     */
    public static String getBaseLogInfoLine() {
        return "App-version: 1.4.7" + getInfoSeperator(false) +
                "Device: " + Build.MANUFACTURER + getInfoSeperator(false) +
                "Model: " + Build.MODEL + getInfoSeperator(false) +
                "OS: " + Build.VERSION.RELEASE + getInfoSeperator(false);
    }

    /**
     * Same device data shaped as a CSV row, with an extra build identifier after the app version
     * and no trailing separator: version;id;MANUFACTURER;MODEL;RELEASE.
     */
    public static String getBaseLogInfoCsvFormatted() {
        return "1.4.7" + getInfoSeperator(true) +
                "2_1_2" + getInfoSeperator(true) +
                Build.MANUFACTURER + getInfoSeperator(true) +
                Build.MODEL + getInfoSeperator(true) +
                Build.VERSION.RELEASE;
    }

    /**
     * true gives ';' for CSV; false gives ' | ', with spaces, for readable lines.
     */
    public static String getInfoSeperator(boolean isCSv) {
        final String vertikalSeperator = " | ";
        return isCSv ? CSV_SEPERATOR : vertikalSeperator;
    }

    /**
     * Argument tokens for commands; several constants share one declaration, e.g. ARG_LEFT is 'l'
     * and ARG_RIGHT is 'r'.
     */
    public static class Arguments {
        public static final String ARG_ACTIVITY = "activity";
        public static final String ARG_AMATEUR = "a", ARG_PROFI = "p";
        public static final String ARG_VALIDATE = "validate";
        public static final String ARG_KM = "km", ARG_MILES = "miles";
        public static final String ARG_WE = "we", ARG_WD = "wd", ARG_DAY = "day", ARG_HOUR = "hour";
        public static final String ARG_ON = "on", ARG_OFF = "off";
        public static final String ARG_PEDO = "pedo", ARG_GAME = "game";
        public static final String ARG_EU = "eu", ARG_US = "us";
        public static final String ARG_LEFT = "l", ARG_RIGHT = "r";

        /**
         * Counts paired with the settings commands; every GET_ count is 0, so only the SET_
         * variants have nonzero counts.
         */
        public static final int ARG_COUNT_SET_SETTINGS_TIME = 22;
        public static final int ARG_COUNT_GET_SETTINGS_TIME = 0;
        public static final int ARG_COUNT_SET_SETTINGS_USER = 9;
        public static final int ARG_COUNT_GET_SETTINGS_USER = 0;
        public static final int ARG_COUNT_SET_SETTINGS_WATCH = 7;
        public static final int ARG_COUNT_GET_SETTINGS_WATCH = 0;
        public static final int ARG_COUNT_SET_SETTINGS_GOALS = 24;
        public static final int ARG_COUNT_GET_SETTINGS_GOALS = 0;
    }

    /**
     * Each value equals its constant name, so an incoming command string can be matched with
     * equals against these fields.
     */
    public static class Commands {
        public static final String CONNECT_DEVICE = "CONNECT_DEVICE";
        public static final String DISCONNECT = "DISCONNECT";
        public static final String GET_TIME_A = "GET_TIME_A";
        public static final String SET_TIME_A = "SET_TIME_A";
        public static final String GET_TIME_B = "GET_TIME_B";
        public static final String SET_TIME_B = "SET_TIME_B";
        public static final String GET_ALARM = "GET_ALARM";
        public static final String SET_ALARM = "SET_ALARM";
        public static final String GET_DATE = "GET_DATE";
        public static final String SET_DATE = "SET_DATE";
        public static final String GET_STEPS = "GET_STEPS";
        public static final String GET_LOG = "GET_LOG";
        public static final String GET_PEDO_SETTINGS = "GET_PEDO_SETTINGS";
        public static final String SET_PEDO_SETTINGS = "SET_PEDO_SETTINGS";
        public static final String GET_SETTINGS = "GET_SETTINGS";
        public static final String SET_SETTINGS = "SET_SETTINGS";
        public static final String GET_SETTINGS_TIME = "GET_SETTINGS_TIME";
        public static final String SET_SETTINGS_TIME = "SET_SETTINGS_TIME";
        public static final String GET_SETTINGS_USER = "GET_SETTINGS_USER";
        public static final String SET_SETTINGS_USER = "SET_SETTINGS_USER";
        public static final String GET_SETTINGS_WATCH = "GET_SETTINGS_WATCH";
        public static final String SET_SETTINGS_WATCH = "SET_SETTINGS_WATCH";
        public static final String GET_SETTINGS_GOALS = "GET_SETTINGS_GOALS";
        public static final String SET_SETTINGS_GOALS = "SET_SETTINGS_GOALS";
        public static final String GET_DEVICE_CONNECTION_STATUS = "GET_DEVICE_CONNECTION_STATUS";
        public static final String SHUT_DOWN = "SHUT_DOWN";
        public static final String FOTA_UPDATE = "FOTA_UPDATE";
        public static final String GET_VERSION_INFORMATION = "GET_VERSION_INFORMATION";
        public static final String GET_VOLLEY_CONFIG = "GET_VOLLEY_CONFIG";
        public static final String SET_VOLLEY_CONFIG = "SET_VOLLEY_CONFIG";
        public static final String GET_VOLLEY_GAME = "GET_VOLLEY_GAME";

        public static final String GET_FAN = "GET_FAN";
        public static final String GET_FAN_LOG = "GET_FAN_LOG";

    }

    public static class Preferences {
        /**
         * Name of the SharedPreferences file, and the key under which a MAC address is stored.
         */
        public static final String SHARED_PREFS = "swatchbleservice";
        public static final String KEY_MAC = "MAC_ADDRESS";

    }

    public static class Device {
        /**
         * Each vendor ID is a 32-character hex string, so
         * getVendorSpecificBytesByDorviriaAlgorithm turns it into exactly 16 bytes.
         */
        public static final String FOTA_ZERO_ONE_VENDOR_ID = "544F5543485F5A45524F5F3100000000";
        public static final String FOTA_ZERO_TWO_VENDOR_ID = "544F5543485F5A45524F5F3200000000";
        public static final String ARM_S38 = "V0019";
        public static final String ARM_S39 = "V001B";
        /**
         * UNKNOWN_VERSION, the two device versions and the two FOTA type codes are 0, 1, 2, 4 and
         * 3, so no two of these five ints are equal.
         */
        public static final int UNKNOWN_VERSION = 0;
        public static final int DEVICE_VERSION_ONE = 1;
        public static final int DEVICE_VERSION_TWO = 2;
        public static final int FOTA_BOOTLOADER = 4;
        public static final int FOTA_APPLICATION = 3;
        public static final int MANUFACTURER_ID = 561;
        public static final String UNKNOWN_NAME = "Unknown";
        /**
         * The trailing space belongs to the prefix, so text appended directly is separated from it
         * by one space.
         */
        public static final String SWATCH_TYPE_PREFIX = "Swatch-Zero ";
    }
}
