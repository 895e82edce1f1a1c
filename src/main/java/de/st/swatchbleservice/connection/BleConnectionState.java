/*
 * Connection, Bluetooth and location states that BtService passes to ConnectionManager for its
 * observers.
 */
package de.st.swatchbleservice.connection;

public enum BleConnectionState {
    FORCE_SHUTDOWN,
    FORCE_DISCONNECT,
    DISCONNECTED,
    CONNECTING,
    DEVICE_CONNECTED,
    SERVICE_DISCOVERED,
    BTSERVICE_DISCONNECTED,
    CLIENT_ESTABLISHED,
    SCANNING,
    BLUETOOTH_DISABLED,
    BLUETOOTH_ENABLED,
    LOCATION_DISABLED,
    GPS_DISABLED,
    GPS_ENABLED,
    LOCATION_ENABLED;

    @Override
    public String toString() {
        // Returns the declared constant name, for example GPS_ENABLED.
        return this.name();
    }
}
