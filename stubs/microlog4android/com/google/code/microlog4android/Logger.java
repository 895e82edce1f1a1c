/*
 * Stand-in for the microlog4android library (com.google.code.microlog4android), which no package
 * registry serves: only the members the app calls, written from its callers. Log lines go to the
 * file of each FileAppender, a path below the external storage directory.
 */
package com.google.code.microlog4android;

import com.google.code.microlog4android.appender.Appender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Logger {

    private static final List<String> LEVELS = Arrays.asList("TRACE", "DEBUG", "INFO", "WARN", "ERROR", "FATAL");

    private final List<Appender> appenders = new ArrayList<>();
    private String level = "DEBUG";

    /** Lines below this level are dropped. */
    public void setLevel(String level) {
        this.level = level;
    }

    public void addAppender(Appender appender) {
        appenders.add(appender);
    }

    public int getNumberOfAppenders() {
        return appenders.size();
    }

    public Appender getAppender(int index) {
        return appenders.get(index);
    }

    public void debug(Object message) {
        if (LEVELS.indexOf(level) > LEVELS.indexOf("DEBUG")) {
            return;
        }
        for (Appender appender : appenders) {
            appender.doLog("DEBUG", message);
        }
    }
}
