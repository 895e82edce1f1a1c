/*
 * Exception for a failed update, carrying a numeric status code alongside its message text.
 */
package de.st.swatchbleservice.client.fota;

public class FotaUpdateError extends Exception {
    private int mFotaStatusCode;
    public FotaUpdateError(int statusCodeFota, String message) {
        super(message);

        this.mFotaStatusCode = statusCodeFota;
    }

    public int getFotaStatusCode() {
        return mFotaStatusCode;
    }
}
