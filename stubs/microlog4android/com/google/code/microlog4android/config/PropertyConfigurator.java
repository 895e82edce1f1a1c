/*
 * Stand-in for the microlog4android library (com.google.code.microlog4android), which no package
 * registry serves: only the members the app calls, written from its callers. Log lines go to the
 * file of each FileAppender, a path below the external storage directory.
 */
package com.google.code.microlog4android.config;

import android.content.Context;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.FileAppender;

/**
 * The default configuration: the root logger writes to one FileAppender.
 */
public class PropertyConfigurator {

    private PropertyConfigurator() {
    }

    public static PropertyConfigurator getConfigurator(Context context) {
        return new PropertyConfigurator();
    }

    public void configure() {
        Logger root = LoggerFactory.getLogger();
        if (root.getNumberOfAppenders() == 0) {
            root.addAppender(new FileAppender());
        }
    }
}
