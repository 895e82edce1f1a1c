/*
 * Static helpers used for both watch models: they classify a scanned device from its advertisement
 * bytes, pull the service device information out of a scan record, turn a zero-padded byte field
 * into a name, and map ringtone and date values. The nested enums list the settings choices whose
 * ordinals other helpers return.
 */
package de.st.swatchbleservice.util;

import android.os.ParcelUuid;

import com.dorviria.dorviria_ble_sdk_core.BleAdvertisementDataParser;

import de.st.swatchbleservice.bluetooth.ScanRecord;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.ServiceDeviceInformation;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class WatchHelper {


    public static final int VOLLEY_GAME_INDEX = 0;
    public static final int VOLLEY_FAN_INDEX = 1;

    public static final int VALUES_PER_TIMESLOT = 8;
    public static final int MINUTES_PER_TIMESLOT = 5;

    public static final float VOLLEY_RECORDS_PER_REQUEST = 5f;

    public static final int MAX_NAME_LENGTH_ZERO_ONE = 14;
    public static final int MAX_NAME_LENGTH_ZERO_TWO = 16;

    public static final int MAX_FAN_GAME_HEATS = 36;

    public static final int GENDER_MAN = 0;
    public static final int GENDER_WOMAN = 1;

    public static final int HIT_TYPE_ATTAC = 0;
    public static final int HIT_TYPE_LOW_HIT = 1;
    public static final int HIT_TYPE_HIGH = 2;
    public static final int HIT_TYPE_TEAM = 3;

    public enum Ringtone {
        RINGTONE_0,
        RINGTONE_1,
        RINGTONE_2,
        RINGTONE_3;

        /**
         * Returns the constant names in declaration order, RINGTONE_0 to RINGTONE_3, so each array
         * index equals the ordinal.
         */
        public static String[] getStringArray() {
            String[] array = new String[values().length];

            for (int i = 0; i < array.length; i++) {
                array[i] = values()[i].toString();
            }

            return array;
        }
    }

    public enum DistanceFormat {
        KM, MILES
    }

    public enum LocationFormat {
        EU, US
    }

    public enum TimeFormat {
        TIME_24(String.valueOf(24)), TIME_12(String.valueOf(12));

        private String displayName;

        private TimeFormat(String displayName) {
            this.displayName = displayName;
        }

        public String getName() {
            return displayName;
        }
    }

    @DebugLog
    public static BleDeviceWrapper.WatchType getWatchType(byte[] scanRecord) {
        BleDeviceWrapper.WatchType type = BleDeviceWrapper.WatchType.UNKNOWN;
        if (scanRecord != null) {

            BleAdvertisementDataParser parser = new BleAdvertisementDataParser();
            // The model comes from the third byte of the service data advertised for the 16-bit
            // UUID 180A: 0x01 gives ONE, 0x02 gives TWO, and a null record, absent or shorter
            // data, or any other byte leaves UNKNOWN.
            byte[] dataToken = parser.retrieveServiceAdvertisedData("180A", scanRecord);

            if (dataToken != null && dataToken.length > 2) {
                if (dataToken[2] == 0x01) {
                    type = BleDeviceWrapper.WatchType.ONE;
                } else if (dataToken[2] == 0x02) {
                    type = BleDeviceWrapper.WatchType.TWO;
                }
            }
        }
        return type;
    }

    @DebugLog
    public static ServiceDeviceInformation getServiceDeviceInfo(byte[] scanrecord) {

        try {
            // Any failure while parsing or looking up is logged and turned into the empty result
            // below instead of propagating.
            ScanRecord record = ScanRecord.parseFromBytes(scanrecord);
            Set<Map.Entry<ParcelUuid, byte[]>> entrySet = record.getServiceData().entrySet();

            for (Map.Entry<ParcelUuid, byte[]> entry : entrySet) {
                ParcelUuid key = entry.getKey();

                // Only the first service-data entry whose UUID equals Constants.SERVICE_UUID is
                // used; its raw bytes go to ServiceDeviceInformation.
                if (key.getUuid().compareTo(Constants.SERVICE_UUID) == 0) {
                    return new ServiceDeviceInformation(entry.getValue());
                }
            }
        } catch (Exception e) {
            Timber.e(e, "error");
        }

        return ServiceDeviceInformation.empty();
    }

    // Strips trailing zero bytes before building the name
    public static String deviceNameFromByteArray(byte[] bytes) {
        boolean foundData = false;
        List<Byte> list = new ArrayList<>();
        // Walking backwards, bytes are kept from the last non-zero one onward, so only trailing
        // zeros drop: A, zero, B, zero, zero keeps the inner zero and becomes three bytes, while
        // an all-zero or empty array gives an empty string.
        for (int i = bytes.length - 1; i >= 0; i--) {
            if (bytes[i] != 0) foundData = true;
            if (foundData) {
                list.add(0, bytes[i]);
            }
        }

        byte[] nameArray = new byte[list.size()];

        for (int i = 0; i < list.size(); i++) {
            nameArray[i] = list.get(i);
        }

        // Decodes with the platform default charset.
        return new String(nameArray);
    }

    /**
     * Puts the ringtone index in the second byte, index times 256: 1 gives 0x0100, 3 gives 0x0300,
     * and 0 or any unknown index gives 0; alarmRingtoneFromTimeSettings reads the same bits back.
     */
    public static int ringtoneAsInt(int selectedRingtone) {
        int ringtoneInt;
        switch (selectedRingtone) {
            case 1:
                ringtoneInt = 256;
                break;
            case 2:
                ringtoneInt = 512;
                break;
            case 3:
                ringtoneInt = 768;
                break;
            default:
                ringtoneInt = 0;
                break;
        }
        return ringtoneInt;
    }

    /**
     * Only rejects zero fields and checks no ranges, so day 31, month 2, year 2020 passes.
     */
    public static boolean validDate(int dayOfMonth, int month, int year) {
        return dayOfMonth != 0 && month != 0 && year != 0;
    }
}
