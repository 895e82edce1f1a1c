/*
 * Connects to one custom GATT service with packet, flash content, control point, mode and optional
 * vendor-specific characteristics, and turns device flashing steps into GATT reads, writes and
 * subscriptions. The owning code must pass the GATT callback events for this connection into the
 * onCharacteristic and onDescriptorWrite methods, which parse incoming bytes and report to the
 * single delegate set with setDelegate. linkUp resolves the characteristics and subscribes to
 * flash content, and the next descriptor-write event subscribes to the control point, with
 * mSubscriptionStep tracking which of the two steps comes next. Commands are small frames written
 * to the control point, with addresses packed little-endian by toBytes. Replies arrive as control
 * point indications or flash content notifications, parsed with intFromByte.
 */
package com.dorviria.dorviria_ble_sdk_fota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;
import com.dorviria.dorviria_ble_sdk_core.GattTools;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleServiceALPWFota extends GattProfile {

    // Service ALPW Fota
    private final static String TAG = "BleServiceALPWFota";
    /**
     * Receives every result of this service; linkUp and the subscribe methods call it without a
     * null check, so it must be set before them.
     */
    private BleServiceALPWFotaCallback mCallback = null;

    // Characteristics for the ALPW file
    private BluetoothGattService mServiceALPWFota = null;
    /**
     * Filled by linkUp; every one except the vendor-specific characteristic must exist for linkUp
     * to succeed, so the vendor-specific one may remain null.
     */
    private BluetoothGattCharacteristic mCharacteristicPacket = null;
    private BluetoothGattCharacteristic mCharacteristicFlashContent = null;
    private BluetoothGattCharacteristic mCharacteristicControlPoint = null;
    private BluetoothGattCharacteristic mCharacteristicFotaMode = null;
    private BluetoothGattCharacteristic mCharacteristicVendorSpecific = null;

    // FotaMode
    public static final byte FOTA_MODE_ON = 1;
    public static final byte FOTA_MODE_OFF = 2;

    // Flash operations
    public static final byte FOTA_FLASH_CONTENT = 3;
    public static final byte FOTA_FLASH_PROGRAMM = 4;
    public static final byte FOTA_FLASH_VERIFY = 5;
    public static final byte FOTA_FLASH_ERASE = 6;
    public static final byte FOTA_FLASH_CRC = 7;

    // Response code
    public static final byte FOTA_RESPONSE_CODE = 16;

    // Responses
    public static final byte FOTA_OPERATION_SUCCESS = 0;
    public static final byte FOTA_OPERATION_FAILED = 1;
    public static final byte FOTA_OPERATION_PENDING = 2;
    public static final byte FOTA_OPERATION_NOTSUPPORTED = 3;

    /**
     * Results arrive asynchronously: link-up, unlink, reads and flash content on the GATT callback
     * thread, while write completions and control point replies run on a short-lived executor
     * thread.
     */
    public interface BleServiceALPWFotaCallback
    {
        void onServiceALPWFotaLinkUp(BleServiceALPWFota ref_ble_service_alpw_fota, int status);
        void onServiceALPWFotaUnLink(BleServiceALPWFota ref_ble_service_alpw_fota, int status);

        void onReadVendorSpecificComplete(BleServiceALPWFota ref_ble_service_alpw_fota, byte[] vendorSpecific, int status);
        void onWriteVendorSpecificComplete(BleServiceALPWFota ref_ble_service_alpw_fota, BluetoothGattCharacteristic characteristic, int status);

        void onWriteControlPointComplete(BleServiceALPWFota ref_ble_service_alpw_fota, BluetoothGattCharacteristic characteristic, int status);

        void onSendPacketComplete(BleServiceALPWFota ref_ble_service_alpw_fota, BluetoothGattCharacteristic characteristic, int status);

        void onFlashContentReceived(BleServiceALPWFota ref_ble_service_alpw_fota, FOTAFlashContent content, int status);
        void onFotaModeResponse(BleServiceALPWFota ref_ble_service_alpw_fota, byte value, int status);
        void onAccessControlPointReceived(BleServiceALPWFota ref_ble_service_alpw_fota, FOTAResponse response, int status);
    }

    /**
     * Handles completions of getFotaMode and getVendorSpecificData; events from another
     * connection, or arriving while no delegate is set, are dropped.
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        if (!gatt.equals(mBluetoothGatt)) return;
        if (mCallback == null) return;

        if (characteristic.equals(mCharacteristicFotaMode))
        {
            byte[] modeValue = characteristic.getValue();
            // Only the first byte is reported, and 0 is passed when the read failed or returned no
            // bytes, so callers must check status before trusting the value.
            byte value = (status == BluetoothGatt.GATT_SUCCESS && modeValue != null && modeValue.length > 0) ? modeValue[0] : 0;
            mCallback.onFotaModeResponse(this, value, status);
        }
        else if (characteristic.equals(mCharacteristicVendorSpecific))
        {
            byte[] vendorSpecific = characteristic.getValue();
            mCallback.onReadVendorSpecificComplete(this, vendorSpecific, status);
        }
    }

    /**
     * Each matching write completion is handed to the delegate on its own new thread, so callbacks
     * from separate events are not ordered against each other.
     */
    public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status)
    {
        if (!gatt.equals(mBluetoothGatt)) return;
        if (mCallback == null) return;

        if (characteristic.equals(mCharacteristicPacket))
        {
            // The shutdown call below still lets the queued task run, then lets the thread end
            // instead of leaving it idle.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    mCallback.onSendPacketComplete(BleServiceALPWFota.this, characteristic, status);
                }
            });
            executor.shutdown();
        }
        else if (characteristic.equals(mCharacteristicControlPoint))
        {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    mCallback.onWriteControlPointComplete(BleServiceALPWFota.this, characteristic, status);
                }
            });
            executor.shutdown();
        }
        else if (characteristic.equals(mCharacteristicVendorSpecific))
        {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    mCallback.onWriteVendorSpecificComplete(BleServiceALPWFota.this, characteristic, status);
                }
            });
            executor.shutdown();
        }
    }

    // Little-endian conversion of four bytes into an int
    private int intFromByte(byte b0, byte b1, byte b2, byte b3)
    {
        String str = "";
        str += b0;
        str += b1;
        str += b2;
        str += b3;

        // Each byte is masked to 0..255 before shifting, so signed bytes add no sign bits; bytes
        // 0x00, 0x10, 0x00, 0x08 give 0x08001000, and a last byte of 0x80 or more gives a negative
        // int.
        long l = (int) (
                (b0 & 0xFF) +
                        ((b1 & 0xFF) << 8) +
                        ((b2 & 0xFF) << 16) +
                        ((b3 & 0xFF) << 24));

        return (int) l;
    }

    /**
     * Parses notifications from the flash content characteristic and indications from the control
     * point into plain objects for the delegate; the status passed is always 0.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic)
    {
        if (!gatt.equals(mBluetoothGatt)) return;
        if (mCallback == null) return;

        if (characteristic.equals(mCharacteristicFlashContent)) // FlashContent data
        {
            FOTAFlashContent flashContent = null;

            byte[] data = characteristic.getValue();
            // Each 10-byte sector record is ID, 4-byte start address, 4-byte end address and
            // availability; under 10 bytes the delegate gets null content.
            if (data != null && data.length >= 10)
            {
                flashContent = new FOTAFlashContent();
                flashContent.sector1 = new FOTAFlashSector();
                flashContent.sector1.ID = (byte)data[0];
                flashContent.sector1.startAddress = intFromByte(data[1], data[2], data[3], data[4]);
                flashContent.sector1.endAddress = intFromByte(data[5], data[6], data[7], data[8]);
                flashContent.sector1.availability = data[9];

                // A second sector is parsed only when the value is exactly 20 bytes, so any other
                // length leaves sector2 null.
                if (data.length == 20)
                {
                    flashContent.sector2 = new FOTAFlashSector();
                    flashContent.sector2.ID = data[10];
                    flashContent.sector2.startAddress = intFromByte(data[11], data[12], data[13], data[14]);
                    flashContent.sector2.endAddress = intFromByte(data[15], data[16], data[17], data[18]);
                    flashContent.sector2.availability = data[19];
                }
            }

            mCallback.onFlashContentReceived(BleServiceALPWFota.this, flashContent, 0);
        }
        else if (characteristic.equals(mCharacteristicControlPoint)) // ControlPoint data
        {
            // A value that is short or lacks the response marker is still delivered, with every
            // field left at its default of 0.
            final FOTAResponse response = new FOTAResponse();

            byte[] data = characteristic.getValue();
            if (data != null && data.length >= 3 && data[0] == FOTA_RESPONSE_CODE)
            {
                response.operation = data[1];
                response.status = data[2];
                response.checksum = 0;
                response.crc = 0;

                // Example: bytes 16, 5, 0, 0x3C give operation verify, status success and checksum
                // 0x3C; bytes 16, 7, 0, 0x78, 0x56, 0x34, 0x12 give a CRC of 0x12345678.
                if (response.operation == FOTA_FLASH_VERIFY && response.status == FOTA_OPERATION_SUCCESS)
                {
                    if (data.length >= 4)
                    {
                        response.checksum = data[3];
                    }
                }
                else if (response.operation == FOTA_FLASH_CRC && response.status == FOTA_OPERATION_SUCCESS)
                {
                    if (data.length >= 7)
                    {
                        response.crc = intFromByte(data[3], data[4], data[5], data[6]);
                    }
                }
            }

            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    mCallback.onAccessControlPointReceived(BleServiceALPWFota.this, response, 0);
                }
            });
            executor.shutdown();
        }
    }

    // 0 until the flash content subscription is done, then 1 once the control point subscription is requested
    private int mSubscriptionStep = 0;
    /**
     * Drives the two-step subscription started by linkUp and reports the result of linkUp or
     * unLink; only descriptors of the flash content and control point characteristics are
     * considered.
     */
    public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status)
    {
        if (gatt.equals(mBluetoothGatt) &&
                (descriptor.getCharacteristic().equals(mCharacteristicFlashContent) ||
                        descriptor.getCharacteristic().equals(mCharacteristicControlPoint)))
        {
            // Standard Client Characteristic Configuration descriptor, which holds the notify or
            // indicate setting of a characteristic.
            UUID idDescriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

            // The first descriptor write after linkUp, setFotaModeOn or setFotaModeOff chains the
            // control point subscription whatever its status, so the two subscriptions never
            // overlap.
            if (mSubscriptionStep == 0) {
                GattTools.subscribeToCharacteristic(mBluetoothGatt, mCharacteristicControlPoint, BluetoothGattCharacteristic.PROPERTY_INDICATE);
                // setFotaModeOn and setFotaModeOff reset mSubscriptionStep to 0, restarting this sequence.
                mSubscriptionStep = 1;
                return;
            } else {
                // Both characteristics' configuration descriptors are read back to tell a
                // completed subscription from a completed unsubscription.
                BluetoothGattDescriptor beaconCharacteristicDescriptor =
                        mCharacteristicFlashContent.getDescriptor(idDescriptor);
                BluetoothGattDescriptor buttonPushedCharacteristicDescriptor =
                        mCharacteristicControlPoint.getDescriptor(idDescriptor);

                // Link-up is reported once the second write succeeds and the descriptor values
                // compare equal to the enable constants for notification and indication.
                if (mSubscriptionStep == 1 && status == BluetoothGatt.GATT_SUCCESS &&
                        beaconCharacteristicDescriptor.getValue() == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE &&
                        buttonPushedCharacteristicDescriptor.getValue() == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) {
                    if (mCallback != null) {
                        mCallback.onServiceALPWFotaLinkUp(BleServiceALPWFota.this, 0);
                    }
                } else if (status == BluetoothGatt.GATT_SUCCESS &&
                        beaconCharacteristicDescriptor.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE &&
                        buttonPushedCharacteristicDescriptor.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) {
                    if (mCallback != null) {
                        mCallback.onServiceALPWFotaUnLink(BleServiceALPWFota.this, 0);
                    }
                } else if (status != BluetoothGatt.GATT_SUCCESS) {
                    // Any failed descriptor write in this step is reported as a link-up failure,
                    // including one caused by unLink.
                    if (mCallback != null) {
                        mCallback.onServiceALPWFotaLinkUp(BleServiceALPWFota.this, BluetoothGatt.GATT_FAILURE);
                    }
                }
            }
        }
    }

    /**
     * Both unsubscriptions are requested one after the other, and the outcome comes through
     * onDescriptorWrite as onServiceALPWFotaUnLink.
     */
    @Override
    public void unLink()
    {
        unsubscribeToNotification();
        unsubscribeToIndication();
    }

    /**
     * The delegate must be set first, since every failure path calls it; a true result only means
     * the first subscription was queued.
     */
    public boolean linkUp()
    {
        if (mBluetoothGatt == null)
        {
            Log.d(TAG, "You forget to call the method  bindBleCoreService(...)");
            mCallback.onServiceALPWFotaLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // Fixed identifiers for the service and its characteristics, the same set that isAvailable
        // checks.
        UUID idService = UUID.fromString("00005C01-0000-0041-4C50-574953450000");
        UUID idPacket = UUID.fromString("00005C02-0000-0041-4C50-574953450000");
        UUID idFlashContent = UUID.fromString("00005C04-0000-0041-4C50-574953450000");
        UUID idControlPoint = UUID.fromString("00005C05-0000-0041-4C50-574953450000");
        UUID idFotaMode = UUID.fromString("00005C06-0000-0041-4C50-574953450000");
        UUID idVendorSpecific = UUID.fromString("00005C07-0000-0041-4C50-574953450000");

        mServiceALPWFota = mBluetoothGatt.getService(idService);
        if (mServiceALPWFota == null)
        {
            mCallback.onServiceALPWFotaLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCharacteristicPacket = mServiceALPWFota.getCharacteristic(idPacket);
        if (mCharacteristicPacket == null)
        {
            mCallback.onServiceALPWFotaLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCharacteristicFlashContent = mServiceALPWFota.getCharacteristic(idFlashContent);
        if (mCharacteristicFlashContent == null)
        {
            mCallback.onServiceALPWFotaLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCharacteristicControlPoint = mServiceALPWFota.getCharacteristic(idControlPoint);
        if (mCharacteristicControlPoint == null)
        {
            mCallback.onServiceALPWFotaLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCharacteristicFotaMode = mServiceALPWFota.getCharacteristic(idFotaMode);
        if (mCharacteristicFotaMode == null)
        {
            mCallback.onServiceALPWFotaLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        mCharacteristicVendorSpecific = mServiceALPWFota.getCharacteristic(idVendorSpecific);
        // A missing vendor-specific characteristic does not fail the link; the vendor-specific
        // read and write methods then return false.
        if (mCharacteristicVendorSpecific == null)
        {
            /* not mandatory */
        }

        // Only flash content is subscribed here; the control point follows from onDescriptorWrite.
        mSubscriptionStep = 0;
        // True means the request was queued, and the final result comes through
        // onServiceALPWFotaLinkUp.
        boolean status = GattTools.subscribeToCharacteristic(mBluetoothGatt, mCharacteristicFlashContent, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        if (!status)
        {
            mCallback.onServiceALPWFotaLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        return true;
    }

    /**
     * Requests the indication directly, without touching the mSubscriptionStep sequence counter.
     */
    public boolean subscribeControlPoint() {
        // A failed request is reported through onServiceALPWFotaLinkUp with GATT_FAILURE as well
        // as by the return value.
        boolean status = GattTools.subscribeToCharacteristic(mBluetoothGatt, mCharacteristicControlPoint, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        if (!status)
        {
            mCallback.onServiceALPWFotaLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        return true;
    }

    /**
     * Requests the notification directly, without touching the mSubscriptionStep sequence counter.
     */
    public boolean subscribeFlashContent() {
        // A failed request is reported through onServiceALPWFotaLinkUp with GATT_FAILURE as well
        // as by the return value.
        boolean status = GattTools.subscribeToCharacteristic(mBluetoothGatt, mCharacteristicFlashContent, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        if (!status)
        {
            mCallback.onServiceALPWFotaLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        return true;
    }


    /**
     * Checks the given connection for the service and its mandatory characteristics without
     * storing anything, so it can run before linkUp or setDelegate.
     */
    public boolean isAvailable(BluetoothGatt gatt)
    {
        if (gatt == null) return false;

        UUID idService = UUID.fromString("00005C01-0000-0041-4C50-574953450000");
        UUID idPacket = UUID.fromString("00005C02-0000-0041-4C50-574953450000");
        UUID idFlashContent = UUID.fromString("00005C04-0000-0041-4C50-574953450000");
        UUID idControlPoint = UUID.fromString("00005C05-0000-0041-4C50-574953450000");
        UUID idFotaMode = UUID.fromString("00005C06-0000-0041-4C50-574953450000");
        UUID idVendorSpecific = UUID.fromString("00005C07-0000-0041-4C50-574953450000");

        BluetoothGattService serviceALPWFota = gatt.getService(idService);
        if (serviceALPWFota == null) return false;

        BluetoothGattCharacteristic characteristicPacket = serviceALPWFota.getCharacteristic(idPacket);
        if (characteristicPacket == null) return false;

        BluetoothGattCharacteristic characteristicFlashContent = serviceALPWFota.getCharacteristic(idFlashContent);
        if (characteristicFlashContent == null) return false;

        BluetoothGattCharacteristic characteristicControlPoint = serviceALPWFota.getCharacteristic(idControlPoint);
        if (characteristicControlPoint == null) return false;

        BluetoothGattCharacteristic characteristicFotaMode = serviceALPWFota.getCharacteristic(idFotaMode);
        if (characteristicFotaMode == null) return false;

        BluetoothGattCharacteristic characteristicVendorSpecific = serviceALPWFota.getCharacteristic(idVendorSpecific);
        if (characteristicVendorSpecific == null) {
            /* not mandatory */
        }

        return true;
    }
    /**
     * Replaces any earlier delegate; all later results go only to this one.
     */
    public void setDelegate(BleServiceALPWFotaCallback bleServiceALPWFotaCallback)
    {
        mCallback = bleServiceALPWFotaCallback;
    }

    /**
     * Removes the flash content subscription; the true or false result only tells whether the
     * request was issued.
     */
    private boolean unsubscribeToNotification()
    {
        boolean status = GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mCharacteristicFlashContent);
        if (status) return true;
        else return false;
    }

    /**
     * Removes the control point subscription; completion is reported through onDescriptorWrite.
     */
    private boolean unsubscribeToIndication()
    {
        boolean status = GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mCharacteristicControlPoint);
        if (status) return true;
        else return false;
    }

    /**
     * The read result arrives through onCharacteristicRead as onReadVendorSpecificComplete.
     */
    public boolean getVendorSpecificData()
    {
        if (mCharacteristicVendorSpecific == null) return false;
        return (mBluetoothGatt.readCharacteristic(mCharacteristicVendorSpecific));
    }

    /**
     * Accepts 1 to 21 bytes and returns false otherwise; data must not be null, because its length
     * is read first.
     */
    public boolean setVendorSpecificData(byte[] data)
    {
        if (data.length > 21 || data.length == 0) return false;

        // The bytes are copied, so changes to the caller's array after this call do not alter the
        // queued value.
        byte[] value = new byte[data.length];
        for (int i = 0; i < value.length; i++) value[i] = data[i];

        if (mCharacteristicVendorSpecific == null) return false;

        mCharacteristicVendorSpecific.setValue(value);
        mCharacteristicVendorSpecific.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        // The default write type asks for a response, so completion comes through
        // onWriteVendorSpecificComplete.
        return (mBluetoothGatt.writeCharacteristic(mCharacteristicVendorSpecific));
    }

    /**
     * Needs a successful linkUp first; the mode byte comes back through onFotaModeResponse.
     */
    public boolean getFotaMode()
    {
        return (mBluetoothGatt.readCharacteristic(mCharacteristicFotaMode));
    }

    /**
     * Frames one packet as the 4-byte little-endian line address followed by the data, so address
     * 0x1000 and 16 data bytes give a 20-byte value starting 0x00, 0x10, 0x00, 0x00.
     */
    public boolean sendPacket(FOTAPacket packet)
    {
        byte[] address = toBytes(packet.lineAddress);

        byte[] data = new byte[4+packet.data.length];
        for (int i = 0; i < 4; i++) data[i] = address[i];
        for (int i = 0; i < packet.data.length; i++) data[4+i] = packet.data[i];

        mCharacteristicPacket.setValue(data);
        mCharacteristicPacket.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        // A false result means the write was not queued; completion otherwise arrives as
        // onSendPacketComplete.
        return (mBluetoothGatt.writeCharacteristic(mCharacteristicPacket));
    }

    // Little-endian conversion of an int into four bytes
    private byte[] toBytes(int i)
    {
        byte[] result = new byte[4];

        // Example: 0x12345678 becomes 0x78, 0x56, 0x34, 0x12, the same order that intFromByte
        // reads back.
        result[3] = (byte) (i >> 24);
        result[2] = (byte) (i >> 16);
        result[1] = (byte) (i >> 8);
        result[0] = (byte) (i);

        return result;
    }

    /**
     * Writes the single mode-off byte to the control point; resetting the step makes the next
     * descriptor write re-run the control point subscription.
     */
    public boolean setFotaModeOff()
    {
        mSubscriptionStep = 0;
        byte value = FOTA_MODE_OFF;
        byte[] data = new byte[1];
        data[0] = value;
        mCharacteristicControlPoint.setValue(data);
        mCharacteristicControlPoint.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        return (mBluetoothGatt.writeCharacteristic(mCharacteristicControlPoint));
    }

    /**
     * Builds a 9-byte command of the mode-on byte, 0, 0x9A and six random bytes, and returns the
     * 8-byte salt made of 0, 0x9A and those same six bytes.
     */
    public byte[] setFotaModeOn()
    {
        mSubscriptionStep = 0;
        int length = 3+6;
        byte[] data = new byte[length];

        int lengthSalt = 2+6;
        byte[] salt = new byte[lengthSalt];

        // The six bytes are the first six characters of a random UUID's text form, which are hex
        // digits, so each is an ASCII digit or lowercase letter.
        UUID uuid = UUID.randomUUID();
        String string = uuid.toString();

        byte[] rand = string.getBytes();

        salt[0] = 0;
        salt[1] = (byte)0x9A;

        byte value = FOTA_MODE_ON;
        data[0] = value;
        data[1] = 0;
        data[2] = (byte)0x9A;
        for (int i = 0; i < 6; i++)
        {
            data[3+i] = rand[i];
            salt[2+i] = data[3+i];
        }

        mCharacteristicControlPoint.setValue(data);
        mCharacteristicControlPoint.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        // The salt is returned only when the write was queued; null means nothing was sent.
        if (mBluetoothGatt.writeCharacteristic(mCharacteristicControlPoint)) return salt;
        else return null;
    }

    /**
     * Sends the single program operation byte; the device's answer arrives as a control point
     * indication.
     */
    public boolean startProgram()
    {
        byte value = FOTA_FLASH_PROGRAMM;
        byte[] data = new byte[1];
        data[0] = value;

        mCharacteristicControlPoint.setValue(data);
        mCharacteristicControlPoint.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        return (mBluetoothGatt.writeCharacteristic(mCharacteristicControlPoint));
    }

    /**
     * Sends the single flash content operation byte to the control point.
     */
    public boolean startFlashContentProcedure()
    {
        byte value = FOTA_FLASH_CONTENT;
        byte[] data = new byte[1];
        data[0] = value;

        mCharacteristicControlPoint.setValue(data);
        mCharacteristicControlPoint.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        return (mBluetoothGatt.writeCharacteristic(mCharacteristicControlPoint));
    }

    /**
     * Frame is the operation byte followed by start and end addresses, each little-endian; start
     * 0x1000 and end 0x1FFF give 5, 0x00, 0x10, 0x00, 0x00, 0xFF, 0x1F, 0x00, 0x00.
     */
    public boolean startVerify(int startAddress, int endAddress)
    {
        int length = 1+4+4;
        byte[] data = new byte[length];

        byte[] startAddr = toBytes(startAddress);
        byte[] endAddr = toBytes(endAddress);

        // Verify
        data[0] = FOTA_FLASH_VERIFY;

        // Start address
        data[1] = startAddr[0];
        data[2] = startAddr[1];
        data[3] = startAddr[2];
        data[4] = startAddr[3];

        // End address
        data[5] = endAddr[0];
        data[6] = endAddr[1];
        data[7] = endAddr[2];
        data[8] = endAddr[3];

        mCharacteristicControlPoint.setValue(data);
        mCharacteristicControlPoint.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        return (mBluetoothGatt.writeCharacteristic(mCharacteristicControlPoint));
    }

    /**
     * Same 9-byte layout as startVerify with the CRC operation; a successful reply carries a
     * 4-byte little-endian CRC parsed into FOTAResponse.crc.
     */
    public boolean startCRCRequest(int startAddress, int endAddress)
    {
        int length = 1+4+4;
        byte[] data = new byte[length];

        byte[] startAddr = toBytes(startAddress);
        byte[] endAddr = toBytes(endAddress);

        // CRC request
        data[0] = FOTA_FLASH_CRC;

        // Start address
        data[1] = startAddr[0];
        data[2] = startAddr[1];
        data[3] = startAddr[2];
        data[4] = startAddr[3];

        // End address
        data[5] = endAddr[0];
        data[6] = endAddr[1];
        data[7] = endAddr[2];
        data[8] = endAddr[3];

        mCharacteristicControlPoint.setValue(data);
        mCharacteristicControlPoint.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        return (mBluetoothGatt.writeCharacteristic(mCharacteristicControlPoint));
    }

    /**
     * Same 9-byte layout as startVerify with the erase operation; the frame is logged before it is
     * written.
     */
    public boolean startErase(int startAddress, int endAddress)
    {
        int length = 1+4+4;
        byte[] data = new byte[length];

        byte[] startAddr = toBytes(startAddress);
        byte[] endAddr = toBytes(endAddress);

        Log.i(TAG, "LIB startErase start addr: "+startAddress+" end addr: "+endAddress);

        // Erase
        data[0] = FOTA_FLASH_ERASE;

        // Start address
        data[1] = startAddr[0];
        data[2] = startAddr[1];
        data[3] = startAddr[2];
        data[4] = startAddr[3];

        // End address
        data[5] = endAddr[0];
        data[6] = endAddr[1];
        data[7] = endAddr[2];
        data[8] = endAddr[3];

        Log.i(TAG, "LIB startErase procedure: "+Arrays.toString(data));

        mCharacteristicControlPoint.setValue(data);
        mCharacteristicControlPoint.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        return (mBluetoothGatt.writeCharacteristic(mCharacteristicControlPoint));
    }

    /**
     * Inner class, so instances belong to a service object; sector2 is null unless the
     * notification carried exactly two sector records.
     */
    public class FOTAFlashContent
    {
        public FOTAFlashSector sector1;
        public FOTAFlashSector sector2;
    }

    /**
     * checksum is set only for a successful verify reply of at least 4 bytes, and crc only for a
     * successful CRC reply of at least 7 bytes; otherwise both stay 0.
     */
    public class FOTAResponse
    {
        public byte operation;
        public byte status;
        public byte checksum;
        public int crc;
    }

    /**
     * Fixed display name for this profile, final so subclasses cannot change it.
     */
    @Override
    public final String getName() {
        return "ALPW FOTA Service";
    }
}
