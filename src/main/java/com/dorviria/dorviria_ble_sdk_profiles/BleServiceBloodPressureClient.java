/*
 * Connects to the standard Blood Pressure service on a GATT server, caches its measurement and
 * feature characteristics, and turns on measurement indications. linkUp finds the service and both
 * characteristics, enables notification locally and writes the client configuration descriptor.
 * The link counts as up only later, when onDescriptorWrite sees that write succeed with the
 * indication value. Measurement changes and feature reads go to the delegate from
 * onCharacteristicChanged and onCharacteristicRead. unLink writes the disable value to the same
 * descriptor. setDelegate has to come before linkUp, because linkUp reports failures through the
 * callback directly.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;
import com.dorviria.dorviria_ble_sdk_core.GattTools;

import java.util.Map;
import java.util.UUID;

public class BleServiceBloodPressureClient extends GattProfile {

    private static final String TAG = BleServiceBloodPressureClient.class.getName() ;


    /**
     * didServiceLinkUp can come synchronously from linkUp when a lookup fails, or asynchronously
     * from onDescriptorWrite once the subscription write completes.
     */
    public interface BleBloodPressureServiceCallback{
        void didServiceLinkUp(BleServiceBloodPressureClient service, int status);
        void didUpdateBloodPressureMeasurement(BleServiceBloodPressureClient service, Map bloodPressureMeasurementData, int status);
        void didBloodPressureFeatureRead(BleServiceBloodPressureClient service, int bloodPressureFeatureFlags, int status);
    }

    public BleBloodPressureServiceCallback mCallback;

    /**
     * These stay null until linkUp finds them, so every equals check in the event handlers fails
     * and events before linkUp are dropped.
     */
    private BluetoothGattService mBloodPressureService = null;
    private BluetoothGattCharacteristic mBloodPressureMeasurementCharacteristic = null;
    private BluetoothGattCharacteristic mBloodPressureFeatureCharacteristic = null;

    /**
     * Only a successful read of the feature characteristic reaches the delegate; failed reads and
     * reads of other characteristics are dropped silently. The flags argument is passed as 0
     * rather than decoded from characteristic.getValue().
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (!gatt.equals(mBluetoothGatt) || mCallback == null) {
            return;
        }
        if (characteristic.equals(mBloodPressureFeatureCharacteristic) && status == BluetoothGatt.GATT_SUCCESS ) {
            mCallback.didBloodPressureFeatureRead(this,0, status);
        }
    }

    /**
     * Measurement changes are forwarded with a null map; changes arriving with a non-success
     * status are not forwarded.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (!gatt.equals(mBluetoothGatt) || mCallback == null) {
            return;
        }
        if (characteristic.equals(mBloodPressureMeasurementCharacteristic)) {
            if (characteristic.equals(mBloodPressureMeasurementCharacteristic) && status == BluetoothGatt.GATT_SUCCESS) {
                mCallback.didUpdateBloodPressureMeasurement(this, null, status);
            }
        }
    }

    /**
     * Completes the linkUp sequence. A failed write on the measurement characteristic reports
     * GATT_FAILURE, and a successful write holding the indication value reports GATT_SUCCESS. A
     * successful write of any other value, such as the disable value from unLink, reports nothing.
     */
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (!gatt.equals(mBluetoothGatt)) {
            return;
        }

        // Filters by owning characteristic, not by descriptor UUID, so any descriptor write on the
        // measurement characteristic gets past this point.
        if (descriptor.getCharacteristic().equals(mBloodPressureMeasurementCharacteristic) == false) {
            return;
        }

        // Client characteristic configuration descriptor of the measurement characteristic
        BluetoothGattDescriptor characteristicConfig = mBloodPressureMeasurementCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));

        // Success needs both a successful write and the indication value in the descriptor.
        if (status == BluetoothGatt.GATT_SUCCESS && characteristicConfig.getValue() == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) {
            if (mCallback != null) {
                mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_SUCCESS);
            }
        } else if (status != BluetoothGatt.GATT_SUCCESS) {
            // This branch ignores which value was written, so a failed disable write from unLink
            // also reaches the delegate as a link-up failure.
            if (mCallback != null) {
                mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            }
        }
    }

    /**
     * Only filters the event; reads of the measurement descriptors have no further effect.
     */
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (gatt.equals(mBluetoothGatt) == false) {
            return;
        }

        if (descriptor.getCharacteristic().equals(mBloodPressureMeasurementCharacteristic) == false) {
            return;
        }
    }

    /**
     * Lookups run in order: service, measurement, feature. The first one missing reports failure
     * and returns false, and fields found before it stay assigned.
     */
    public boolean linkUp() {
        if (mBluetoothGatt == null) {
            Log.d(TAG, "You forget to call the method  bindBleCoreService(...)");
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // Bluetooth SIG Blood Pressure service (0x1810), Blood Pressure Measurement (0x2A35) and
        // Blood Pressure Feature (0x2A49).
        UUID bloodPressureServiceUuid = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
        UUID bloodPressureMeasurementUuid = UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb");
        UUID bloodPressureFeatureUuid = UUID.fromString("00002a49-0000-1000-8000-00805f9b34fb");

        // Get blood pressure service
        mBloodPressureService = mBluetoothGatt.getService(bloodPressureServiceUuid);
        if (mBloodPressureService == null) {
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // Get blood pressure measurement characteristic
        mBloodPressureMeasurementCharacteristic = mBloodPressureService.getCharacteristic(bloodPressureMeasurementUuid);
        if (mBloodPressureMeasurementCharacteristic == null) {
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // Get blood pressure feature characteristic
        mBloodPressureFeatureCharacteristic = mBloodPressureService.getCharacteristic(bloodPressureFeatureUuid);
        if (mBloodPressureFeatureCharacteristic == null) {
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // Start measurement characteristic
        if (subscribeToMeasurementStateIndication()) {
            // True only means the descriptor write was issued; success reaches the delegate later
            // through onDescriptorWrite, not from here.
            return true;
        } else {
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }
    }

    /**
     * Runs the same three lookups as linkUp but writes no fields, so it can be called before
     * linkUp to decide whether to link.
     */
    public static boolean isAvailable(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }

        UUID bloodPressureServiceUuid = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
        UUID bloodPressureMeasurementUuid = UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb");
        UUID bloodPressureFeatureUuid = UUID.fromString("00002a49-0000-1000-8000-00805f9b34fb");



        BluetoothGattService bloodPressureService;
        BluetoothGattCharacteristic bloodPressureMeasurementCharacteristic;
        BluetoothGattCharacteristic bloodPressureFeatureCharacteristic;

        // Blood pressure service is supported
        bloodPressureService = gatt.getService(bloodPressureServiceUuid);
        if (bloodPressureService == null) {
            return false;
        }
        // Get characteristic
        bloodPressureMeasurementCharacteristic = bloodPressureService.getCharacteristic(bloodPressureMeasurementUuid);
        if (bloodPressureMeasurementCharacteristic == null) {
            return false;
        }

        // Get characteristic
        bloodPressureFeatureCharacteristic = bloodPressureService.getCharacteristic(bloodPressureFeatureUuid);
        if (bloodPressureFeatureCharacteristic == null) {
            return false;
        }

        return true;
    }

    /**
     * The boolean result is dropped; any outcome reaches the delegate only through
     * onDescriptorWrite.
     */
    @Override
    public void unLink() {
        // Stop series of measurements
        unsubscribeToMeasurementStateIndication();
    }

    /**
     * Set the objective to call notification
     */
    public void setDelegate(BleBloodPressureServiceCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns false before linkUp has cached the characteristic. The result of the direct
     * descriptor write is not checked; the return value comes from
     * GattTools.unsubscribeToCharacteristic alone.
     */
    private boolean unsubscribeToMeasurementStateIndication() {
        if (mBloodPressureMeasurementCharacteristic == null) {
            return false;
        }
        BluetoothGattDescriptor descriptor = mBloodPressureMeasurementCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
        return GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mBloodPressureMeasurementCharacteristic);
    }

    /**
     * Enables notification locally first, then writes the client configuration descriptor (0x2902)
     * so the server starts sending. The writeDescriptor result is not checked, so true means only
     * that local notification was enabled.
     */
    private boolean subscribeToMeasurementStateIndication() {
        if (mBluetoothGatt == null ||
                mBloodPressureMeasurementCharacteristic == null) {
            return false;
        }

        if (mBluetoothGatt.setCharacteristicNotification(mBloodPressureMeasurementCharacteristic, true) == false) {
            return false;
        }

        // Enable indication on the blood pressure measurement when the characteristic supports it
        BluetoothGattDescriptor descriptor = mBloodPressureMeasurementCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        // The indication value is set only when the indicate bit is present, for example
        // properties 0x20 give a nonzero result. Otherwise the descriptor is written with whatever
        // value it already holds.
        if ((mBloodPressureMeasurementCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
        // write the descriptor
        mBluetoothGatt.writeDescriptor(descriptor);

        return true;
    }

    @Override
    public final String getName() {
        return "Blood Pressure Client";
    }


}
