/*
 * Connecting state on the ZeroTwo path: unlike ZeroOne, it discovers services as soon as GATT
 * connects, whatever the bond state, and it moves to ConnectedZeroTwo when the device reports
 * connected.
 */
package de.st.swatchbleservice.connection.states;

import de.st.swatchbleservice.connection.ConnectionManager;

public class ConnectingZeroTwo extends BaseConnectionState {

    public ConnectingZeroTwo(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public void onGattConnected() {
        super.onGattConnected();
        mConnectionManager.discoverServices();
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        mConnectionManager.nextState(new ConnectedZeroTwo(mConnectionManager));
    }
}
