/*
 * Connecting state on the ZeroOne path: once the GATT link is up, services are discovered at once
 * only for a device that is already bonded. Otherwise a bonding event hands over to
 * BondingZeroOne.
 */
package de.st.swatchbleservice.connection.states;

import android.bluetooth.BluetoothDevice;

import de.st.swatchbleservice.connection.ConnectionManager;

public class ConnectingZeroOne extends BaseConnectionState {

    public ConnectingZeroOne(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public void onGattConnected() {
        super.onGattConnected();
        // For an unbonded device nothing happens here, and discovery waits for
        // BondingZeroOne.onDeviceBonded.
        if (mConnectionManager.getBluetoothGatt().getDevice().getBondState()== BluetoothDevice.BOND_BONDED){
            mConnectionManager.discoverServices();
        }
    }

    @Override
    public void onBonding() {
        super.onBonding();
        mConnectionManager.nextState(new BondingZeroOne(mConnectionManager));
    }
}
