/*
 * Talks to one Bluetooth LE GATT service on a watch. It finds the service and its twelve
 * characteristics, subscribes to their updates, packs outgoing values into little-endian byte
 * arrays, and unpacks reads and device pushes into SWATCHFitnessTypes objects that go to a single
 * listener. The caller sets the delegate and then calls linkUp once service discovery is done.
 * linkUp stores the characteristic handles and starts the indication subscriptions;
 * onDescriptorWrite finishes them, tracking progress in mSubscriptionStep, and reports
 * onServiceLinkUp. After that, get* methods trigger reads that come back through
 * onCharacteristicRead, set* methods start writes whose completion comes through
 * onCharacteristicWrite, and pushed values arrive through onCharacteristicChanged. Each of the
 * four GATT callbacks ignores events from any BluetoothGatt other than the inherited
 * mBluetoothGatt.
 */
package de.st.swatchbleservice.dorviria.S38;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;
import com.dorviria.dorviria_ble_sdk_core.GattTools;

import java.util.UUID;

/**
 * The four on* methods have the same signatures as the Android BluetoothGattCallback methods. They
 * act only when called with the BluetoothGatt object held in mBluetoothGatt, which comes from
 * GattProfile.
 */
public class SWATCHFitnessServiceClient extends GattProfile {


    private static final String TAG = "SWATCHFitnessServiceClient";

    /**
     * Every status passed here is a BluetoothGatt status code. The onRead* methods fire both for
     * explicit reads and for values the device pushes. The two onReadPedometerSteps overloads are
     * chosen by the first byte of the steps record. onServiceLinkUp reports both success and
     * failure of linking. onServiceUnlink fires only once all four indication descriptors read as
     * disabled.
     */
    public interface SWATCHFitnessClientCallback {

        /*
        * onServiceLinkUp
        */
        void onServiceLinkUp(SWATCHFitnessServiceClient client, int status);

        /*
        * onServiceUnlink
        */
        void onServiceUnlink(SWATCHFitnessServiceClient client, int status);

        /*
        * onWriteDate
        */
        void onWriteDate(SWATCHFitnessServiceClient client, int status);

        /*
        * onReadDate
        */
        void onReadDate(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessDateType value, int status);

        /*
        * onWriteTimeA
        */
        void onWriteTimeA(SWATCHFitnessServiceClient client, int status);

        /*
        * onReadTimeA
        */
        void onReadTimeA(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessTimeType value, int status);

        /*
        * onWriteTimeB
        */
        void onWriteTimeB(SWATCHFitnessServiceClient client, int status);

        /*
        * onReadTimeB
        */
        void onReadTimeB(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessTimeType value, int status);

        /*
        * onWriteAlarm
        */
        void onWriteAlarm(SWATCHFitnessServiceClient client, int status);

        /*
        * onReadAlarm
        */
        void onReadAlarm(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessAlarmType value, int status);

        /*
        * onWriteSettings
        */
        void onWriteSettings(SWATCHFitnessServiceClient client, int status);

        /*
        * onReadSettings
        */
        void onReadSettings(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessSettingsType value, int status);

        /*
        * onWritePedometerSettings
        */
        void onWritePedometerSettings(SWATCHFitnessServiceClient client, int status);

        /*
        * onReadPedometerSettings
        */
        void onReadPedometerSettings(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessPedometerSettingsType value, int status);

        /*
        * onWriteVolleyConfiguration
        */
        void onWriteVolleyConfiguration(SWATCHFitnessServiceClient client, int status);

        /*
        * onReadVolleyConfiguration
        */
        void onReadVolleyConfiguration(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessVolleyConfigType value, int status);

        /*
        * onWriteReadIndexControlPoint
        */
        void onWriteReadIndexControlPoint(SWATCHFitnessServiceClient client, int status);

        /*
        * onReadReadIndexControlPoint
        */
        void onReadReadIndexControlPoint(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.ReadIndexControlPointResponse value, int status);

        /*
        * onReadPedometerSteps
        */
        void onReadPedometerSteps(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessPedometerStepsDayType value, int status);

        /*
        * onReadPedometerSteps
        */
        void onReadPedometerSteps(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessPedometerStepsHourType value, int status);

        /*
        * onReadVolleyMovementFan
        */
        void onReadVolleyMovementFan(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessVolleyMovementFanType value, int status);

        /*
        * onReadVolleyTimeStampRecord
        */
        void onReadVolleyTimeStampRecord(SWATCHFitnessServiceClient client, SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType value, int status);

        /*
        * onWriteFOTASecurityCode
        */
        void onWriteFOTASecurityCode(SWATCHFitnessServiceClient client, int status);

    }

    /**
     * This field is public and is also set by setDelegate. While it is null, read, changed and
     * write events are dropped, and linkUp returns false without calling anything back.
     */
    public SWATCHFitnessClientCallback mCallback;

    /**
     * The service id and the twelve characteristic ids. linkUp parses them into UUID objects on
     * each call. The characteristic ids differ from the service id and from each other only in the
     * last two hex digits of the first group.
     */
    private final static String SWATCH_FITNESS_SERVICE_UUID_STRING              = "00005D00-0000-0053-5741-544800000000";
    private final static String DATE_UUID_STRING                                = "00005D01-0000-0053-5741-544800000000";
    private final static String TIMEA_UUID_STRING                               = "00005D02-0000-0053-5741-544800000000";
    private final static String TIMEB_UUID_STRING                               = "00005D03-0000-0053-5741-544800000000";
    private final static String ALARM_UUID_STRING                               = "00005D04-0000-0053-5741-544800000000";
    private final static String SETTINGS_UUID_STRING                            = "00005D05-0000-0053-5741-544800000000";
    private final static String PEDOMETERSETTINGS_UUID_STRING                   = "00005D06-0000-0053-5741-544800000000";
    private final static String VOLLEYCONFIGURATION_UUID_STRING                 = "00005D07-0000-0053-5741-544800000000";
    private final static String READINDEX_CONTROLPOINT_UUID_STRING              = "00005D08-0000-0053-5741-544800000000";
    private final static String VOLLEYMOVEMENTFAN_UUID_STRING                   = "00005D09-0000-0053-5741-544800000000";
    private final static String PEDOMETERSTEPS_UUID_STRING                      = "00005D0A-0000-0053-5741-544800000000";
    private final static String VOLLEYTIMESTAMPRECORD_UUID_STRING               = "00005D0B-0000-0053-5741-544800000000";
    private final static String FOTASECURITYCODE_UUID_STRING                    = "00005D0C-0000-0053-5741-544800000000";
    /**
     * Tracks how far the indication subscription chain in onDescriptorWrite has got. linkUp sets
     * it to 0 when it sends the first request, and it becomes 1, 2 and 3 as each later
     * subscription is sent. At 3, every further qualifying descriptor write is checked for the
     * final linked or unlinked state. unLink does not reset it, so descriptor callbacks caused by
     * unsubscribing reach that checking branch.
     */
    private int mSubscriptionStep = 0;
    /**
     * Looked up by linkUp from mBluetoothGatt; it stays null until a linkUp call finds the
     * service.
     */
    private BluetoothGattService mSWATCHFitnessService = null;
    /**
     * Handles stored by linkUp. The callbacks decide which characteristic an event belongs to by
     * calling equals against these fields. The set* methods use them without null checks, so they
     * need a successful linkUp first.
     */
    private BluetoothGattCharacteristic mDateCharacteristic = null;
    private BluetoothGattCharacteristic mTimeACharacteristic = null;
    private BluetoothGattCharacteristic mTimeBCharacteristic = null;
    private BluetoothGattCharacteristic mAlarmCharacteristic = null;
    private BluetoothGattCharacteristic mSettingsCharacteristic = null;
    private BluetoothGattCharacteristic mPedometerSettingsCharacteristic = null;
    private BluetoothGattCharacteristic mVolleyConfigurationCharacteristic = null;
    private BluetoothGattCharacteristic mReadIndexControlPointCharacteristic = null;
    private BluetoothGattCharacteristic mPedometerStepsCharacteristic = null;
    private BluetoothGattCharacteristic mVolleyMovementFanCharacteristic = null;
    private BluetoothGattCharacteristic mVolleyTimeStampRecordCharacteristic = null;
    private BluetoothGattCharacteristic mFOTASecurityCodeCharacteristic = null;



    /**
     * Decodes a finished read into a typed value and calls the matching onRead* method. Each
     * branch compares the characteristic with one stored handle and reads fixed offsets from
     * getValue(). Only the control point branch passes on the status argument; every other branch
     * reports GATT_SUCCESS. Reads of the pedometer steps, volley fan, timestamp record or FOTA
     * characteristics lead to no callback here.
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // are we concerned?
        if (!gatt.equals(mBluetoothGatt) || (mCallback == null)) return;

        // get the value
        byte[] byteValue = characteristic.getValue();

        if (characteristic.equals(mDateCharacteristic)) {
            SWATCHFitnessTypes.FitnessDateType value = new SWATCHFitnessTypes.FitnessDateType();
             // Weekday, day and month are copied as signed bytes, so a stored value above 127
             // would come out negative; only the year is masked.
             value.weekday = byteValue[0];
             value.day = byteValue[1];
             value.month = byteValue[2];
             // The year is 16-bit little-endian. Bytes 0x34 and 0x12 give 0x34 + (0x12 << 8) =
             // 0x1234 = 4660. The & 0xff masks stop the low byte from sign-extending into the sum.
             value.year = (short) ((byteValue[3] &0xff) + (((byteValue[4] & 0xff)<<8)));
            mCallback.onReadDate(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mTimeACharacteristic)) {
            SWATCHFitnessTypes.FitnessTimeType value = new SWATCHFitnessTypes.FitnessTimeType();
            // Three bytes in this order: hours, minutes, seconds. This is the same layout setTimeA
            // writes.
            value.hours = byteValue[0];
            value.minutes = byteValue[1];
            value.seconds= byteValue[2];
            mCallback.onReadTimeA(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mTimeBCharacteristic)) {
            SWATCHFitnessTypes.FitnessTimeType value = new SWATCHFitnessTypes.FitnessTimeType();
            // Time B uses the same three-byte layout as time A but comes from its own
            // characteristic and goes to onReadTimeB.
            value.hours = byteValue[0];
            value.minutes = byteValue[1];
            value.seconds= byteValue[2];
            mCallback.onReadTimeB(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mAlarmCharacteristic)) {
            SWATCHFitnessTypes.FitnessAlarmType value = new SWATCHFitnessTypes.FitnessAlarmType();
            // Hours, minutes and a flags byte, mirroring what setAlarm writes; all three are kept
            // signed.
            value.hours = byteValue[0];
            value.minutes = byteValue[1];
            value.flags= byteValue[2];
            mCallback.onReadAlarm(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mSettingsCharacteristic)) {
            SWATCHFitnessTypes.FitnessSettingsType value = new SWATCHFitnessTypes.FitnessSettingsType();
            // The settings record is 20 bytes. Byte 0 holds the flags, bytes 1 to 14 hold the
            // name, and bytes 15 to 19 hold five single-byte fields. setSettings writes the same
            // layout. The name bytes are copied raw, with no character decoding, so watchName must
            // hold at least 14 entries.
            value.flagsSettings = (byteValue[0] &0xff);
            for (int i=0; i<14;i++) value.watchName[i] = byteValue[i+1];
            value.stackHWVersion = (byteValue[15] &0xff);
            value.versionIC0 = (byteValue[16]&0xff);
            value.versionIC1 = (byteValue[17]&0xff);
            value.timerRingtone = (byteValue[18]&0xff);
            value.flagsMenuConfig = (byteValue[19]&0xff);
            mCallback.onReadSettings(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mPedometerSettingsCharacteristic)) {
            SWATCHFitnessTypes.FitnessPedometerSettingsType value = new SWATCHFitnessTypes.FitnessPedometerSettingsType();
            // Five unsigned single-byte fields come first. goalStep is a 16-bit little-endian
            // value in bytes 5 and 6; for example, 0x10 and 0x27 give 10000.
            value.defaultStride = (byteValue[0] &0xff);
            value.height = (byteValue[1]&0xff);
            value.weight = (byteValue[2]&0xff);
            value.gender = (byteValue[3]&0xff);
            value.age = (byteValue[4]&0xff);
            value.goalStep = (int) ((byteValue[5]&0xff) + (((byteValue[6] & 0xff)<<8)));
            mCallback.onReadPedometerSettings(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mVolleyConfigurationCharacteristic)) {
            SWATCHFitnessTypes.FitnessVolleyConfigType value = new SWATCHFitnessTypes.FitnessVolleyConfigType();
            // The volley configuration is a single flags byte, kept signed.
            value.flags = byteValue[0];
            mCallback.onReadVolleyConfiguration(this, value, BluetoothGatt.GATT_SUCCESS);
        }


        if (characteristic.equals(mReadIndexControlPointCharacteristic)) {
            SWATCHFitnessTypes.ReadIndexControlPointResponse value = new SWATCHFitnessTypes.ReadIndexControlPointResponse();

            // verify type
            if (byteValue[0] == 0x10) {

                // Byte 2 carries the status and byte 1 echoes the request opcode that was written.
                value.status=byteValue[2];
                // Only opcodes 0x1 and 0x2 are recognised, matching the two
                // startControlPointPedometerIndex overloads that take arguments. Anything else,
                // including 0x3 from the overload without arguments, is reported as -1.
                switch (byteValue[1]) {
                    case 0x1: value.request=0x1; break;
                    case 0x2: value.request=0x2; break;
                    default: value.request=-1; break;
                }

                // Unlike every other branch, this one passes on the status the read itself came
                // with.
                mCallback.onReadReadIndexControlPoint(this, value, status);
            }

        }



    }

    /**
     * Decodes values the device pushes. The first seven branches repeat the onCharacteristicRead
     * decoding and call the same onRead* methods with GATT_SUCCESS, so a listener cannot tell a
     * push from a read. The timestamp record, pedometer steps and volley fan branches are handled
     * only here. The control point is not decoded on this path.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        // are we concerned?
        if (!gatt.equals(mBluetoothGatt) || (mCallback == null)) return;
        // As with reads, no length is checked; each branch assumes the full layout is present.
        byte[] byteValue = characteristic.getValue();

        if (characteristic.equals(mDateCharacteristic)) {
            SWATCHFitnessTypes.FitnessDateType value = new SWATCHFitnessTypes.FitnessDateType();
            value.weekday = byteValue[0];
            value.day = byteValue[1];
            value.month = byteValue[2];
            value.year = (short) ((byteValue[3] &0xff) + (((byteValue[4] & 0xff)<<8)));
            mCallback.onReadDate(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mTimeACharacteristic)) {
            SWATCHFitnessTypes.FitnessTimeType value = new SWATCHFitnessTypes.FitnessTimeType();
            value.hours = byteValue[0];
            value.minutes = byteValue[1];
            value.seconds= byteValue[2];
            mCallback.onReadTimeA(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mTimeBCharacteristic)) {
            SWATCHFitnessTypes.FitnessTimeType value = new SWATCHFitnessTypes.FitnessTimeType();
            value.hours = byteValue[0];
            value.minutes = byteValue[1];
            value.seconds= byteValue[2];
            mCallback.onReadTimeB(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mAlarmCharacteristic)) {
            SWATCHFitnessTypes.FitnessAlarmType value = new SWATCHFitnessTypes.FitnessAlarmType();
            value.hours = byteValue[0];
            value.minutes = byteValue[1];
            value.flags= byteValue[2];
            mCallback.onReadAlarm(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mSettingsCharacteristic)) {
            SWATCHFitnessTypes.FitnessSettingsType value = new SWATCHFitnessTypes.FitnessSettingsType();
            value.flagsSettings = (byteValue[0] &0xff);
            for (int i=0; i<14;i++) value.watchName[i] = byteValue[i+1];
            value.stackHWVersion = (byteValue[15] &0xff);
            value.versionIC0 = (byteValue[16]&0xff);
            value.versionIC1 = (byteValue[17]&0xff);
            value.timerRingtone = (byteValue[18]&0xff);
            value.flagsMenuConfig = (byteValue[19]&0xff);
            mCallback.onReadSettings(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mPedometerSettingsCharacteristic)) {
            SWATCHFitnessTypes.FitnessPedometerSettingsType value = new SWATCHFitnessTypes.FitnessPedometerSettingsType();
            value.defaultStride = (byteValue[0] &0xff);
            value.height = (byteValue[1]&0xff);
            value.weight = (byteValue[2]&0xff);
            value.gender = (byteValue[3]&0xff);
            value.age = (byteValue[4]&0xff);
            value.goalStep = (int) ((byteValue[5]&0xff) + (((byteValue[6] & 0xff)<<8)));
            mCallback.onReadPedometerSettings(this, value, BluetoothGatt.GATT_SUCCESS);
        }
        if (characteristic.equals(mVolleyConfigurationCharacteristic)) {
            SWATCHFitnessTypes.FitnessVolleyConfigType value = new SWATCHFitnessTypes.FitnessVolleyConfigType();
            value.flags = byteValue[0];
            mCallback.onReadVolleyConfiguration(this, value, BluetoothGatt.GATT_SUCCESS);
        }

        if (characteristic.equals(mVolleyTimeStampRecordCharacteristic)) {
            SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType value = new SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType();
            // Five 4-byte records sit back to back in 20 bytes. Record n starts at byte 4n and
            // holds a 16-bit little-endian time, then a type byte and a force byte; for example,
            // record 2 uses bytes 8 to 11.
            value.record[0].time = (int) ((byteValue[0] &0xff) + (((byteValue[1] & 0xff)<<8)));
            value.record[0].type = (byteValue[2] &0xff);
            value.record[0].force = byteValue[3]&0xff;
            value.record[1].time = (int) ((byteValue[4] &0xff) + (((byteValue[5] & 0xff)<<8)));
            value.record[1].type = byteValue[6]&0xff;
            value.record[1].force = byteValue[7]&0xff;
            value.record[2].time = (int) ((byteValue[8] &0xff) + (((byteValue[9] & 0xff)<<8)));
            value.record[2].type = byteValue[10]&0xff;
            value.record[2].force = byteValue[11]&0xff;
            value.record[3].time = (int) ((byteValue[12] &0xff) + (((byteValue[13] & 0xff)<<8)));
            value.record[3].type= byteValue[14]&0xff;
            value.record[3].force= byteValue[15]&0xff;
            value.record[4].time = (int) ((byteValue[16] &0xff) + (((byteValue[17] & 0xff)<<8)));
            value.record[4].type = byteValue[18]&0xff;
            value.record[4].force = byteValue[19]&0xff;
            mCallback.onReadVolleyTimeStampRecord(this, value, BluetoothGatt.GATT_SUCCESS);
        }

        // The first byte chooses the layout: 0 means a day summary, and any other value means an
        // hourly record. Each is delivered through its own onReadPedometerSteps overload.
        if (characteristic.equals(mPedometerStepsCharacteristic)) {

            // verify type
            if (byteValue[0] == 0x0) {
                SWATCHFitnessTypes.FitnessPedometerStepsDayType value = new SWATCHFitnessTypes.FitnessPedometerStepsDayType();
                value.configSteps = byteValue[0];
                value.numberDays = (byteValue[1] &0xff);
                // In the day layout, byte 1 holds the day count, bytes 2 and 3 the hour number,
                // byte 4 the day and byte 5 the month. Bytes 6 and 7 hold the year, bytes 8 to 11
                // the walk steps, bytes 12 to 15 the run steps and bytes 16 and 17 the duration,
                // all little-endian.
                value.hourNumber = (int) ((byteValue[2] &0xff) + (((byteValue[3] & 0xff)<<8)));
                value.day=byteValue[4];
                value.month=byteValue[5];
                value.year=(int) ((byteValue[6] &0xff) + (((byteValue[7] & 0xff)<<8)));
                // A 32-bit little-endian value: 0x10, 0x27, 0x00, 0x00 give 10000. The sum is
                // worked out in int arithmetic, so a top byte of 0x80 or more gives a negative
                // result.
                value.walkSteps= ((byteValue[8] &0xff) + (((byteValue[9] & 0xff)<<8)+ (((byteValue[10] & 0xff)<<16) + (((byteValue[11] & 0xff)<<24)))));
                value.runSteps= ((byteValue[12] &0xff) + (((byteValue[13] & 0xff)<<8)+ (((byteValue[14] & 0xff)<<16) + (((byteValue[15] & 0xff)<<24)))));
                value.duration=  (int) ((byteValue[16] &0xff) + (((byteValue[17] & 0xff)<<8)));
                mCallback.onReadPedometerSteps(this, value, BluetoothGatt.GATT_SUCCESS);
            }
            else {
                // The hourly layout has eight 16-bit little-endian counts in bytes 1 to 16, 17
                // bytes in all; configSteps keeps the selector byte.
                SWATCHFitnessTypes.FitnessPedometerStepsHourType value = new SWATCHFitnessTypes.FitnessPedometerStepsHourType();
                value.configSteps=byteValue[0];
                value.stepsPerHour = (int) ((byteValue[1] &0xff) + (((byteValue[2] & 0xff)<<8)));
                value.stepsPerHour1 = (int) ((byteValue[3] &0xff) + (((byteValue[4] & 0xff)<<8)));
                value.stepsPerHour2 = (int) ((byteValue[5] &0xff) + (((byteValue[6] & 0xff)<<8)));
                value.stepsPerHour3 = (int) ((byteValue[7] &0xff) + (((byteValue[8] & 0xff)<<8)));
                value.stepsPerHour4 = (int) ((byteValue[9] &0xff) + (((byteValue[10] & 0xff)<<8)));
                value.stepsPerHour5 = (int) ((byteValue[11] &0xff) + (((byteValue[12] & 0xff)<<8)));
                value.stepsPerHour6 = (int) ((byteValue[13] &0xff) + (((byteValue[14] & 0xff)<<8)));
                value.stepsPerHour7 = (int) ((byteValue[15] &0xff) + (((byteValue[16] & 0xff)<<8)));
                mCallback.onReadPedometerSteps(this, value, BluetoothGatt.GATT_SUCCESS);
            }
        }

        if (characteristic.equals(mVolleyMovementFanCharacteristic)) {
            SWATCHFitnessTypes.FitnessVolleyMovementFanType value = new SWATCHFitnessTypes.FitnessVolleyMovementFanType();
            // The fan record is 17 bytes. Bytes 0 to 2 are flags, game number and duration; bytes
            // 3 and 4 hold the hit count, and bytes 5 and 6 the day and month, kept signed. Bytes
            // 7 and 8 hold the year, and bytes 9 to 12 the hour, minute and two power values.
            // Bytes 13 and 14 hold the clap time and bytes 15 and 16 the clap count.
            value.flagsData=(byteValue[0] &0xff);
            value.gameNumber=(byteValue[1] &0xff);
            value.gameDuration = (byteValue[2] &0xff);
            value.hit= (int) ((byteValue[3] &0xff) + (((byteValue[4] & 0xff)<<8)));
            value.day=byteValue[5];
            value.month=byteValue[6];
            value.year=(int) ((byteValue[7] &0xff) + (((byteValue[8] & 0xff)<<8)));
            value.hour=byteValue[9]&0xff;
            value.minute=byteValue[10]&0xff;
            value.clapPower=byteValue[11]&0xff;
            value.clapAvgPower=byteValue[12]&0xff;
            value.clapTime= (int) ((byteValue[13] &0xff) + (((byteValue[14] & 0xff)<<8)));
            value.clapCount= (int) ((byteValue[15] &0xff) + (((byteValue[16] & 0xff)<<8)));
            mCallback.onReadVolleyMovementFan(this, value, BluetoothGatt.GATT_SUCCESS);
        }



    }

    /**
     * Reports a finished write with the write's own status. All three
     * startControlPointPedometerIndex overloads end in onWriteReadIndexControlPoint, so the
     * listener cannot tell from this callback which opcode was written. Writes to the pedometer
     * steps, volley fan or timestamp record characteristics lead to no callback.
     */
    public  void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status){

        // are we concerned?
        if (!gatt.equals(mBluetoothGatt) || (mCallback == null)) return;

        if (characteristic.equals(mDateCharacteristic)) {
            mCallback.onWriteDate(this, status);
        }
        else if (characteristic.equals(mTimeACharacteristic)) {
            mCallback.onWriteTimeA(this, status);
        }
        else if (characteristic.equals(mTimeBCharacteristic)) {
            mCallback.onWriteTimeB(this, status);
        }
        else if (characteristic.equals(mAlarmCharacteristic)) {
            mCallback.onWriteAlarm(this, status);
        }
        else if (characteristic.equals(mSettingsCharacteristic)) {
            mCallback.onWriteSettings(this, status);
        }
        else if (characteristic.equals(mPedometerSettingsCharacteristic)) {
            mCallback.onWritePedometerSettings(this, status);
        }
        else if (characteristic.equals(mVolleyConfigurationCharacteristic)) {
            mCallback.onWriteVolleyConfiguration(this, status);
        }
        else if (characteristic.equals(mReadIndexControlPointCharacteristic)) {
            mCallback.onWriteReadIndexControlPoint(this, status);
        }
        else if (characteristic.equals(mFOTASecurityCodeCharacteristic)) {
            mCallback.onWriteFOTASecurityCode(this, status);
        }

    }

    /**
     * Moves the indication subscription chain started by linkUp forward and detects both link-up
     * and unlink. This method does not return early when mCallback is null, so the chain still
     * advances; each callback is checked for null only just before it fires.
     */
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        // are we concerned?
        if (!gatt.equals(mBluetoothGatt)) return;

        // indication characteristic has been disabled or enabled
        if (descriptor.getCharacteristic().equals(mReadIndexControlPointCharacteristic) || descriptor.getCharacteristic().equals(mPedometerStepsCharacteristic)  || descriptor.getCharacteristic().equals(mVolleyMovementFanCharacteristic)  || descriptor.getCharacteristic().equals(mVolleyTimeStampRecordCharacteristic)) {

            // subscribe the remaining indication characteristics one after the other
            if(mSubscriptionStep == 0)
            {
                // All four indication subscriptions pass 32, while subscribeToNotifications passes
                // 16 for its group.
                GattTools.subscribeToCharacteristic(mBluetoothGatt, mPedometerStepsCharacteristic, 32);
                mSubscriptionStep = 1;
            }else if(mSubscriptionStep == 1)
            {
                GattTools.subscribeToCharacteristic(mBluetoothGatt, mVolleyMovementFanCharacteristic, 32);
                mSubscriptionStep = 2;
            }else if(mSubscriptionStep == 2)
            {
                GattTools.subscribeToCharacteristic(mBluetoothGatt, mVolleyTimeStampRecordCharacteristic, 32);
                mSubscriptionStep = 3;
            }else {

                // From step 3 onwards, every qualifying descriptor write reaches this point: the
                // callback for the last subscription, and each write caused later by
                // unsubscribeToIndication. The UUID is the standard Bluetooth Client
                // Characteristic Configuration descriptor.
                BluetoothGattDescriptor mMtuDescriptor1 = mReadIndexControlPointCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                BluetoothGattDescriptor mMtuDescriptor2 = mPedometerStepsCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                BluetoothGattDescriptor mMtuDescriptor3 = mVolleyMovementFanCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                BluetoothGattDescriptor mMtuDescriptor4 = mVolleyTimeStampRecordCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));

                // everything is okay and all the descriptor value equal to ENABLE_INDICATION_VALUE
                if (mSubscriptionStep == 3 && status == BluetoothGatt.GATT_SUCCESS &&
                        (mMtuDescriptor1.getValue() == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) &&
                        (mMtuDescriptor2.getValue() == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) &&
                        (mMtuDescriptor3.getValue() == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) &&
                        (mMtuDescriptor4.getValue() == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) ) {
                    // event handling
                    if (mCallback != null) {
                        // Linking is reported only when step 3 has been reached, the write
                        // succeeded, and all four descriptors compare equal to
                        // ENABLE_INDICATION_VALUE.
                        mCallback.onServiceLinkUp(this, BluetoothGatt.GATT_SUCCESS);
                    }

                    // everything is okay and all the descriptor value equal to DISABLE_NOTIFICATION_VALUE
                } else if (status == BluetoothGatt.GATT_SUCCESS &&
                        (mMtuDescriptor1.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) &&
                        (mMtuDescriptor2.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) &&
                        (mMtuDescriptor3.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) &&
                        (mMtuDescriptor4.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) ) {
                    // event handling
                    if (mCallback != null) {
                        // An unlink needs a successful write with all four descriptors comparing
                        // equal to DISABLE_NOTIFICATION_VALUE. While unsubscribing, the earlier
                        // callbacks, where only some descriptors are disabled, match neither
                        // branch and produce nothing.
                        mCallback.onServiceUnlink(this, BluetoothGatt.GATT_SUCCESS);
                    }

                    // error case
                } else if (status != BluetoothGatt.GATT_SUCCESS) {
                    // event handling
                    if (mCallback != null) {
                        // A failed descriptor write in this phase is reported as a failed link-up,
                        // even when it happened while unlinking.
                        mCallback.onServiceLinkUp(this,  BluetoothGatt.GATT_FAILURE);
                    }
                }
            }
        }
    }

    /**
     * Unsubscribes the four indication characteristics in the order they were subscribed and stops
     * at the first call that returns false. It returns true only if all four calls succeeded. The
     * final onServiceUnlink arrives later, through onDescriptorWrite.
     */
    private boolean unsubscribeToIndication() {
        boolean status = false;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mReadIndexControlPointCharacteristic);
        if (!status) return status;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mPedometerStepsCharacteristic);
        if (!status) return status;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mVolleyMovementFanCharacteristic);
        if (!status) return status;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mVolleyTimeStampRecordCharacteristic);
        return status;
    }

    @Override
    public final String getName() {
        // A fixed display name for this profile, the same on every call.
        return "SWATCH Fitness Client";
    }

    public void setDelegate(SWATCHFitnessClientCallback delegate) {
        // Replaces the listener; passing null silences all later events without stopping any GATT
        // traffic.
        mCallback = delegate;
    }


    public void subscribeToNotifications() {

        // Sends seven subscriptions straight after one another with the value 16 and ignores their
        // return values. This group is separate from the chain in linkUp and is not tracked by
        // mSubscriptionStep. It needs the handles stored by a successful linkUp.
        GattTools.subscribeToCharacteristic(mBluetoothGatt, mDateCharacteristic, 16);
        GattTools.subscribeToCharacteristic(mBluetoothGatt, mTimeACharacteristic, 16);
        GattTools.subscribeToCharacteristic(mBluetoothGatt, mTimeBCharacteristic, 16);
        GattTools.subscribeToCharacteristic(mBluetoothGatt, mAlarmCharacteristic, 16);
        GattTools.subscribeToCharacteristic(mBluetoothGatt, mSettingsCharacteristic, 16);
        GattTools.subscribeToCharacteristic(mBluetoothGatt, mPedometerSettingsCharacteristic, 16);
        GattTools.subscribeToCharacteristic(mBluetoothGatt, mVolleyConfigurationCharacteristic, 16);
    }

    public boolean unsubscribeToNotifications() {

        // Uses the same stop-at-first-failure pattern as unsubscribeToIndication, over the seven
        // characteristics that subscribeToNotifications subscribed.
        boolean status = false;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mDateCharacteristic);
        if (!status) return status;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mTimeACharacteristic);
        if (!status) return status;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mTimeBCharacteristic);
        if (!status) return status;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mAlarmCharacteristic);
        if (!status) return status;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mSettingsCharacteristic);
        if (!status) return status;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mPedometerSettingsCharacteristic);
        if (!status) return status;
        status=GattTools.unsubscribeToCharacteristic(mBluetoothGatt, mVolleyConfigurationCharacteristic);
        return status;
    }

    @Override
    public void unLink() {
        // Tears down only the four indication subscriptions and discards the result; subscriptions
        // made by subscribeToNotifications stay active until unsubscribeToNotifications is called.
        unsubscribeToIndication();
    }


    /**
     * Service discovery on mBluetoothGatt must already be complete, since getService gives null
     * before that. With no callback set, it returns false and reports nothing. Every other failure
     * both returns false and calls onServiceLinkUp with GATT_FAILURE. A true result only means the
     * first subscription request was sent; the link is confirmed later in onDescriptorWrite.
     */
    public boolean linkUp() {

        // check the status
        if (mCallback == null) return false;

        // check the bluetooth gatt status
        if (mBluetoothGatt == null) {
            mCallback.onServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }
        // The UUIDs are parsed from the constant strings again on each call.
        final UUID SWATCH_FITNESS_SERVICE_UUID = UUID.fromString(SWATCH_FITNESS_SERVICE_UUID_STRING);
        final UUID DATE_UUID = UUID.fromString(DATE_UUID_STRING);
        final UUID TIMEA_UUID = UUID.fromString(TIMEA_UUID_STRING);
        final UUID TIMEB_UUID = UUID.fromString(TIMEB_UUID_STRING);
        final UUID ALARM_UUID = UUID.fromString(ALARM_UUID_STRING);
        final UUID SETTINGS_UUID = UUID.fromString(SETTINGS_UUID_STRING);
        final UUID PEDOMETERSETTINGS_UUID = UUID.fromString(PEDOMETERSETTINGS_UUID_STRING);
        final UUID VOLLEYCONFIGURATION_UUID = UUID.fromString(VOLLEYCONFIGURATION_UUID_STRING);
        final UUID READINDEX_CONTROLPOINT_UUID = UUID.fromString(READINDEX_CONTROLPOINT_UUID_STRING);
        final UUID PEDOMETERSTEPS_UUID = UUID.fromString(PEDOMETERSTEPS_UUID_STRING);
        final UUID VOLLEYMOVEMENTFAN_UUID = UUID.fromString(VOLLEYMOVEMENTFAN_UUID_STRING);
        final UUID VOLLEYTIMESTAMPRECORD_UUID = UUID.fromString(VOLLEYTIMESTAMPRECORD_UUID_STRING);
        final UUID FOTASECURITYCODE_UUID = UUID.fromString(FOTASECURITYCODE_UUID_STRING);

        // find out the service
        mSWATCHFitnessService = mBluetoothGatt.getService(SWATCH_FITNESS_SERVICE_UUID);
        // A missing service ends the attempt before any characteristic field is assigned, so
        // handles from an earlier call keep their values.
        if (mSWATCHFitnessService == null) {
            mCallback.onServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // read the characteristics
        mDateCharacteristic=mSWATCHFitnessService.getCharacteristic(DATE_UUID);
        mTimeACharacteristic=mSWATCHFitnessService.getCharacteristic(TIMEA_UUID);
        mTimeBCharacteristic=mSWATCHFitnessService.getCharacteristic(TIMEB_UUID);
        mAlarmCharacteristic=mSWATCHFitnessService.getCharacteristic(ALARM_UUID);
        mSettingsCharacteristic=mSWATCHFitnessService.getCharacteristic(SETTINGS_UUID);
        mPedometerSettingsCharacteristic=mSWATCHFitnessService.getCharacteristic(PEDOMETERSETTINGS_UUID);
        mVolleyConfigurationCharacteristic=mSWATCHFitnessService.getCharacteristic(VOLLEYCONFIGURATION_UUID);
        mReadIndexControlPointCharacteristic=mSWATCHFitnessService.getCharacteristic(READINDEX_CONTROLPOINT_UUID);
        mPedometerStepsCharacteristic=mSWATCHFitnessService.getCharacteristic(PEDOMETERSTEPS_UUID);
        mVolleyMovementFanCharacteristic=mSWATCHFitnessService.getCharacteristic(VOLLEYMOVEMENTFAN_UUID);
        mVolleyTimeStampRecordCharacteristic=mSWATCHFitnessService.getCharacteristic(VOLLEYTIMESTAMPRECORD_UUID);
        // The FOTA characteristic is only ever written, yet it is required like the others.
        mFOTASecurityCodeCharacteristic=mSWATCHFitnessService.getCharacteristic(FOTASECURITYCODE_UUID);

        // verify the characteristic
        if ((mDateCharacteristic == null) ||
                (mTimeACharacteristic == null) ||
                (mTimeBCharacteristic == null) ||
                (mAlarmCharacteristic == null) ||
                (mSettingsCharacteristic == null) ||
                (mPedometerSettingsCharacteristic == null) ||
                (mVolleyConfigurationCharacteristic == null) ||
                (mReadIndexControlPointCharacteristic == null) ||
                (mPedometerStepsCharacteristic == null)  ||
                (mVolleyMovementFanCharacteristic == null)  ||
                (mVolleyTimeStampRecordCharacteristic == null)  ||
                (mFOTASecurityCodeCharacteristic == null)
                ) {
            // Every one of the twelve must be present. If even one is missing the link fails, but
            // the handles that were found in this call stay stored in the fields.
            mCallback.onServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        // subscribe to the indication data
        boolean status;
        // The step is reset before the first request so the chain in onDescriptorWrite starts from
        // the beginning; calling linkUp again restarts it.
        mSubscriptionStep = 0;
        // Only the control point subscription is sent here; the other three follow, one at a time,
        // from onDescriptorWrite.
        status = GattTools.subscribeToCharacteristic(mBluetoothGatt, mReadIndexControlPointCharacteristic, 32);
        if (!status) {
            mCallback.onServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
            return false;
        }

        return true;
    }


    public void getDate() {

        // verify
        if ((mBluetoothGatt == null) || (mDateCharacteristic == null)) return;
        // Does nothing before linkUp has stored the handle. The boolean from readCharacteristic is
        // ignored, so a rejected read produces no callback; a read that completes arrives at
        // onReadDate through onCharacteristicRead.
        mBluetoothGatt.readCharacteristic(mDateCharacteristic);
    }


    public void getTimeA() {

        // verify
        if ((mBluetoothGatt == null) || (mTimeACharacteristic == null)) return;
        // Same pattern as getDate; the result arrives through onReadTimeA.
        mBluetoothGatt.readCharacteristic(mTimeACharacteristic);
    }


    public void getTimeB() {

        // verify
        if ((mBluetoothGatt == null) || (mTimeBCharacteristic == null)) return;
        // Same pattern; the result arrives through onReadTimeB.
        mBluetoothGatt.readCharacteristic(mTimeBCharacteristic);
    }



    public void getAlarm() {

        // verify
        if ((mBluetoothGatt == null) || (mAlarmCharacteristic == null)) return;
        // Same pattern; the result arrives through onReadAlarm.
        mBluetoothGatt.readCharacteristic(mAlarmCharacteristic);
    }



    public void getSettings() {

        // verify
        if ((mBluetoothGatt == null) || (mSettingsCharacteristic== null)) return;
        // Same pattern; the 20-byte record arrives through onReadSettings.
        mBluetoothGatt.readCharacteristic(mSettingsCharacteristic);
    }


    public void getPedometerSettings() {

        // verify
        if ((mBluetoothGatt == null) || (mPedometerSettingsCharacteristic== null)) return;
        // Same pattern; the result arrives through onReadPedometerSettings.
        mBluetoothGatt.readCharacteristic(mPedometerSettingsCharacteristic);
    }


    public void getVolleyConfiguration() {

        // verify
        if ((mBluetoothGatt == null) || (mVolleyConfigurationCharacteristic== null)) return;
        // Same pattern; the single flags byte arrives through onReadVolleyConfiguration.
        mBluetoothGatt.readCharacteristic(mVolleyConfigurationCharacteristic);
    }

    /**
     * Sends the code as 4 bytes, low byte first: 123456 is 0x0001E240 and becomes 0x40, 0xE2,
     * 0x01, 0x00. The return value says whether Android accepted the write request, and completion
     * arrives through onWriteFOTASecurityCode. There are no null checks, so this needs a
     * successful linkUp.
     */
    public boolean setFOTASecurityCode( int pinCode) {

        // setup the characteristic value
        byte[] byteValue = new byte[4];
        // The cast keeps the low 8 bits of each shifted value, which gives one byte per position.
        byteValue[0] = (byte) (pinCode);
        byteValue[1] = (byte) (pinCode >> 8);
        byteValue[2] = (byte) (pinCode >> 16);
        byteValue[3] = (byte) (pinCode >> 24);
        mFOTASecurityCodeCharacteristic.setValue(byteValue);
        mFOTASecurityCodeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mFOTASecurityCodeCharacteristic);
    }


    /**
     * Packs the same 5-byte layout that the read path decodes, with the year low byte first: 4660
     * becomes 0x34 and 0x12. Completion arrives through onWriteDate.
     */
    public boolean setDate(SWATCHFitnessTypes.FitnessDateType value) {

        // setup the characteristic value
        byte[] byteValue = new byte[5];
        byteValue[0] = (byte) (value.weekday);
        byteValue[1] = (byte) (value.day);
        byteValue[2] = (byte) (value.month);
        byteValue[3] = (byte) (value.year);
        byteValue[4] = (byte) (value.year >> 8);
        mDateCharacteristic.setValue(byteValue);
        mDateCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mDateCharacteristic);
    }


    public boolean setTimeA(SWATCHFitnessTypes.FitnessTimeType value) {

        // setup the characteristic value
        byte[] byteValue = new byte[3];
        // Three bytes: hours, minutes, seconds. Each int is cut to its low 8 bits by the cast.
        byteValue[0] = (byte) (value.hours);
        byteValue[1] = (byte) (value.minutes);
        byteValue[2] = (byte) (value.seconds);
        mTimeACharacteristic.setValue(byteValue);
        mTimeACharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mTimeACharacteristic);
    }


    public boolean setTimeB(SWATCHFitnessTypes.FitnessTimeType value) {

        // setup the characteristic value
        byte[] byteValue = new byte[3];
        // Same layout as setTimeA, but written to the time B characteristic; completion arrives
        // through onWriteTimeB.
        byteValue[0] = (byte) (value.hours);
        byteValue[1] = (byte) (value.minutes);
        byteValue[2] = (byte) (value.seconds);
        mTimeBCharacteristic.setValue(byteValue);
        mTimeBCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mTimeBCharacteristic);
    }




    public boolean setAlarm(SWATCHFitnessTypes.FitnessAlarmType value) {

        // setup the characteristic value
        byte[] byteValue = new byte[3];
        // Hours, minutes and flags, one byte each, mirroring the alarm decoding.
        byteValue[0] = (byte) (value.hours);
        byteValue[1] = (byte) (value.minutes);
        byteValue[2] = (byte) (value.flags);
        mAlarmCharacteristic.setValue(byteValue);
        mAlarmCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mAlarmCharacteristic);
    }




    public boolean setSettings(SWATCHFitnessTypes.FitnessSettingsType value) {

        // setup the characteristic value
        byte[] byteValue = new byte[20];
        // Builds the 20-byte record read by the settings branch. watchName must have at least 14
        // entries and any extra entries are not sent; each int field sends only its low byte.
        byteValue[0] = (byte) (value.flagsSettings & 0xFF);
        for (int i=0; i<14;i++) byteValue[i+1] = value.watchName[i];
        byteValue[15] = (byte) (value.stackHWVersion & 0xFF);
        byteValue[16]= (byte) (value.versionIC0& 0xFF);
        byteValue[17]= (byte) (value.versionIC1& 0xFF);
        byteValue[18]= (byte) (value.timerRingtone & 0xFF);
        byteValue[19]= (byte) (value.flagsMenuConfig & 0xFF);
        mSettingsCharacteristic.setValue(byteValue);
        mSettingsCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mSettingsCharacteristic);
    }



    public boolean setPedometerSettings(SWATCHFitnessTypes.FitnessPedometerSettingsType value) {

        // setup the characteristic value
        byte[] byteValue = new byte[7];
        // Seven bytes: five single-byte fields, then goalStep low byte first. 10000 becomes 0x10
        // and 0x27. Values above 65535 lose their high bits: 70000, which is 0x11170, is sent as
        // 0x70 and 0x11 and reads back as 4464.
        byteValue[0] = (byte) (value.defaultStride & 0xFF);
        byteValue[1] = (byte) (value.height & 0xFF);
        byteValue[2] = (byte) (value.weight & 0xFF);
        byteValue[3] = (byte) (value.gender & 0xFF);
        byteValue[4] = (byte) (value.age & 0xFF);
        byteValue[5] = (byte) (value.goalStep);
        byteValue[6] = (byte) (value.goalStep>>8);
        mPedometerSettingsCharacteristic.setValue(byteValue);
        mPedometerSettingsCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mPedometerSettingsCharacteristic);
    }



    public boolean setVolleyConfiguration(SWATCHFitnessTypes.FitnessVolleyConfigType value) {

        // setup the characteristic value
        byte[] byteValue = new byte[1];
        // The volley configuration is a single byte, mirroring the one-byte read.
        byteValue[0] = (byte) value.flags;
        mVolleyConfigurationCharacteristic.setValue(byteValue);
        mVolleyConfigurationCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mVolleyConfigurationCharacteristic);
    }



    /**
     * Opcode 0x1 with five bytes: opcode, weekDay, day, then hour low byte first, so 300 becomes
     * 0x2C and 0x01. A response from a later read of this characteristic that echoes 0x1 is
     * reported with request 0x1.
     */
    public boolean startControlPointPedometerIndex(byte weekDay, byte day, short hour) {

        // setup the characteristic value
        byte[] byteValue = new byte[5];
        byteValue[0] = (byte) (0x1);
        byteValue[1] = weekDay;
        byteValue[2] = day;
        byteValue[3] = (byte) (hour);
        byteValue[4] = (byte) (hour>>8);
        mReadIndexControlPointCharacteristic.setValue(byteValue);
        mReadIndexControlPointCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mReadIndexControlPointCharacteristic);
    }

    /**
     * Opcode 0x2 with four bytes: opcode, day, then hour low byte first. A response that echoes
     * 0x2 is reported with request 0x2.
     */
    public boolean startControlPointPedometerIndex(byte day, short hour) {

        // setup the characteristic value
        byte[] byteValue = new byte[4];
        byteValue[0] = (byte) (0x2);
        byteValue[1] = day;
        byteValue[2] = (byte) (hour);
        byteValue[3] = (byte) (hour>>8);
        mReadIndexControlPointCharacteristic.setValue(byteValue);
        mReadIndexControlPointCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mReadIndexControlPointCharacteristic);
    }

    /**
     * Opcode 0x3 on its own. A response that echoes it is reported with request -1, because the
     * response decoder knows only 0x1 and 0x2.
     */
    public boolean startControlPointPedometerIndex() {

        // setup the characteristic value
        byte[] byteValue = new byte[1];
        byteValue[0] = (byte) (0x3);
        mReadIndexControlPointCharacteristic.setValue(byteValue);
        mReadIndexControlPointCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return mBluetoothGatt.writeCharacteristic(mReadIndexControlPointCharacteristic);
    }

}
