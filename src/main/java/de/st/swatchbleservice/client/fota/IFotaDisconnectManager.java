/*
 * Contract for reacting to a lost connection, given the current update status.
 */
package de.st.swatchbleservice.client.fota;

public interface IFotaDisconnectManager {

	
	public void handleDisconnect(FotaUpdateHandler.Status fotaUpdateStatus);
	
}
