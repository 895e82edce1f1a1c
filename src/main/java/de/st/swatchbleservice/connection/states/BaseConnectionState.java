/*
 * Default behaviour for every connection state: each event callback only logs its name through
 * Timber, except a disconnect, which moves the shared ConnectionManager into a fresh Disconnected
 * state. Subclasses override only the events they react to, and they call super first so the log
 * line is kept.
 */
package de.st.swatchbleservice.connection.states;

import de.st.swatchbleservice.connection.ConnectionManager;

import timber.log.Timber;

public abstract class BaseConnectionState implements DeviceConnectionState {

    protected ConnectionManager mConnectionManager;

    public BaseConnectionState(ConnectionManager connectionManager) {
        mConnectionManager = connectionManager;
    }

    @Override
    public void onConnect() {
        Timber.d("onConnect");
    }

    @Override
    public void onGattConnected() {
        Timber.d("onGattConnected");
    }

    @Override
    public void onBonding() {
        Timber.d("onBonding");
    }

    @Override
    public void onDeviceBonded() {
        Timber.d("onDeviceBonded");
    }

    @Override
    public void onDeviceConnected() {
        Timber.d("onDeviceConnected");
    }

    @Override
    public void onDisconnected() {
        Timber.d("onDisconnected");
        mConnectionManager.nextState(new Disconnected(mConnectionManager));
    }
}
