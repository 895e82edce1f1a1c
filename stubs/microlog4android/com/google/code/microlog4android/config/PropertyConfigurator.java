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

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Configures the root logger from the app's assets/microlog.properties: microlog.level and the
 * appenders that microlog.appender names (separated by ";" or ","). Without the file nothing is
 * logged.
 */
public class PropertyConfigurator {

    private final Context context;

    private PropertyConfigurator(Context context) {
        this.context = context;
    }

    public static PropertyConfigurator getConfigurator(Context context) {
        return new PropertyConfigurator(context);
    }

    public void configure() {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("microlog.properties")) {
            properties.load(in);
        } catch (IOException e) {
            System.err.println("PropertyConfigurator: no microlog.properties: " + e);
            return;
        }
        Logger root = LoggerFactory.getLogger();
        root.setLevel(properties.getProperty("microlog.level", "DEBUG").trim());
        if (root.getNumberOfAppenders() == 0) {
            for (String name : properties.getProperty("microlog.appender", "").split("[;,]")) {
                if (name.trim().equals("FileAppender")) {
                    root.addAppender(new FileAppender());
                } else if (!name.trim().isEmpty()) {
                    System.err.println("PropertyConfigurator: unknown appender " + name.trim());
                }
            }
        }
    }
}
