/*
 * Events in the watch connection lifecycle; each state implementation reacts to them and may pick
 * the next state through the ConnectionManager.
 */
package de.st.swatchbleservice.connection.states;

/**
 * Interface for all watch states
 */
public interface DeviceConnectionState {

    void onConnect();

    void onGattConnected();

    void onBonding();

    void onDeviceBonded();

    void onDeviceConnected();

    void onDisconnected();
}
