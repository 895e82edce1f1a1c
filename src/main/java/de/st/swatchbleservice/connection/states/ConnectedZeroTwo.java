/*
 * Connected state on the ZeroTwo path: if the device starts bonding after connecting, the state
 * moves to BondingZeroTwo, and other events only log.
 */
package de.st.swatchbleservice.connection.states;

import de.st.swatchbleservice.connection.ConnectionManager;

public class ConnectedZeroTwo extends BaseConnectionState {

    public ConnectedZeroTwo(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public void onBonding() {
        super.onBonding();
        mConnectionManager.nextState(new BondingZeroTwo(mConnectionManager));
    }
}
