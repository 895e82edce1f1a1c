/*
 * Stand-in for the microlog4android library (com.google.code.microlog4android), which no package
 * registry serves: only the members the app calls, written from its callers. Log lines go to the
 * file of each FileAppender, a path below the external storage directory.
 */
package com.google.code.microlog4android.appender;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends each line to fileName, a path relative to the external storage directory. Lines logged
 * before a file name is set are dropped.
 */
public class FileAppender implements Appender {

    private String fileName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void doLog(String level, Object message) {
        if (fileName == null) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " [" + level + "] " + message + "\n");
        } catch (IOException e) {
            System.err.println("FileAppender: could not write " + file + ": " + e);
        }
    }
}
