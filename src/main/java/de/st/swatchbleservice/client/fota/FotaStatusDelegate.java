/*
 * Receives a numeric update status and may reject it with FotaUpdateError.
 */
package de.st.swatchbleservice.client.fota;

public interface FotaStatusDelegate {
    void onFotaStatusReceived(int fotaStatus) throws FotaUpdateError;
}
