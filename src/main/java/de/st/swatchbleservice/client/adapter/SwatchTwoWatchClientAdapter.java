/*
 * Contract for the second watch type: link and unlink, get and set pairs for time, watch, user and
 * goal settings, and a version read with no setter. Setters return a boolean, and getters return
 * nothing.
 */
package de.st.swatchbleservice.client.adapter;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;

public interface SwatchTwoWatchClientAdapter extends ClientAdapter {

    boolean linkUp();

    void unlink();

    void getSettingsTime();

    boolean setSettingsTime(SwatchZero2Types.SZ2SettingsTime_t settings);

    void getSettingsWatch();

    boolean setSettingsWatch(SwatchZero2Types.SZ2SettingsWatch_t settings);

    void getSettingsUser();

    boolean setSettingsUser(SwatchZero2Types.SZ2SettingsUser_t settings);

    void getVersionInformation();

    void getSettingsGoals();

    boolean setSettingsGoals(SwatchZero2Types.SZ2SettingsGoals_t settings);
}
