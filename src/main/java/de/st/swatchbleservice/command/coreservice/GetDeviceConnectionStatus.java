package de.st.swatchbleservice.command.coreservice;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * GetDeviceConnectionStatus use to request status of a device.
 */
public class GetDeviceConnectionStatus extends BaseCommand<CoreServiceAdapter> {
    private String macAddress;
    private int timeout;

    /**
     * These strings are public, so callers can compare them with a returned status.
     * DEVICE_STATUS_ACVERTISING holds the text ADVERTISING.
     */
    public static final String DEVICE_STATUS_NOT_SCANNED = "NOT_SCANNED";
    public static final String DEVICE_STATUS_ACVERTISING = "ADVERTISING";
    public static final String DEVICE_STATUS_CONNECTED = "CONNECTED";

    /**
     * Create a new GetDeviceConnectionStatus command that use a callback object to get a response.
     * @param  mCallback A {@link CommandCallback} to use.
     * @param timeout specifies the time for scanning the device
     * @param address specifies the address of the device
     * @see    CommandCallback
     */
    public GetDeviceConnectionStatus(String address, int timeout, CommandCallback mCallback) {
        this(address, timeout);
        this.mCallback = mCallback;
    }

    /**
     * Create a new GetDeviceConnectionStatus command.
     * @param timeout specifies the time for scanning the device
     * @param address specifies the address of the device
     */
    public GetDeviceConnectionStatus(String address, int timeout) {
        super("GET_DEVICE_CONNECTION_STATUS");
        // A null address becomes the empty string, so run never passes null to the client.
        macAddress = address == null ? "" : address;
        // The timeout is not range checked, so zero or negative values reach
        // getDeviceConnectionStatus unchanged.
        this.timeout = timeout;
    }


    @Override
    protected void run() {
        getClient().getDeviceConnectionStatus(macAddress, timeout);
    }
}
