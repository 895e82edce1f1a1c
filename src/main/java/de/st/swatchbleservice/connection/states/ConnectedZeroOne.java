/*
 * Final ZeroOne state with no overrides; its only transition is the inherited move to
 * Disconnected.
 */
package de.st.swatchbleservice.connection.states;

import de.st.swatchbleservice.connection.ConnectionManager;

public class ConnectedZeroOne extends BaseConnectionState {

    public ConnectedZeroOne(ConnectionManager connectionManager) {
        super(connectionManager);
    }
}
