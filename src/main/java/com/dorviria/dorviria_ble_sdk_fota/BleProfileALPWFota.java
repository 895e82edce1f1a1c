package com.dorviria.dorviria_ble_sdk_fota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import com.dorviria.dorviria_ble_sdk_core.BleCoreService;

/**
 * Thin wrapper that owns one FOTA manager and relays its events to the application. Every request
 * method uses FOTAManager, so InitializeFOTAProfile must be called before any of them.
 */
public class BleProfileALPWFota implements BleProfileALPWFotaManager.BleSALPWFotaManagerCallback {

    /* FOTA MANAGER */
    private BleProfileALPWFotaManager FOTAManager;

    /* Callbacks to the application */
    private BleALPWFotaCallbacks mCallback;
    /**
     * Application-facing events. Each one is delivered unchanged from the matching manager
     * callback below.
     */
    public interface BleALPWFotaCallbacks {
        public void onFOTAStatus(int status);
        public void onProgramStatusReceived(int status);
        public void onWriteVendorSpecific(int status);
        public void onReadVendorSpecific(byte[] data);
    }

    /**
     * InitializeFOTAProfile(BluetoothGatt bluetoothGatt, BleCoreService bleCoreService, boolean useAes, BluetoothAdapter bluetoothAdapter, String password)
     * Initialize the FOTA Profile by creating a new FOTA manager and registering to its callbacks.
     * @param bluetoothGatt An instance parameter of the bluetooth Core services
     * @param bleCoreService An instance parameter of the Dorviria core services.
     * @param useAes Indicates if the FOTA procedure should use AES mode.
     * @param bluetoothAdapter The Bluetooth adapter.
     * @param password The password used by the FOTA manager.
     * @return boolean Always true.
     */
    public boolean InitializeFOTAProfile(BluetoothGatt bluetoothGatt, BleCoreService bleCoreService, boolean useAes, BluetoothAdapter bluetoothAdapter, String password) {
        /* Create a new FOTA manager and register to its callbacks */
        FOTAManager = new BleProfileALPWFotaManager(bluetoothGatt,bleCoreService,useAes,bluetoothAdapter,password);
        // Registers this object with the new manager. Without it, manager events never reach
        // mCallback.
        FOTAManager.setDelegate(this);
        return true;
    }

    /* Overload taking the password as a character array */
    public boolean InitializeFOTAProfile(BluetoothGatt bluetoothGatt, BleCoreService bleCoreService, boolean useAes, BluetoothAdapter bluetoothAdapter, char[] password) {
        /* Create a new FOTA manager and register to its callbacks */
        FOTAManager = new BleProfileALPWFotaManager(bluetoothGatt,bleCoreService,useAes,bluetoothAdapter,password);
        FOTAManager.setDelegate(this);
        return true;
    }

    /**
     * SetVendorSpecificData(byte[] data)
     * Send vendor specific data to the device over a GATT Characteristic.
     * @param data The data to transfer to the device
     * @return boolean returning an indication to the success transferring the data.
     */
    public boolean SetVendorSpecificData(byte[] data) {
        // Returns whether the manager accepted the write. The result arrives later through
        // onWriteVendorSpecific.
        return FOTAManager.setVendorSpecificData(data);
    }

    /**
     * GetVendorSpecificData()
     * Request the Vendor Specific data from the device. The data is delivered
     * in the onReadVendorSpecific(byte[]) callback.
     * @return boolean Indication of the success of the request.
     */
    public boolean GetVendorSpecificData() {
        // Returns whether the read was requested. The data arrives later through
        // onReadVendorSpecific.
        return FOTAManager.getVendorSpecificData();
    }

    /**
     * StartFOTAProcedure()
     * Start the FOTA procedure.
     */
    public void StartFOTAProcedure()
    {
        FOTAManager.FOTAStart();
    }

    /**
     * setDelegate(BleALPWFotaCallbacks bleALPWFotaCallbacks)
     * Initialize the mCallBack handler
     * @param bleALPWFotaCallbacks Callback object to the application
     */
    public void setDelegate(BleALPWFotaCallbacks bleALPWFotaCallbacks) {
        // The forwarders below call mCallback without a null check, so set it before the manager
        // can report anything.
        mCallback = bleALPWFotaCallbacks;
    }

    /**
     * public void onFOTAManagerErrors(int error)
     * Forwards the status reported by the FOTA manager to the application
     * @param error the reported status
     */
    @Override
    public void onFOTAManagerErrors(int error) {
        // Manager errors and statuses are all reported to the application as onFOTAStatus.
        mCallback.onFOTAStatus(error);
    }

    @Override
    public void onProgramStatusReceived(int status) {
        mCallback.onProgramStatusReceived(status);
    }

    /**
     * void onWriteVendorSpecific(int status)
     * Notify of the completion of the vendor specific write with a return status
     * @param status Completion status of the vendor Specific characteristic transferring procedure.
     */
    @Override
    public void onWriteVendorSpecific(int status) {
        mCallback.onWriteVendorSpecific(status);
    }

    /**
     * void onReadVendorSpecific(byte[] data)
     * Notify of the completion of the vendor specific read with the data received from the peer device
     * @param data Data read through the vendor specific characteristic
     */
    @Override
    public void onReadVendorSpecific(byte[] data) {
        mCallback.onReadVendorSpecific(data);
    }
}
