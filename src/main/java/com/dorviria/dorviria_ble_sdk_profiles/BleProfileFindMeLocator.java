package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;

import com.dorviria.dorviria_ble_sdk_core.BleCoreService;
import com.dorviria.dorviria_ble_sdk_core.GattProfile;

/**
 * Find Me profile built on a single immediate alert service, to which binding, linking and alert
 * writes are delegated.
 */
public class BleProfileFindMeLocator extends GattProfile implements BleServiceImmediateAlert.BleServiceImmediateAlertCallback{

    /**
     * Level values meant for setAlertLevel.
     */
    public static final byte NO_ALERT = 0;
    public static final byte MILD_ALERT = 1;
    public static final byte HIGH_ALERT = 2;

    public interface BleProfileFindMeLocatorCallback {
        void onProfileFindMeLocatorLinkUp(BleProfileFindMeLocator profile, int status);
        void onProfileFindMeLocatorUnLink(BleProfileFindMeLocator profile, int status);
    }

    //Attributes
    private BleProfileFindMeLocatorCallback mCallback = null;
    public final BleServiceImmediateAlert mImmediateAlertService = new BleServiceImmediateAlert();

    /**
     * The inner service is bound to the same core service and GATT, so both use one connection.
     */
    @Override
    public void bindBleCoreService(BleCoreService s, BluetoothGatt gatt) {
        super.bindBleCoreService(s,gatt);
        mImmediateAlertService.bindBleCoreService(s, gatt);
    }

    @Override
    public void unbindBleCoreService(BleCoreService s) {
        super.unbindBleCoreService(s);
        mImmediateAlertService.unbindBleCoreService(s);
    }

    /**
     * Make service linking has concluded the returns "onProfileFindMeLocatorLinkUp()"
     * with one diferent status attach like error.
     **/
    public void linkUp() {
        // The delegate is set before linking so the service's link callbacks have a target. Those
        // callbacks are empty here; the result is reported once from linkUp's return value, so
        // mCallback must be set first.
        mImmediateAlertService.setDelegate(this);
        if(!mImmediateAlertService.linkUp()) {
            mCallback.onProfileFindMeLocatorLinkUp(this,
                    BluetoothGatt.GATT_FAILURE);
        } else {
            mCallback.onProfileFindMeLocatorLinkUp(this,
                    BluetoothGatt.GATT_SUCCESS);
        }
    }

    /**
     * Call this to check if needed services are available and
     * to determine the time when profile may be set up.
     *
     */
    public static boolean isAvailable(BluetoothGatt gatt) {
        // The profile is available exactly when the immediate alert service is.
        return (BleServiceImmediateAlert.isAvailable(gatt));
    }

    /**
     * Set the alert level
     */
    public boolean setAlertLevel(byte level) {
        return mImmediateAlertService.setAlertLevel(level);
    }


    @Override
    public final String getName() {
        return "Find Me Profile";
    }

    /**
     * Set the callback delegate to pass along results of asynchronous operations
     * performed by the profile
     */
    public void setDelegate(BleProfileFindMeLocatorCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onServiceImmediateAlertLinkUp(BleServiceImmediateAlert l, int status) {

    }

    @Override
    public void onServiceImmediateAlertUnLink(BleServiceImmediateAlert l, int status) {

    }
}
