/*
 * Bonding state on the ZeroTwo path: when bonding completes it calls repeatIfAuthFailed on the
 * manager and sets no new state.
 */
package de.st.swatchbleservice.connection.states;

import de.st.swatchbleservice.connection.ConnectionManager;

public class BondingZeroTwo extends BaseConnectionState {

    public BondingZeroTwo(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public void onDeviceBonded() {
        super.onDeviceBonded();
        mConnectionManager.repeatIfAuthFailed();
    }
}
