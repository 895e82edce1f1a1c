/*
 * Stand-in for the microlog4android library (com.google.code.microlog4android), which no package
 * registry serves: only the members the app calls, written from its callers. Log lines go to the
 * file of each FileAppender, a path below the external storage directory.
 */
package com.google.code.microlog4android;

public final class LoggerFactory {

    private static final Logger ROOT = new Logger();

    private LoggerFactory() {
    }

    /** Every caller shares the one root logger that PropertyConfigurator sets up. */
    public static Logger getLogger() {
        return ROOT;
    }
}
