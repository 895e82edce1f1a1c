/*
 * Wraps the data exchange service object in a profile. Binding and unbinding go to both the base
 * profile and the inner service, and link, unlink and send calls are handed to the service. When
 * linking, the profile registers itself as the service's delegate, so service events come back
 * here. They are then forwarded to the caller's callback with this profile in place of the
 * service. Call setDelegate and bindBleCoreService before linkUp so that results have a receiver
 * and the service has a connection to work on.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dorviria.dorviria_ble_sdk_core.BleCoreService;
import com.dorviria.dorviria_ble_sdk_core.GattProfile;

/**
 * Data exchange profile client part.
 */

public class BleProfileALPWDataExchangeClient extends GattProfile implements BleServiceALPWDataExchange.BleServiceDataExchangeCallback {
    /**
     * Public, so callers can reach the service directly; being final, the reference is never
     * replaced after construction.
     */
    public final BleServiceALPWDataExchange mDataExchangeService = new BleServiceALPWDataExchange();
    private BleProfileALPWDataExchangeClientCallback mCallback = null;

    /**
     * @see GattProfile#bindBleCoreService(BleCoreService, BluetoothGatt)
     */
    @Override
    public void bindBleCoreService(BleCoreService bleCore, BluetoothGatt bluetoothGatt) {
        super.bindBleCoreService(bleCore, bluetoothGatt);
        // The inner service gets the same core and connection as the profile, because it is the
        // part that performs the GATT work.
        mDataExchangeService.bindBleCoreService(bleCore, bluetoothGatt);
    }

    /**
     * @see GattProfile#unbindBleCoreService(BleCoreService)
     */
    @Override
    public void unbindBleCoreService(BleCoreService bleCore) {
        super.unbindBleCoreService(bleCore);
        mDataExchangeService.unbindBleCoreService(bleCore);
    }

    /**
     * Registers this profile as the service delegate before starting the link, so the service
     * already reports here when linking begins; options is passed through unchanged.
     */
    public void linkUp(int options) {
        //set delegate
        mDataExchangeService.setDelegate(this);
        mDataExchangeService.linkUp(options);
    }

    @Override
    public void unLink() {
        mDataExchangeService.unLink();
    }

    /**
     * Checks whether the data exchange service is present on the remote device.
     */
    public static boolean isAvailable(BluetoothGatt bluetoothGatt) {
        return BleServiceALPWDataExchange.isAvailable(bluetoothGatt);
    }

    public boolean sendData(byte[] data){
        // Returns whatever the service reports for the send request; completion is reported
        // separately through onSendComplete.
        return mDataExchangeService.sendData(data);
    }

    public void setDelegate(BleProfileALPWDataExchangeClientCallback delegate) {
        this.mCallback = delegate;
    }

    @Override
    public void onServiceDataExchangeLinkUp(BleServiceALPWDataExchange service, int state) {
        // Every forwarding method checks for a delegate and silently drops the event when none is
        // set; the service argument is replaced by this profile.
        if (mCallback != null) {
            mCallback.onProfileDataExchangeClientLinkUp(this, state);
        }
    }

    @Override
    public void onServiceDataExchangeUnLink(BleServiceALPWDataExchange service, int state) {
        if (mCallback != null) {
            mCallback.onProfileDataExchangeClientUnLink(this, state);
        }
    }

    @Override
    public void onDataReceived(BleServiceALPWDataExchange service, byte[] data,int state) {
        if (mCallback != null) {
            mCallback.onDataReceived(this,data, state);
        }

    }

    @Override
    public void onSendComplete(BleServiceALPWDataExchange service,BluetoothGattCharacteristic characteristic, int state) {
        if (mCallback != null) {
            mCallback.onSendComplete(this,characteristic, state);
        }

    }

    /**
     * Name of the profile
     */
    @Override
    public final String getName() {
        return ("Data Exchange Profile");
    }


    public interface BleProfileALPWDataExchangeClientCallback {
        void onProfileDataExchangeClientLinkUp(BleProfileALPWDataExchangeClient profile,int state);
        void onProfileDataExchangeClientUnLink(BleProfileALPWDataExchangeClient profile,int state);
        void onDataReceived(BleProfileALPWDataExchangeClient profile,byte[]data,int state);
        void onSendComplete(BleProfileALPWDataExchangeClient profile, BluetoothGattCharacteristic characteristic, int status);

    }
}
