/*
 * Stand-in for the microlog4android library (com.google.code.microlog4android), which no package
 * registry serves: only the members the app calls, written from its callers. Log lines go to the
 * file of each FileAppender, a path below the external storage directory.
 */
package com.google.code.microlog4android.appender;

public interface Appender {

    void doLog(String level, Object message);
}
