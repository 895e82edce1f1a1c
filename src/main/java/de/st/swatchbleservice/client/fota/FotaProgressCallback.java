/*
 * Steps an update reports back: status text, initialized, started, progress, success and error.
 */
package de.st.swatchbleservice.client.fota;

public interface FotaProgressCallback {
    void updateStatus(String info);

    void onFotaInitialized();

    void onFotaStarted();

    void onProgramStatusReceived(int programStatus);

    void onFotaSuccess();

    void onFotaError(FotaUpdateError error);
}
