/*
 * Connects to a device's Heart Rate service over an already-bound BluetoothGatt, turns on
 * notifications for the measurement characteristic, and decodes each notification into a map for
 * the delegate. linkUp looks up the service and characteristic and writes the notification
 * descriptor. Any lookup failure is reported at once, but success is reported only later, when
 * onDescriptorWrite sees that write succeed. After that, onCharacteristicChanged passes each
 * payload through updateWithHRMData and hands the map to didUpdateHeartRateMeasurement. unLink
 * writes the disable value to the same descriptor.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;
import com.dorviria.dorviria_ble_sdk_core.GattTools;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BleServiceHeartRateClient extends GattProfile{

    /**
     * Receives link-up and measurement events; set it through setDelegate before linkUp, because
     * linkUp's failure paths call it without a null check.
     */
    public BleHeartRateServiceCallback mCallback;

    /* HeartRate Service */
    private BluetoothGattService mHeartRateService = null;

    /* HeartRate Measurement Characteristic */
    private BluetoothGattCharacteristic mHeartRateMeasurementCharacteristic = null;
    private static final String TAG = BleServiceHeartRateClient.class.getCanonicalName();

    private int state=5;

    /**
     * Possible body sensor location values
     */
    public enum ALPWBLEHRPBodySensorLocation {
        ALPWBLEHRP_BODY_SENSOR_LOCATION_OTHER,
        ALPWBLEHRP_BODY_SENSOR_LOCATION_CHEST,
        ALPWBLEHRP_BODY_SENSOR_LOCATION_WRIST,
        ALPWBLEHRP_BODY_SENSOR_LOCATION_FINGER,
        ALPWBLEHRP_BODY_SENSOR_LOCATION_HAND,
        ALPWBLEHRP_BODY_SENSOR_LOCATION_EARLOBE,
        ALPWBLEHRP_BODY_SENSOR_LOCATION_FOOT,
    }

    /**
     * Callback interface for service events
     */
    public interface BleHeartRateServiceCallback {
        /**
         * status is GATT_SUCCESS once the notification descriptor write is confirmed, and
         * GATT_FAILURE if a lookup or the subscription step fails.
         */
        public void didServiceLinkUp(BleServiceHeartRateClient service, int status);
        /**
         * The map holds BPM and, when the flags announce them and the payload is long enough,
         * ENERGY and RRINTERVAL; it is empty for a payload too short to hold the heart rate.
         */
        public void didUpdateHeartRateMeasurement(BleServiceHeartRateClient service,
                                                  Map measurement,
                                                  int status
        );
    }

    /**
     * Ignores events from any other GATT connection and drops them when no delegate is set; only
     * successful updates of the measurement characteristic are decoded and forwarded.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        if (!gatt.equals(mBluetoothGatt) || mCallback == null) {
            return;
        }

        if(characteristic.equals(mHeartRateMeasurementCharacteristic)){
            if (characteristic.equals(mHeartRateMeasurementCharacteristic)) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mCallback.didUpdateHeartRateMeasurement(this, updateWithHRMData(characteristic.getValue()), status);
                }
            }
        }
    }

    /**
     * Completes the link-up started by linkUp. A successful write whose descriptor value is the
     * enable constant (compared by reference) reports GATT_SUCCESS, and a failed write reports
     * GATT_FAILURE. A successful write of any other value, such as the disable value from unLink,
     * reports nothing.
     */
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        if (!gatt.equals(mBluetoothGatt)) {
            return;
        }

        if(descriptor.getCharacteristic().equals(mHeartRateMeasurementCharacteristic)){

            //Configure Descriptor
            BluetoothGattDescriptor descriptor1 = mHeartRateMeasurementCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));

            if(status == BluetoothGatt.GATT_SUCCESS && descriptor1.getValue() == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) {

                if(mCallback != null){
                    mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_SUCCESS);
                }
            }else if(status != BluetoothGatt.GATT_SUCCESS){
                if(mCallback != null) {
                    mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
                }
            }
        }
    }

    @Override
    public final String getName() { return "HeartRate Client";}

    /**
     * Returns true when the subscription request was issued, which means link-up is still pending:
     * the success callback comes from onDescriptorWrite.
     */
    public boolean linkUp() {

        if(mBluetoothGatt == null){
            Log.d(TAG,"You forget to call the method  bindBleCoreService(...)");
            mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // Standard UUIDs for the Heart Rate service and its Heart Rate Measurement characteristic.
        UUID HR_UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
        UUID HRC_UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

        /* Get HeartRate Service */
        mHeartRateService = mBluetoothGatt.getService(HR_UUID);

        if (mHeartRateService == null) {
            mCallback.didServiceLinkUp(this,BluetoothGatt.GATT_FAILURE);
            return false;
        }

        /* Get Heart Rate Measurement Characteristic */
        mHeartRateMeasurementCharacteristic = mHeartRateService.getCharacteristic(HRC_UUID);
        if (mHeartRateMeasurementCharacteristic == null) {
            mCallback.didServiceLinkUp(this,BluetoothGatt.GATT_FAILURE);
            return false;
        }

        if (!subscribeToMeasurementStateNotification()) {
            mCallback.didServiceLinkUp(this,BluetoothGatt.GATT_FAILURE);
            return false;
        }
        return true;
    }

    /**
     * Checks the same service and characteristic as linkUp without touching instance state, so it
     * can run before any profile is bound.
     */
    public static boolean isAvailable(BluetoothGatt gatt){

        if(gatt == null)
            return false;

        UUID HR_UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
        UUID HRC_UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

        BluetoothGattService service  = gatt.getService(HR_UUID);
        if(service == null)
            return false;

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(HRC_UUID);
        if(characteristic == null)
            return false;

        return true;
    }

    @Override
    public void unLink() {
        // unLink returns nothing, so the unsubscribe result is dropped here.
        unsubscribeToMeasurementStateNotification();
    }

    public void setDelegate(BleHeartRateServiceCallback delegate) {
        this.mCallback = delegate;
    }

    /**
     * Writes the disable value to the configuration descriptor, then hands over to
     * GattTools.unsubscribeToCharacteristic and returns its result; returns false if linkUp never
     * found the characteristic.
     */
    private boolean unsubscribeToMeasurementStateNotification() {
        //Disable notifications on the measurement characteristic
        if (mHeartRateMeasurementCharacteristic == null) {
            return false;
        }
        BluetoothGattDescriptor descriptor = mHeartRateMeasurementCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);

        return GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mHeartRateMeasurementCharacteristic);
    }

    /**
     * Subscribe on Heart rate measurement state changes
     */
    private boolean subscribeToMeasurementStateNotification() {

        // linkUp sets both before calling here; the check covers other callers.
        if (mBluetoothGatt == null || mHeartRateMeasurementCharacteristic == null) {
            return false;
        }

        // Enables local delivery of notifications first; without it Android does not pass
        // notifications to the app even after the peer is configured.
        if(!mBluetoothGatt.setCharacteristicNotification(mHeartRateMeasurementCharacteristic, true)){
            return false;
        }

        BluetoothGattDescriptor descriptor = mHeartRateMeasurementCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        int v =  mHeartRateMeasurementCharacteristic.getProperties();

        // The enable value is set only when the characteristic advertises notify; otherwise the
        // descriptor is written with whatever value it already holds.
        if ((v & (BluetoothGattCharacteristic.PROPERTY_NOTIFY)) != 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }

        // Returns true whatever writeDescriptor returns; the outcome of the asynchronous write
        // arrives in onDescriptorWrite.
        mBluetoothGatt.writeDescriptor(descriptor);
        return true;
    }

    /**
     * Update HRM Data
     */
    private Map  updateWithHRMData(byte[] data) {
        // Decodes a Heart Rate Measurement payload. Byte 0 holds flags and is followed by the
        // heart rate, then optional energy and RR fields, with multi-byte values little-endian.
        Map<String, Integer> map = new HashMap<>();
        Integer bpm = 0;

        // A null or empty payload yields an empty map rather than an exception.
        if (data == null || data.length < 1) {
            return map;
        }

        // Flag bit 0 selects a 16-bit heart rate, bit 3 marks energy expended, and bit 4 marks an
        // RR interval. Shifting the 0x16 mask right by 4 leaves only bit 4, because bits 1 and 2
        // fall off.
        int short_bpm = data[0] & 0x01;
        int energy = (data[0] & 0x08) >> 3;
        int rrinterval = (data[0] & 0x16) >> 4;

        // fieldOffset is the index just past the heart rate: 2 for the uint8 form, 3 for uint16.
        // Example: {0x00, 0x48} gives BPM 72, and {0x01, 0x2C, 0x01} gives 0x012C = 300.
        int fieldOffset = (short_bpm == 0) ? 2 : 3;
        if (data.length < fieldOffset) {
            return map;
        }

        if (short_bpm == 0) {
            bpm = data[1] & 0xff; //uint8 format
        } else {
            bpm = ((data[1] & 0xff) + ((data[2] & 0xff) << 8)) & 0xffff; //uint16 format
        }
        map.put("BPM",bpm);

        boolean hasEnergyField = false;

        // has energy expended field
        if (energy == 1) {

            // Energy occupies the two bytes at fieldOffset; a truncated payload returns only what
            // has been decoded so far.
            if (data.length < fieldOffset + 2) {
                return map;
            }

            Integer expended = 0;

            if (short_bpm == 0) {
                expended = (((data[3] & 0xff) << 8) + (data[2] & 0xff)) & 0xffff;
            } else {
                expended = (((data[4] & 0xff) << 8) + (data[3] & 0xff)) & 0xffff;
            }

            map.put("ENERGY", expended);

            hasEnergyField = true;
        }

        // has rr-interval field
        if (rrinterval == 1) {
            // The RR interval starts at fieldOffset, or at fieldOffset + 2 when energy is present,
            // and only the first interval is read. Example: {0x18, 0x48, 0x10, 0x00, 0x00, 0x04}
            // gives BPM 72, ENERGY 16 and RRINTERVAL 1024.
            if (data.length < fieldOffset + (hasEnergyField ? 2 : 0) + 2) {
                return map;
            }

            Integer interval = 0;

            if (hasEnergyField) {
                if (short_bpm == 0) {
                    interval = (((data[5] & 0xff) << 8) + (data[4] & 0xff)) & 0xffff;
                } else {
                    interval = (((data[6] & 0xff) << 8) + (data[5] & 0xff)) & 0xffff;
                }
            } else {
                // No energy field
                if (short_bpm == 0) {
                    // Masking after the shift clears the sign bits Java adds when widening a byte,
                    // so 0xFF in the high byte becomes 0xFF00, matching the other branches.
                    interval = ((data[3] << 8) & 0xff00) + (data[2] & 0xff);
                } else {
                    interval = ((data[4] << 8) & 0xff00) + (data[3] & 0xff);
                }
                interval = (interval & 0xffff);
            }
            map.put("RRINTERVAL", interval);
        }

        return map;
    }
}
