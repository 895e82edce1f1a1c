package de.st.swatchtouchtwo.util;

import android.os.Environment;

import java.io.File;

/**
 * Constants of the app.
 */
public class Constants {

    /**
     * Downloaded manuals; a viewer app opens them from here.
     */
    public static final File MANUALS_FOLDER = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS), "manuals");
}
