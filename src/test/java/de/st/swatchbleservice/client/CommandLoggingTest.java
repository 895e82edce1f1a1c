/*
 * Checks command logging. The subclass turns logging on through commandLogging, so it is set
 * before BtService starts, then connects a ZeroTwoWatch and runs one GetSettingsTime. It reads the
 * CSV file and the log file, both named from the session id under the logger directory on external
 * storage, and compares their lines and the app's microlog configuration.
 */
package de.st.swatchbleservice.client;

import android.os.Environment;

import de.st.swatchbleservice.WatchTestBase;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsTime;
import de.st.swatchbleservice.util.FileConstants;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** With SwatchClient.setLoggingEnabled(true) each finished command goes to the CSV and the file log. */
public class CommandLoggingTest extends WatchTestBase {

    @Override
    protected boolean commandLogging() {
        return true;
    }

    @Test
    public void eachCommandIsLoggedAsCsvLineAndToTheLogFile() throws IOException {
        connect(new ZeroTwoWatch("C0:00:00:00:00:02", true));
        service.addCommand(new GetSettingsTime(new Recorder<>()));
        idle();

        File dir = new File(Environment.getExternalStorageDirectory(), FileConstants.LOGGER_DIR);
        String session = SwatchClient.getSessionId();
        List<String> csv = Files.readAllLines(new File(dir, FileConstants.getCsvFileName(session) + ".csv").toPath());
        List<String> log = Files.readAllLines(new File(dir, FileConstants.getLoggerFileName(session) + ".log").toPath());

        // Three lines: the header, then one per finished command, since connecting is itself the
        // CONNECT_DEVICE command and GET_SETTINGS_TIME follows it.
        assertEquals(3, csv.size());
        assertEquals("Timestamp;Command;Input;Output;Status;Runtime", csv.get(0));
        // Each row holds timestamp, command, input, output, status and runtime separated by
        // semicolons; the patterns leave the timestamp and runtime free.
        assertTrue(csv.get(1), csv.get(1).matches("[0-9.]+-[0-9:]+;CONNECT_DEVICE;-;Successfully connected to Device: C0:00:00:00:00:02;SUCCESS;\\d+"));
        assertTrue(csv.get(2), csv.get(2).matches(".*;GET_SETTINGS_TIME;-;Time-Settings: .*;SUCCESS;\\d+"));
        // the file log follows the app's own configuration: level DEBUG, one FileAppender
        Properties config = new Properties();
        try (InputStream in = app.getAssets().open("microlog.properties")) {
            config.load(in);
        }
        assertEquals(Arrays.asList("DEBUG", "FileAppender"),
                Arrays.asList(config.getProperty("microlog.level"), config.getProperty("microlog.appender")));
        // Two lines are expected, and the second carries both the app version and the
        // GET_SETTINGS_TIME status line.
        assertEquals(2, log.size());
        assertTrue(log.get(1), log.get(1).contains("App-version: 1.4.7")
                && log.get(1).contains("Status = SUCCESS | GET_SETTINGS_TIME | - | Time-Settings: "));
    }
}
