/*
 * Bonding state on the ZeroOne path: once bonding completes it asks the manager to discover
 * services, and when the device then reports connected it advances to ConnectedZeroOne.
 */
package de.st.swatchbleservice.connection.states;

import de.st.swatchbleservice.connection.ConnectionManager;

public class BondingZeroOne extends BaseConnectionState {

    public BondingZeroOne(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public void onDeviceBonded() {
        super.onDeviceBonded();
        // Discovery starts here because ConnectingZeroOne skips it while the device is still
        // unbonded.
        mConnectionManager.discoverServices();
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        mConnectionManager.nextState(new ConnectedZeroOne(mConnectionManager));
    }
}
