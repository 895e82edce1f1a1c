/*
 * Builds a proximity profile from three sub-service objects: link loss, which is required, and
 * immediate alert and Tx power, which are optional. Binding and unbinding are passed on to all
 * three so they share this profile's connection. linkUp makes this object their delegate, links
 * them, and reports success whenever link loss links; supportMonitorRssi then tells whether both
 * optional services linked as well. Sub-service results return through the implemented callback
 * methods and are forwarded to this profile's delegate, and RSSI readings from the connection pass
 * through onReadRemoteRssi.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dorviria.dorviria_ble_sdk_core.BleCoreService;
import com.dorviria.dorviria_ble_sdk_core.GattProfile;

public class BleProfileProximityMonitor extends GattProfile implements BleServiceTxPower.BleServiceTxPowerCallback,
        BleServiceLinkLoss.BleServiceLinkLossCallback,
        BleServiceImmediateAlert.BleServiceImmediateAlertCallback {

    /* Alert levels type */
    public static final byte NO_ALERT = 0;
    public static final byte MILD_ALERT = 1;
    public static final byte HIGH_ALERT = 2;

    /**
     * Each method mirrors one forwarded result. The link-up status is only GATT_SUCCESS or
     * GATT_FAILURE, while the others pass through whatever status the sub-service or connection
     * reported.
     */
    public interface BleProfileProximityMonitorCallback {
        void onProfileProximityMonitorLinkUp(BleProfileProximityMonitor profile, int status);
        void onProfileProximityMonitorUnLink(BleProfileProximityMonitor profile, int status);
        void onReadRemoteRssi(BleProfileProximityMonitor profile, int RSSI, int status);
        void onSetLinkLossAlertLevelComplete(BleProfileProximityMonitor profile, BluetoothGattCharacteristic c, int status);
        void onReadLinkLossAlertLevelComplete(BleProfileProximityMonitor profile, byte level, int status);
        void onReadTxPowerLevelComplete(BleProfileProximityMonitor profile, int level, int status);
    }

    //Attributes
    private BleProfileProximityMonitorCallback mCallback = null;
    /**
     * Created with the profile and kept for its whole lifetime; bindBleCoreService and
     * unbindBleCoreService keep their connection in step with this one.
     */
    private BleServiceLinkLoss mLinkLossService = new BleServiceLinkLoss();
    private BleServiceImmediateAlert mImmediateAlertService = new BleServiceImmediateAlert();
    private BleServiceTxPower mTxPowerService = new BleServiceTxPower();
    /**
     * Only linkUp sets this; a later link-up that misses the optional services
     * clears it.
     */
    private boolean mSupportOptionalServices = false;


    /**
     * Readings from any other connection are dropped by the equality check on the GATT object. A
     * missing delegate also silently drops the reading.
     */
    public void onReadRemoteRssi(final BluetoothGatt gatt, final int rssi, final int status) {
        if(gatt.equals(mBluetoothGatt)) {
            if(mCallback != null) {
                mCallback.onReadRemoteRssi(this, rssi, status);
            }
        }
    }

    /**
     * Make service linking has concluded the returns "onProfileProximityMonitorLinkUp()"
     * with one diferent status attach like error.
     **/
    public void linkUp() {

        // Delegates are registered before any linkUp call, so callbacks raised while linking reach
        // this object.
        mLinkLossService.setDelegate(this);
        mTxPowerService.setDelegate(this);
        mImmediateAlertService.setDelegate(this);

        if(mLinkLossService.linkUp()) {

            //Process optional services if it's available.
            mSupportOptionalServices = false;
            // Because && short-circuits, the immediate alert service is not linked at all when Tx
            // power fails to link.
            if(mTxPowerService.linkUp()
                    && mImmediateAlertService.linkUp()) {
                mSupportOptionalServices = true;
            }
            // Success is reported even when the optional services are missing, so callers must
            // consult supportMonitorRssi. linkUp calls mCallback without a null check, so
            // setDelegate must run before it.
            mCallback.onProfileProximityMonitorLinkUp(this,
                    BluetoothGatt.GATT_SUCCESS);
        } else {
            /**
             * But if linking fail then.
             */
            mCallback.onProfileProximityMonitorLinkUp(this,
                    BluetoothGatt.GATT_FAILURE);
        }
    }

    /**
     * Call this to check if needed services are available and
     * to determine the time when profile may be set up.
     *
     */
    public static boolean isAvailable(BluetoothGatt gatt) {
        // Availability depends on the link loss service alone, in line with linkUp treating the
        // other two services as optional.
        return BleServiceLinkLoss.isAvailable(gatt);
    }

    @Override
    public void bindBleCoreService(BleCoreService s, BluetoothGatt gatt) {
        // The base class is bound first, then each sub-service with the same core service and
        // connection.
        super.bindBleCoreService(s,gatt);
        mLinkLossService.bindBleCoreService(s, gatt);
        mImmediateAlertService.bindBleCoreService(s, gatt);
        mTxPowerService.bindBleCoreService(s, gatt);
    }

    @Override
    public void unbindBleCoreService(BleCoreService s) {
        super.unbindBleCoreService(s);
        mLinkLossService.unbindBleCoreService(s);
        mImmediateAlertService.unbindBleCoreService(s);
        mTxPowerService.unbindBleCoreService(s);
    }

    public void setDelegate(BleProfileProximityMonitorCallback d) {
        mCallback = d;
    }

    /**
     * Set alert level on reported link loss
     */
    public boolean setLinkLossAlertLevel(byte level) {
        // Only forwards the request. Completion comes back through onWriteComplete as
        // onSetLinkLossAlertLevelComplete.
        boolean ret = mLinkLossService.setLinkLossAlertLevel(level);
        return ret;
    }

    public boolean readLinkLossAlertLevel() {
        // The level arrives later through onAlertLevelRead as onReadLinkLossAlertLevelComplete.
        boolean ret = mLinkLossService.readLinkLossAlertLevel();
        return ret;
    }

    public boolean readTxPowerLevel() {
        // The level arrives later through onTxPowerLevelRead as onReadTxPowerLevelComplete.
        boolean ret = mTxPowerService.readTxPowerLevel();
        return ret;
    }

    /**
     * Set the alert level
     */
    public boolean setAlertLevel(byte level) {
        return mImmediateAlertService.setAlertLevel(level);
    }

    //Callbacks
    @Override
    public void onWriteComplete(BleServiceLinkLoss l, BluetoothGattCharacteristic c,
                                int status) {
        // Each forwarding callback drops the result if no delegate is set.
        if(mCallback != null) {
            mCallback.onSetLinkLossAlertLevelComplete(this,c, status);
        }
    }

    @Override
    public void onAlertLevelRead(BleServiceLinkLoss l, byte level, int status) {
        if(mCallback != null) {
            mCallback.onReadLinkLossAlertLevelComplete(this, level, status);
        }
    }


    @Override
    public void onTxPowerLevelRead(BleServiceTxPower p, int level, int status) {
        if(mCallback != null) {
            mCallback.onReadTxPowerLevelComplete(this, level, status);
        }
    }

    /**
     * True only after the latest linkUp linked both Tx power and immediate alert.
     */
    public boolean supportMonitorRssi() {
        return mSupportOptionalServices;
    }

    /**
     * Plain subtraction without clamping. For example, ref -2 and rssi -70 give 68, and an rssi
     * above ref gives a negative result.
     */
    public int calculatePathLoss(int ref, int rssi) {
        return (ref-rssi);
    }

    @Override
    public final String getName() {
        return "Proximity Profile";
    }

    /**
     * linkUp relies on the boolean results of the sub-services' linkUp calls, so these link
     * notifications are ignored.
     */
    @Override
    public void onServiceImmediateAlertLinkUp(BleServiceImmediateAlert l, int status) {

    }

    @Override
    public void onServiceImmediateAlertUnLink(BleServiceImmediateAlert l, int status) {

    }

    @Override
    public void onServiceLinkLossLinkUp(BleServiceLinkLoss l, int status) {

    }

    @Override
    public void onServiceLinkLossUnLink(BleServiceLinkLoss l, int status) {

    }

    @Override
    public void onServiceTxPowerLinkUp(BleServiceTxPower p, int status) {

    }

    @Override
    public void onServiceTxPowerUnLink(BleServiceTxPower p, int status) {

    }
}
