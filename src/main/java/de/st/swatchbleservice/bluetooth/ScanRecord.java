package de.st.swatchbleservice.bluetooth;

import android.os.ParcelUuid;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The service data of a raw advertisement record. The record is a chain of AD structures: a length
 * byte, a type byte and length-1 data bytes; a zero length ends it. Service data structures (types
 * 0x16, 0x20 and 0x21) start with a 16, 32 or 128 bit service UUID, little-endian, followed by the
 * data.
 */
public final class ScanRecord {

    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    private final Map<ParcelUuid, byte[]> mServiceData;

    private ScanRecord(Map<ParcelUuid, byte[]> serviceData) {
        mServiceData = serviceData;
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        return mServiceData;
    }

    /**
     * Throws IllegalArgumentException when a structure runs past the end of the record.
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        Map<ParcelUuid, byte[]> serviceData = new HashMap<>();
        int pos = 0;

        while (pos < scanRecord.length) {
            int length = scanRecord[pos] & 0xFF;
            if (length == 0) {
                break;
            }
            if (pos + length >= scanRecord.length) {
                throw new IllegalArgumentException("AD structure at " + pos + " runs past the record");
            }

            int type = scanRecord[pos + 1] & 0xFF;
            int uuidLength = type == 0x16 ? 2 : type == 0x20 ? 4 : type == 0x21 ? 16 : 0;
            if (uuidLength > 0 && length - 1 >= uuidLength) {
                int dataStart = pos + 2;
                ParcelUuid uuid = parseUuid(Arrays.copyOfRange(scanRecord, dataStart, dataStart + uuidLength));
                serviceData.put(uuid, Arrays.copyOfRange(scanRecord, dataStart + uuidLength, pos + 1 + length));
            }
            pos += length + 1;
        }
        return new ScanRecord(serviceData);
    }

    private static ParcelUuid parseUuid(byte[] littleEndian) {
        if (littleEndian.length == 16) {
            long lsb = 0;
            long msb = 0;
            for (int i = 7; i >= 0; i--) {
                lsb = (lsb << 8) | (littleEndian[i] & 0xFF);
                msb = (msb << 8) | (littleEndian[i + 8] & 0xFF);
            }
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long shortUuid = 0;
        for (int i = littleEndian.length - 1; i >= 0; i--) {
            shortUuid = (shortUuid << 8) | (littleEndian[i] & 0xFF);
        }
        return ParcelUuid.fromString(String.format("%08x", shortUuid) + BASE_UUID_SUFFIX);
    }
}
