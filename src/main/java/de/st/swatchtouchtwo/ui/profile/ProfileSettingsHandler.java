package de.st.swatchtouchtwo.ui.profile;

import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;

/**
 * Represent an interface for watch specific settings. Each Watch has to implement the interface.
 */
public interface ProfileSettingsHandler {

    /**
     * Show the profile settings from the device settings.
     *
     * @param deviceSettings the settings
     */
    void showProfileSettings(DbDeviceSettings deviceSettings);
}
