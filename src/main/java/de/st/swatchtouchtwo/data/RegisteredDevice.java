/*
 * Base class for a stored watch registration made of a name, an address and a watch type kept as
 * its ordinal. It serves as a navigation target whose title is the name. openSettingsActivity
 * records the calling Activity before navigating, which getContext later returns.
 */
package de.st.swatchtouchtwo.data;

import android.app.Activity;
import android.content.Context;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.menu.Navigatable;
import de.st.swatchtouchtwo.util.NavigationHelper;

import java.lang.ref.WeakReference;

public abstract class RegisteredDevice implements Navigatable {

    private String name;
    private String address;
    /**
     * Holds the ordinal of BleDeviceWrapper.WatchType, not the enum itself.
     */
    private int type;

    private WeakReference<Activity> mContextReference;

    public RegisteredDevice(String name, String address, BleDeviceWrapper.WatchType type) {
        this.name = name;
        this.address = address;
        this.type = type.ordinal();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return getName();
    }

    public void openSettingsActivity(Activity activity) {
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Settings_Detail_View);
        // Set before navigating so getContext can return this Activity; it is null until this
        // runs.
        mContextReference = new WeakReference<>(activity);
        NavigationHelper.navigateTo(this);
    }

    protected Context getContext() {
        return mContextReference.get();
    }
}
