package de.st.swatchbleservice.command.coreservice;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * Use to connect a device by a given mac address
 *
 */
public class ConnectDevice extends BaseCommand<CoreServiceAdapter> {

    private String mDeviceAdress = "";
    /**
     * Reported by isAutoConnectEnabled and passed to connect. It decides whether the address is
     * kept for auto connect.
     */
    private boolean storeAddress = false;

    public String getDeviceAdress() {
        return mDeviceAdress;
    }

    public boolean isAutoConnectEnabled() {
        return storeAddress;
    }

    /**
     * Create a new ConnectDevice command.
     * @param  macAdress A device MAC address.
     * @param  storeAddress Whether this MAC address is stored for auto connect.
     */
    public ConnectDevice(String macAdress, boolean storeAddress){
        super("CONNECT_DEVICE");
        // A null address is replaced by the empty string, so run and getDeviceAdress never return
        // or pass null.
        if(macAdress != null) {
            this.mDeviceAdress = macAdress;
        }
        this.storeAddress = storeAddress;
    }

    /**
     * Create a new ConnectDevice command.
     * @param  macAdress A device MAC address.
     */
    public ConnectDevice(String macAdress, boolean storeAddress, CommandCallback mCallback){
        this(macAdress, storeAddress);
        this.mCallback = mCallback;
    }


    @Override
    protected void run() {
        getClient().connect(mDeviceAdress, storeAddress);
    }
}
