/*
 * A registered device whose navigateTo opens ZeroOneSettingsActivity with this device's address
 * and title, skipping navigation when getContext() returns null; the constructor passes all
 * arguments to RegisteredDevice unchanged.
 */
package de.st.swatchtouchtwo.data;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.ui.settings.ZeroOneSettingsActivity;

public class ZeroOneDevice extends RegisteredDevice {

    public ZeroOneDevice(String address, String name, BleDeviceWrapper.WatchType type) {
        super(address, name, type);
    }

    @Override
    public void navigateTo() {
        if(getContext() != null){
            ZeroOneSettingsActivity.start(getContext(), this.getAddress(), this.getTitle());
        }
    }
}
