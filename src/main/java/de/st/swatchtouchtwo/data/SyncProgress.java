/*
 * Callbacks to show, update with progress out of a maximum, and close a progress view.
 */
package de.st.swatchtouchtwo.data;

/**
 * for callback views
 *
 */
public interface SyncProgress {

    void showProgress(boolean enabled);

    void updateProgress(boolean enabled, int progress, int max);

    void close();
}
