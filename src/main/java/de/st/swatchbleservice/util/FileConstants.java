/*
 * Folder names, file extensions and file-name builders for logs and firmware files. The log
 * directories sit under a swatch_logs folder on external storage, and a session ID is the current
 * timestamp.
 */
package de.st.swatchbleservice.util;

import android.os.Environment;

import java.io.File;

import org.joda.time.DateTime;

public class FileConstants {

    public static final String SWATCH_LOGS = "swatch_logs";
    public static final String FOTA_DIR = "swatch";

    public static final String PATH_IN_ASSETS_FOR_HEX = "hex";
    public static final String FILE_EXTENSION_LOG = ".log";
    public static final String FILE_EXTENSION_CSV = ".csv";
    public static final String FILE_TIME_PATTERN = "yyyyMMdd-HHmmssSSS";
    /**
     * Same pattern as FILE_TIME_PATTERN, kept private.
     */
    private static final String LOGGER_FILE_NAME_PATTERN = FILE_TIME_PATTERN;

    /**
     * MAIN_DIRECTORY and LOG_DIR are absolute Files fixed when the class loads. LOGGER_DIR and
     * DEBUG_DIR are relative paths that callers such as CsvLogger resolve against external
     * storage.
     */
    public static final File MAIN_DIRECTORY = new File(Environment.getExternalStorageDirectory()
            + File.separator + SWATCH_LOGS);
    public static final File LOG_DIR = new File(MAIN_DIRECTORY + File.separator + "touchZeroTwoLogs");
    public static final String LOGGER_DIR = SWATCH_LOGS + File.separator + "logs";
    public static final String DEBUG_DIR = SWATCH_LOGS + File.separator + "debug";

    public static String getSessionId() {
        // Current time as eight date digits, a dash, then hours, minutes, seconds and three
        // millisecond digits.
        return DateTime.now().toString(FILE_TIME_PATTERN);
    }

    public static String getLoggerFileName(String macAdress) {
        return "log_" + macAdress;
    }

    /**
     * Gives the same result as getLoggerFileName; the caller appends the extension.
     */
    public static String getCsvFileName(String macAdress) {
        return "log_" + macAdress;
    }

}
