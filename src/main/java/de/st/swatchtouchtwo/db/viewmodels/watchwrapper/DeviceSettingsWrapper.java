package de.st.swatchtouchtwo.db.viewmodels.watchwrapper;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.DbPersistable;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.util.TimeHelper;

/**
 * Wrapper for DbDeviceSettings which sets the lastChanged timestamp
 * and exposes a method to write the entity to the database.
 *
 * @see DbPersistable
 * @see de.st.swatchtouchtwo.db.dao.DbDeviceSettings
 */

public class DeviceSettingsWrapper implements DbPersistable {

    private DbDeviceSettings mDevice;

    public DeviceSettingsWrapper(DbDeviceSettings device) {
        this.mDevice = device;
        // The lastChanged timestamp is set on the passed entity when the wrapper is built, not
        // when it is written. A wrapper kept for a while writes an older time.
        mDevice.setLastChanged(TimeHelper.now(true).getMillis());
    }

    public DbDeviceSettings getDevice() {
        return mDevice;
    }

    @Override
    public boolean writeToDb() {
        return DataManager.getInstance().writeDeviceSettingsToDb(mDevice);
    }
}
