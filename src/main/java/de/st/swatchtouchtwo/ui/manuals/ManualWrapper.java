/*
 * Describes one downloadable manual by its URL and watch type and derives its local files in the
 * manuals folder from the URL's last path segment. Files are checked live on each call.
 */
package de.st.swatchtouchtwo.ui.manuals;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.util.Constants;

import java.io.File;

import timber.log.Timber;

public class ManualWrapper {

    private String mUrl = "";
    private BleDeviceWrapper.WatchType mType;

    public ManualWrapper(String url, BleDeviceWrapper.WatchType type) {
        this.mUrl = url;
        this.mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public BleDeviceWrapper.WatchType getType(){
        return this.mType;
    }

    /**
     * The empty-URL check matters because an empty name makes getFile point at the manuals folder
     * itself, which exists.
     */
    public boolean isLoaded() {
        File f = getFile();
        Timber.d("Check manual file: %s", f.getAbsolutePath());
        return !mUrl.isEmpty() && f.exists();
    }

    /**
     * A temp file beside the final one is taken as a download in progress.
     */
    public boolean isLoading() {
        return getTempFile().exists();
    }

    public File getFile() {
        return new File(Constants.MANUALS_FOLDER, getFileName());
    }

    /**
     * For "a/b/guide.pdf", the segments end in "guide.pdf". The temp file is then
     * "guide.pdf_temp". String.split drops trailing empty strings, so "a/b/" yields "b".
     */
    private String getFileName() {
        String filename = "";
        if (!mUrl.isEmpty()) {
            String[] segments = mUrl.split("/");
            if (segments.length > 0) {
                filename = segments[segments.length - 1];
            }
        }
        return filename;
    }

    public File getTempFile() {
        return new File(Constants.MANUALS_FOLDER, getFileName() + "_temp");
    }
}
