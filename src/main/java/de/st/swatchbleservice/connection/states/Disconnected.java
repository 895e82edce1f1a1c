/*
 * Starting state after a disconnect: a connect request branches on the connected device's watch
 * type. TWO goes to ConnectingZeroTwo and every other type goes to ConnectingZeroOne.
 */
package de.st.swatchbleservice.connection.states;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.ConnectionManager;

public class Disconnected extends BaseConnectionState {

    public Disconnected(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public void onConnect() {
        super.onConnect();
        // Any watch type other than TWO, including types added later, takes the ZeroOne path.
        if (mConnectionManager.getConnectedDevice().getWatchType() == BleDeviceWrapper.WatchType.TWO) {
            mConnectionManager.nextState(new ConnectingZeroTwo(mConnectionManager));
        }
        else {
            mConnectionManager.nextState(new ConnectingZeroOne(mConnectionManager));
        }
    }
}
