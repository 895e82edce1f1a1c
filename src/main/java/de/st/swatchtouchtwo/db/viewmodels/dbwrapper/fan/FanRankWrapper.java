package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.fan;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.ItemValueFactory;

/**
 * This class provides the fan rank saved in the user settings of the registered
 * TOUCH TWO device.
 */

public class FanRankWrapper implements ItemValueFactory {

    /**
     * This method loads the user settings of the registered TOUCH TWO device
     * and returns the saved rank
     *
     * @return the rank of the user on the current device, or 0 if no such device is registered
     */
    @Override
    public float getValue() {
        // Only the TOUCH TWO device is consulted; a registered TOUCH ONE alone gives 0.
        RegisteredDevice device = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);
        if (device != null) {
            // The rank is read from the stored user settings for this device's address.
            return DataManager.getInstance().loadDeviceSettingsFromDb(device.getAddress()).getDbUserSettings().getRank();
        }

        return 0;
    }
}
