/*
 * Registered-device entry for ZeroTwo watches whose only behaviour of its own is opening their
 * settings screen.
 */
package de.st.swatchtouchtwo.data;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.ui.settings.ZeroTwoSettingsActivity;

public class ZeroTwoDevice extends RegisteredDevice{

    public ZeroTwoDevice(String address, String title, BleDeviceWrapper.WatchType type) {
        super(address, title, type);
    }

    /**
     * Does nothing when no context is available; otherwise opens the settings screen with this
     * device's address and title.
     */
    @Override
    public void navigateTo() {
        if (getContext() != null) {
            ZeroTwoSettingsActivity.start(getContext(),
                    getAddress(), getTitle());
        }
    }
}
