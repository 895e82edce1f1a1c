/*
 * Pulls fields out of a raw BLE advertising payload, which is a run of AD structures, each a
 * length byte, a type byte, then length-1 data bytes. The static helpers walk that chain one
 * structure at a time and return the data of the first structure whose type matches: shortened
 * name, complete name or manufacturer data. The two instance overloads return 16-bit service data,
 * one through the platform's parsed ScanRecord and one by scanning raw bytes.
 */
package com.dorviria.dorviria_ble_sdk_core;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.ParcelUuid;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class BleAdvertisementDataParser {

    /**
     * Returns the first Shortened Local Name (type 0x08) as a String decoded with the platform
     * default charset, or null if there is none; pos always points at a type byte, so that
     * structure's length sits at pos-1, e.g. record {3, 0x08, 'A', 'B', ...} gives len 3, two data
     * bytes and "AB".
     */
    private static String getShortName(byte[] scanRecord) {

        byte readLen = scanRecord[0];
        int pos = 1;
        String retStr = null;

        while (pos < scanRecord.length) {

            int len = scanRecord[pos - 1] & 0xFF;
            // A zero length marks the end of significant data, and a length running past the array
            // stops the walk instead of reading out of bounds.
            if (len == 0 || pos + len > scanRecord.length) {
                break;
            }

            if (scanRecord[pos] == (byte) 0x08) {
                byte[] cutData = new byte[len - 1];
                for (int i = 0; i < cutData.length; i++) {
                    cutData[i] = scanRecord[pos + 1 + i];
                }
                retStr = new String(cutData);
                break;
            } else {
                // Jump to the type byte of the next AD structure
                pos += len + 1;
            }
        }
        return retStr;
    }

    private static String getCompleteName(byte[] scanRecord) {

        byte readLen = scanRecord[0];
        int pos = 1;
        String retStr = null;

        while (pos < scanRecord.length) {

            int len = scanRecord[pos - 1] & 0xFF;
            if (len == 0 || pos + len > scanRecord.length) {
                break;
            }

            if (scanRecord[pos] == (byte) 0x09) {
                byte[] cutData = new byte[len - 1];
                for (int i = 0; i < cutData.length; i++) {
                    cutData[i] = scanRecord[pos + 1 + i];
                }
                retStr = new String(cutData);
                break;
            } else {
                // Jump to the type byte of the next AD structure
                pos += len + 1;
            }
        }
        return retStr;
    }

    /**
     * Prefers the shortened name and only when none is present makes a second pass for the
     * Complete Local Name (type 0x09); null when neither exists.
     */
    public static String getRemoteLocalName(byte[] scanRecord) {

        String retStr = BleAdvertisementDataParser.getShortName(scanRecord);
        if (retStr == null) {
            retStr = BleAdvertisementDataParser.getCompleteName(scanRecord);
        }
        return retStr;
    }

    /**
     * Returns the data of the first Manufacturer Specific Data structure (type 0xFF) without its
     * type byte, so it begins with the two-byte company identifier; null if absent.
     */
    public static byte[] getManufacturerSpecificData(byte[] scanRecord) {

        byte readLen = scanRecord[0];
        int pos = 1;

        while (pos < scanRecord.length) {

            int len = scanRecord[pos - 1] & 0xFF;
            if (len == 0 || pos + len > scanRecord.length) {
                break;
            }

            if (scanRecord[pos] == (byte) 0xFF) {
                byte[] cutData = new byte[len - 1];
                for (int i = 0; i < cutData.length; i++) {
                    cutData[i] = scanRecord[pos + 1 + i];
                }
                return cutData;
            } else {
                // Jump to the type byte of the next AD structure
                pos += len + 1;
            }
        }
        return null;
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public byte[] retrieveServiceAdvertisedData(@NonNull String serviceUuid, @NonNull ScanResult scanResult) {
        try {
            ParcelUuid serviceParcelUuid = new ParcelUuid(UUID.fromString(serviceUuid));
            Map<ParcelUuid, byte[]> datas = scanResult.getScanRecord().getServiceData();
            if (datas.containsKey(serviceParcelUuid)) {
                return datas.get(serviceParcelUuid);
            }
        } catch(NullPointerException ignore) { ignore.printStackTrace(); }
        return null;
    }

    @Nullable
    public byte[] retrieveServiceAdvertisedData(@NonNull String uuid, @NonNull byte[] scanRecord) {
        try {
            // Parses the hex string into a 16-bit UUID in big-endian order, e.g. "180F" gives
            // {0x18, 0x0F}; advertisements store it little-endian, hence the swapped comparison
            // below.
            byte[] serviceUuid = ByteBuffer.allocate(2).putShort((short) Integer.parseInt(uuid, 16)).array();

            // Scans every offset rather than walking structures, looking for length 0x0A and type
            // 0x16 (Service Data, 16-bit UUID) followed by the UUID; a length of 10 covers the
            // type byte, two UUID bytes and 7 data bytes.
            for (int i = 0; i + 3 < scanRecord.length; i++) {
                if (scanRecord[i] == (byte) 0x0A
                        && scanRecord[i + 1] == (byte) 0x16
                        && scanRecord[i + 2] == serviceUuid[1]
                        && scanRecord[i + 3] == serviceUuid[0]) {
                    i += 4;
                    // Skips the length, type and UUID bytes and returns exactly the 7 data bytes;
                    // Arrays.copyOfRange zero-fills any part lying past the end of scanRecord.
                    return Arrays.copyOfRange(scanRecord, i, i + 7);
                }
            }

        } catch (NullPointerException ignore) { ignore.printStackTrace(); }
        return null;
    }
}
