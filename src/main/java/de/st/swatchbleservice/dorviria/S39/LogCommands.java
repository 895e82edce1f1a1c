/*
 * Builds three-byte read requests for pedometer, activity and fan logs, sends them over an ALPW
 * data-exchange client, and decodes the replies into LogCommandsTypes objects. The constructor
 * binds the client to the BLE core service, registers this object as its delegate and links it up.
 * sendReadLogCommand validates and sends a request, and the client then calls back into
 * onSendComplete and onDataReceived, which report through the LogInterfaceCallback held in
 * mCallback. Link and unlink outcomes become the status codes below, and LogCommandsDeinit
 * reverses the constructor's three setup steps.
 */
package de.st.swatchbleservice.dorviria.S39;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dorviria.dorviria_ble_sdk_core.BleCoreService;
import com.dorviria.dorviria_ble_sdk_profiles.BleProfileALPWDataExchangeClient;

public class LogCommands implements BleProfileALPWDataExchangeClient.BleProfileALPWDataExchangeClientCallback {
    /**
     * One client for the object's lifetime: created in the constructor and released only by
     * LogCommandsDeinit, so every send and every callback goes through it.
     */
    private BleProfileALPWDataExchangeClient mDataExchange;
    /**
     * Every callback below calls this directly, so it must be non-null whenever the client
     * delivers an event.
     */
    public LogInterfaceCallback mCallback;

    /**
     * Status codes passed to onLogCommandsStatus: 0 and 1 report link-up and unlink success, 240
     * and 241 their failure, and 242 a reply that is empty or too short to decode.
     */
    public static final int INITIALIZATION_SUCCESS = 0;
    public static final int DEINITIALIZATION_SUCCESS = 1;
    public static final int INITIALIZATION_FAILED = 240;
    public static final int DEINITIALIZATION_FAILED = 241;
    public static final int INVALID_COMMAND_RECEIVED = 242;
    /**
     * Receive-side categories are ints compared with the high nibble of the first reply byte after
     * it is masked to 0..255; the byte-typed OPCODE_CATEGORY_* constants with the same values
     * serve the send side.
     */
    private static final int OPCODE_PEDOMETER_LOG = 0;
    public static final byte OPCODE_CATEGORY_PEDOMETER = 0;

    /**
     * The low nibble of the opcode selects the read type; pedometer and activity accept these two
     * values, and fan accepts per-game (0) or per-time-slot (1).
     */
    public static final byte OPCODE_TYPE_READ_PER_DAY = 0;
    public static final byte OPCODE_TYPE_READ_PER_TIME_SLOT = 1;

    /**
     * Inclusive ranges for operand1 and operand2 of pedometer and activity requests;
     * sendReadLogCommand rejects anything outside them.
     */
    private static final int OPERAND1_PEDO_ACTIV_INDEX_MIN = 0;
    private static final int OPERAND1_PEDO_ACTIV_INDEX_MAX = 30;
    private static final int OPERAND2_PEDO_ACTIV_INDEX_MIN = 0;
    private static final int OPERAND2_PEDO_ACTIV_INDEX_MAX = 92;

    public static final byte OPCODE_CATEGORY_ACTIVITY = 0x10;
    private static final int OPCODE_ACTIVITY_LOG = 0x10;

    /**
     * Compared with the low nibble of a reply's first byte, with the same values as
     * OPCODE_TYPE_READ_PER_DAY and OPCODE_TYPE_READ_PER_TIME_SLOT.
     */
    private static final int OPERAND1_DAY = 0;
    private static final int OPERAND1_TIME_SLOT = 1;

    public static final byte OPCODE_CATEGORY_FAN = 0x20;
    public static final byte OPCODE_TYPE_READ_PER_GAME = 0;
    private static final int OPCODE_FAN_LOG = 0x20;
    private static final int OPERAND1_GAME = 0;
    /**
     * Inclusive operand ranges for fan requests, narrower than the pedometer and activity ranges.
     */
    private static final int OPERAND1_FAN_INDEX_MIN = 0;
    private static final int OPERAND1_FAN_INDEX_MAX = 9;
    private static final int OPERAND2_FAN_INDEX_MIN = 0;
    private static final int OPERAND2_FAN_INDEX_MAX = 35;

    /**
     * Minimum reply lengths checked before parsing; each is one past the highest index its parser
     * reads (18 for day messages, 19 for time slots and fan games).
     */
    private static final int DAY_MESSAGE_LENGTH = 19;
    private static final int TIME_SLOT_MESSAGE_LENGTH = 20;
    private static final int FAN_GAME_MESSAGE_LENGTH = 20;

    /**
     * Holds the two nibbles of a reply's first byte: opcode keeps the high nibble in place (0x00,
     * 0x10, 0x20), and operand holds the low nibble (0..15).
     */
    private static class localLog {
        private int opcode;
        private int operand;
    }

    /**
     * The client is bound to the service and given this object as delegate before linkUp is
     * called, so the link-up outcome is reported through onProfileDataExchangeClientLinkUp here.
     * The value passed to linkUp is OPCODE_ACTIVITY_LOG, 0x10.
     */
    public LogCommands(BleCoreService mBleService, BluetoothGatt
            gatt, LogInterfaceCallback callback) {
        mCallback = callback;
        mDataExchange = new BleProfileALPWDataExchangeClient();
        mDataExchange.bindBleCoreService(mBleService, gatt);
        mDataExchange.setDelegate(this);
        mDataExchange.linkUp(OPCODE_ACTIVITY_LOG);
    }

    /**
     * Implemented by the caller to receive status codes, send results and decoded logs; every
     * *Received method is called only from inside the status-0 branch of onDataReceived, so its
     * status argument is always 0.
     */
    public interface LogInterfaceCallback {
        void onLogCommandsStatus(int status);

        void onLogCommandSent(int status);

        void onLogPedometerDayReceived(
                LogCommandsTypes.SZ2LogPedometerDayMessage_t log, int status);

        void onLogPedometerTimeSlotReceived(
                LogCommandsTypes.SZ2LogPedometerTimeSlot_t log, int status);

        void onLogActivityDayReceived(LogCommandsTypes.SZ2LogActivityDayMessage_t log, int status);

        void onLogActivityTimeSlotReceived(
                LogCommandsTypes.SZ2LogActivityTimeSlot_t log, int status);

        void onLogFanGameReceived(LogCommandsTypes.SZ2LogFanGame_t log, int status);

        void onLogFanTimeSlotReceived(LogCommandsTypes.SZ2LogFanTimeSlot_t log, int status);
    }

    /**
     * Reverses the constructor: unlinks the client, detaches this object as delegate and unbinds
     * the client from the given service, which should be the same one passed to the constructor.
     */
    public void LogCommandsDeinit(BleCoreService mBleService) {
        mDataExchange.unLink();
        mDataExchange.setDelegate(null);
        mDataExchange.unbindBleCoreService(mBleService);
    }

    /**
     * Packs a request as [opcode, operand1, operand2]. It sends only if the high nibble names a
     * known category, the low nibble is a valid type for that category, and both operands lie
     * within that category's ranges; any failed check returns false with nothing sent. Otherwise
     * it returns sendData's result, and completion arrives later at onSendComplete. Example:
     * opcode 0x11, operand1 3, operand2 40 passes as activity per time slot and sends 0x11 0x03
     * 0x28.
     */
    public boolean sendReadLogCommand(LogCommandsTypes.SZ2LogCommand_t command_t) {
        byte[] dataToSend = new byte[3];
        // The byte cast keeps categories 0x00 to 0x70 positive; a high nibble of 0x80 or above
        // turns negative and falls to default.
        switch ((byte) ((command_t.opcode & 0xF0))) {
            case OPCODE_CATEGORY_PEDOMETER:
            case OPCODE_CATEGORY_ACTIVITY:
                if (((((byte) command_t.opcode & 0x0F) != OPCODE_TYPE_READ_PER_DAY) &&
                        (((byte) command_t.opcode & 0x0F) != OPCODE_TYPE_READ_PER_TIME_SLOT))) {
                    return false;
                }
                dataToSend[0] = (byte) command_t.opcode;
                // Operands are compared after a byte cast, so values from 128 to 255 turn negative
                // and fail the minimum check.
                if ((((byte) command_t.operand1 < OPERAND1_PEDO_ACTIV_INDEX_MIN) ||
                        ((byte) command_t.operand1 > OPERAND1_PEDO_ACTIV_INDEX_MAX))) {
                    return false;
                } else {
                    dataToSend[1] = (byte) command_t.operand1;
                }

                if ((((byte) command_t.operand2 < OPERAND2_PEDO_ACTIV_INDEX_MIN) ||
                        ((byte) command_t.operand2 > OPERAND2_PEDO_ACTIV_INDEX_MAX))) {
                    return false;
                } else {
                    dataToSend[2] = (byte) command_t.operand2;
                }
                break;

            case OPCODE_CATEGORY_FAN:
                if (((((byte) command_t.opcode & 0x0F) != OPCODE_TYPE_READ_PER_GAME)) &&
                        ((((byte) command_t.opcode & 0x0F) != OPCODE_TYPE_READ_PER_TIME_SLOT))) {
                    return false;
                }
                dataToSend[0] = (byte) command_t.opcode;
                if ((((byte) command_t.operand1 < OPERAND1_FAN_INDEX_MIN) ||
                        ((byte) command_t.operand1 > OPERAND1_FAN_INDEX_MAX))) {
                    return false;
                } else {
                    dataToSend[1] = (byte) command_t.operand1;
                }

                if ((((byte) command_t.operand2 < OPERAND2_FAN_INDEX_MIN) ||
                        ((byte) command_t.operand2 > OPERAND2_FAN_INDEX_MAX))) {
                    return false;
                } else {
                    dataToSend[2] = (byte) command_t.operand2;
                }
                break;

            default:
                return false;
        }
        return mDataExchange.sendData(dataToSend);
    }

    /**
     * Returns true after reporting INVALID_COMMAND_RECEIVED, so callers only need to return; a
     * true result means no log callback follows.
     */
    private boolean isShorterThan(byte[] dataReceived, int length) {
        if (dataReceived.length < length) {
            mCallback.onLogCommandsStatus(INVALID_COMMAND_RECEIVED);
            return true;
        }
        return false;
    }

    /**
     * Masks the sign-extended byte to 0..255 before splitting it, so 0xA1 gives opcode 0xA0 and
     * operand 1 rather than negative values.
     */
    private localLog parseToFindLogType(byte[] dataReceived) {
        localLog log = new localLog();
        log.opcode = (((int) dataReceived[0] & 0x000000ff) & 0xF0);
        log.operand = (((int) dataReceived[0] & 0x000000ff) & 0x0F);
        return log;
    }

    /**
     * Layout: byte 0 holds the type, byte 1 numberOfDays, byte 2 dayIndex, then two 8-byte day
     * records at offsets 3 and 11. Each record has day, month, a little-endian year and two
     * little-endian counts. At least 19 bytes are needed, which onDataReceived checks first.
     */
    private LogCommandsTypes.SZ2LogPedometerDayMessage_t createPedometerDayMessage(byte[] dataReceived) {
        LogCommandsTypes.SZ2LogPedometerDayMessage_t pedometerLog = new LogCommandsTypes.SZ2LogPedometerDayMessage_t();
        pedometerLog.header.numberOfDays = ((int) dataReceived[1] & 0x000000ff);
        pedometerLog.header.dayIndex = ((int) dataReceived[2] & 0x000000ff);
        pedometerLog.dayLog[0].date.day = ((int) dataReceived[3] & 0x000000ff);
        pedometerLog.dayLog[0].date.month = ((int) dataReceived[4] & 0x000000ff);
        pedometerLog.dayLog[0].date.year = ((((int) dataReceived[5] & 0x000000ff)) +
                (((int) dataReceived[6] & 0x000000ff) << 8));
        // Little-endian: the low byte comes first and the high byte is shifted left by 8, e.g.
        // 0x10 0x27 gives 0x2710 = 10000.
        pedometerLog.dayLog[0].walkStep = ((((int) dataReceived[7] & 0x000000ff)) +
                (((int) dataReceived[8] & 0x000000ff) << 8));
        pedometerLog.dayLog[0].runStep = ((((int) dataReceived[9] & 0x000000ff)) +
                (((int) dataReceived[10] & 0x000000ff) << 8));
        pedometerLog.dayLog[1].date.day = ((int) dataReceived[11] & 0x000000ff);
        pedometerLog.dayLog[1].date.month = ((int) dataReceived[12] & 0x000000ff);
        pedometerLog.dayLog[1].date.year = ((((int) dataReceived[13] & 0x000000ff)) +
                (((int) dataReceived[14] & 0x000000ff) << 8));
        pedometerLog.dayLog[1].walkStep = ((((int) dataReceived[15] & 0x000000ff)) +
                (((int) dataReceived[16] & 0x000000ff) << 8));
        pedometerLog.dayLog[1].runStep = ((((int) dataReceived[17] & 0x000000ff)) +
                (((int) dataReceived[18] & 0x000000ff) << 8));
        return pedometerLog;
    }

    /**
     * Layout: bytes 1-2 hold a little-endian slot count, byte 3 the packet index, then eight
     * little-endian values at bytes 4..19; count advances two bytes per value. At least 20 bytes
     * are needed.
     */
    private LogCommandsTypes.SZ2LogPedometerTimeSlot_t createPedometerTimeSlot(byte[] dataReceived) {
        LogCommandsTypes.SZ2LogPedometerTimeSlot_t slot = new LogCommandsTypes.SZ2LogPedometerTimeSlot_t();
        slot.numberOfTimeSlots = ((((int) dataReceived[1] & 0x000000ff)) +
                (((int) dataReceived[2] & 0x000000ff) << 8));
        slot.timeSlotPacketIndex = ((int) dataReceived[3] & 0x000000ff);
        int count = 4;
        for (int step = 0; step < 8; step++) {
            slot.steps[step] = ((((int) dataReceived[count] & 0x000000ff)) +
                    (((int) dataReceived[count + 1] & 0x000000ff) << 8));
            count += 2;
        }
        return slot;
    }

    /**
     * Same byte layout as createPedometerDayMessage, with the two counts stored as absActivityRed
     * and indexActivityRef.
     */
    private LogCommandsTypes.SZ2LogActivityDayMessage_t createActivityDayMessage(byte[] dataReceived) {
        LogCommandsTypes.SZ2LogActivityDayMessage_t activityLog = new LogCommandsTypes.SZ2LogActivityDayMessage_t();
        activityLog.header.numberOfDays = ((int) dataReceived[1] & 0x000000ff);
        activityLog.header.dayIndex = ((int) dataReceived[2] & 0x000000ff);
        activityLog.dayLog[0].date.day = ((int) dataReceived[3] & 0x000000ff);
        activityLog.dayLog[0].date.month = ((int) dataReceived[4] & 0x000000ff);
        activityLog.dayLog[0].date.year = ((((int) dataReceived[5] & 0x000000ff)) +
                (((int) dataReceived[6] & 0x000000ff) << 8));
        activityLog.dayLog[0].absActivityRed = ((((int) dataReceived[7] & 0x000000ff)) +
                (((int) dataReceived[8] & 0x000000ff) << 8));
        activityLog.dayLog[0].indexActivityRef = ((((int) dataReceived[9] & 0x000000ff)) +
                (((int) dataReceived[10] & 0x000000ff) << 8));
        activityLog.dayLog[1].date.day = ((int) dataReceived[11] & 0x000000ff);
        activityLog.dayLog[1].date.month = ((int) dataReceived[12] & 0x000000ff);
        activityLog.dayLog[1].date.year = ((((int) dataReceived[13] & 0x000000ff)) +
                (((int) dataReceived[14] & 0x000000ff) << 8));
        activityLog.dayLog[1].absActivityRed = ((((int) dataReceived[15] & 0x000000ff)) +
                (((int) dataReceived[16] & 0x000000ff) << 8));
        activityLog.dayLog[1].indexActivityRef = ((((int) dataReceived[17] & 0x000000ff)) +
                (((int) dataReceived[18] & 0x000000ff) << 8));
        return activityLog;
    }

    /**
     * Same layout as createPedometerTimeSlot, filling activity instead of steps.
     */
    private LogCommandsTypes.SZ2LogActivityTimeSlot_t createActivityTimeSlot(byte[] dataReceived) {
        LogCommandsTypes.SZ2LogActivityTimeSlot_t slot = new LogCommandsTypes.SZ2LogActivityTimeSlot_t();
        slot.numberOfTimeSlots = ((((int) dataReceived[1] & 0x000000ff)) +
                (((int) dataReceived[2] & 0x000000ff) << 8));
        slot.timeSlotPacketIndex = ((int) dataReceived[3] & 0x000000ff);
        int count = 4;
        for (int activity = 0; activity < 8; activity++) {
            slot.activity[activity] = ((((int) dataReceived[count] & 0x000000ff)) +
                    (((int) dataReceived[count + 1] & 0x000000ff) << 8));
            count += 2;
        }
        return slot;
    }

    /**
     * Fixed 20-byte layout of single-byte fields, except year (5-6), gameDuration (10-11),
     * clapTime (13-14), clapCount (15-16) and clapPerformance (17-18), which are little-endian;
     * olaCount is the last byte, 19.
     */
    private LogCommandsTypes.SZ2LogFanGame_t createFanGameMessage(byte[] dataReceived) {
        LogCommandsTypes.SZ2LogFanGame_t gameLog = new LogCommandsTypes.SZ2LogFanGame_t();
        gameLog.gameNumber = ((int) dataReceived[1] & 0x000000ff);
        gameLog.gameIndex = ((int) dataReceived[2] & 0x000000ff);
        gameLog.day = ((int) dataReceived[3] & 0x000000ff);
        gameLog.month = ((int) dataReceived[4] & 0x000000ff);
        gameLog.year = ((((int) dataReceived[5] & 0x000000ff)) +
                (((int) dataReceived[6] & 0x000000ff) << 8));
        gameLog.hour = ((int) dataReceived[7] & 0x000000ff);
        gameLog.minute = ((int) dataReceived[8] & 0x000000ff);
        gameLog.second = ((int) dataReceived[9] & 0x000000ff);
        gameLog.gameDuration = ((((int) dataReceived[10] & 0x000000ff)) +
                (((int) dataReceived[11] & 0x000000ff) << 8));
        gameLog.clapAveragePower = ((int) dataReceived[12] & 0x000000ff);
        gameLog.clapTime = ((((int) dataReceived[13] & 0x000000ff)) +
                (((int) dataReceived[14] & 0x000000ff) << 8));
        gameLog.clapCount = ((((int) dataReceived[15] & 0x000000ff)) +
                (((int) dataReceived[16] & 0x000000ff) << 8));
        gameLog.clapPerformance = ((((int) dataReceived[17] & 0x000000ff)) +
                (((int) dataReceived[18] & 0x000000ff) << 8));
        gameLog.olaCount = ((int) dataReceived[19] & 0x000000ff);
        return gameLog;
    }

    /**
     * Same layout as createPedometerTimeSlot, filling heat.
     */
    private LogCommandsTypes.SZ2LogFanTimeSlot_t createFanTimeSlot(byte[] dataReceived) {
        LogCommandsTypes.SZ2LogFanTimeSlot_t slot = new LogCommandsTypes.SZ2LogFanTimeSlot_t();
        slot.numberOfTimeSlots = ((((int) dataReceived[1] & 0x000000ff)) +
                (((int) dataReceived[2] & 0x000000ff) << 8));
        slot.timeSlotPacketIndex = ((int) dataReceived[3] & 0x000000ff);
        int count = 4;
        for (int heat = 0; heat < 8; heat++) {
            slot.heat[heat] = ((((int) dataReceived[count] & 0x000000ff)) +
                    (((int) dataReceived[count + 1] & 0x000000ff) << 8));
            count += 2;
        }
        return slot;
    }

    @Override
    public void onProfileDataExchangeClientLinkUp(BleProfileALPWDataExchangeClient bleProfileALPWDataExchangeClient, int i) {
        // Only a client status of 0 counts as success; any other value reports
        // INITIALIZATION_FAILED.
        if (i == 0)
            mCallback.onLogCommandsStatus(INITIALIZATION_SUCCESS);
        else
            mCallback.onLogCommandsStatus(INITIALIZATION_FAILED);
    }

    @Override
    public void onProfileDataExchangeClientUnLink(BleProfileALPWDataExchangeClient bleProfileALPWDataExchangeClient, int i) {
        if (i == 0)
            mCallback.onLogCommandsStatus(DEINITIALIZATION_SUCCESS);
        else
            mCallback.onLogCommandsStatus(DEINITIALIZATION_FAILED);
    }

    @Override
    public void onSendComplete(BleProfileALPWDataExchangeClient bleProfileALPWDataExchangeClient, BluetoothGattCharacteristic bluetoothGattCharacteristic, int i) {
        // Forwards the client's completion status unchanged; the characteristic argument is not
        // used.
        mCallback.onLogCommandSent(i);
    }

    /**
     * Decodes a reply only when the client status is 0; other statuses are dropped without any
     * callback. The first byte selects category and type, the length is checked against that
     * type's minimum, and then the matching create method builds the object. Example: first byte
     * 0x21 means fan per time slot and needs 20 bytes. A known category with an unrecognized low
     * nibble produces no callback.
     */
    @Override
    public void onDataReceived(BleProfileALPWDataExchangeClient bleProfileALPWDataExchangeClient, byte[] bytes, int i) {
        if (i == 0) {
            // Guards parseToFindLogType, which reads bytes[0].
            if ((bytes == null) || (bytes.length == 0)) {
                mCallback.onLogCommandsStatus(INVALID_COMMAND_RECEIVED);
                return;
            }
            localLog logType = parseToFindLogType(bytes);
            switch (logType.opcode) {
                case OPCODE_PEDOMETER_LOG:
                    if (logType.operand == OPERAND1_DAY) {
                        if (isShorterThan(bytes, DAY_MESSAGE_LENGTH)) {
                            return;
                        }
                        LogCommandsTypes.SZ2LogPedometerDayMessage_t logPedometerDay =
                                createPedometerDayMessage(bytes);
                        mCallback.onLogPedometerDayReceived(logPedometerDay, i);
                    } else if (logType.operand == OPERAND1_TIME_SLOT) {
                        if (isShorterThan(bytes, TIME_SLOT_MESSAGE_LENGTH)) {
                            return;
                        }
                        LogCommandsTypes.SZ2LogPedometerTimeSlot_t logPedometerTimeSlot =
                                createPedometerTimeSlot(bytes);
                        mCallback.onLogPedometerTimeSlotReceived(logPedometerTimeSlot, i);
                    }
                    break;

                case OPCODE_ACTIVITY_LOG:
                    if (logType.operand == OPERAND1_DAY) {
                        if (isShorterThan(bytes, DAY_MESSAGE_LENGTH)) {
                            return;
                        }
                        LogCommandsTypes.SZ2LogActivityDayMessage_t logActivityDays =
                                createActivityDayMessage(bytes);
                        mCallback.onLogActivityDayReceived(logActivityDays, i);
                    } else if (logType.operand == OPERAND1_TIME_SLOT) {
                        if (isShorterThan(bytes, TIME_SLOT_MESSAGE_LENGTH)) {
                            return;
                        }
                        LogCommandsTypes.SZ2LogActivityTimeSlot_t logActivityTimeSlot =
                                createActivityTimeSlot(bytes);
                        mCallback.onLogActivityTimeSlotReceived(logActivityTimeSlot, i);
                    }

                    break;

                case OPCODE_FAN_LOG:
                    if (logType.operand == OPERAND1_GAME) {
                        if (isShorterThan(bytes, FAN_GAME_MESSAGE_LENGTH)) {
                            return;
                        }
                        LogCommandsTypes.SZ2LogFanGame_t logFanGames = createFanGameMessage(bytes);
                        mCallback.onLogFanGameReceived(logFanGames, i);
                    } else if (logType.operand == OPERAND1_TIME_SLOT) {
                        if (isShorterThan(bytes, TIME_SLOT_MESSAGE_LENGTH)) {
                            return;
                        }
                        LogCommandsTypes.SZ2LogFanTimeSlot_t logFanTimeSlot =
                                createFanTimeSlot(bytes);
                        mCallback.onLogFanTimeSlotReceived(logFanTimeSlot, i);
                    }
                    break;

                // Unknown categories are ignored without a status report, unlike empty or short
                // replies.
                default:
                    break;
            }
        }
    }
}
