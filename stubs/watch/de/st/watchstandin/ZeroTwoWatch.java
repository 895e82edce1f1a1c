/*
 * Stand-in for the Zero Two watch (S39): its service 00003900-0000-0053-5741-544348000000 with time,
 * watch, user and goal settings to read and write and the version information to read, and the
 * data-exchange service 00005301-0000-0041-4c50-574953450000 whose Rx takes log requests and whose
 * Tx notifies the pedometer, activity and fan logs. Byte layouts follow SwatchZero2ServiceClient
 * and LogCommands. An unbonded watch refuses data with GATT_AUTH_FAIL and asks for bonding.
 * Test scope only.
 */
package de.st.watchstandin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static de.st.watchstandin.ZeroOneWatch.put16;

public class ZeroTwoWatch extends WatchStandIn {

    public static final UUID SERVICE = uuid(0x00);
    public static final UUID SETTINGS_TIME = uuid(0x01);
    public static final UUID SETTINGS_WATCH = uuid(0x02);
    public static final UUID SETTINGS_USER = uuid(0x03);
    public static final UUID VERSION_INFORMATION = uuid(0x04);
    public static final UUID SETTINGS_GOALS = uuid(0x05);
    public static final UUID DATA_EXCHANGE = UUID.fromString("00005301-0000-0041-4c50-574953450000");
    public static final UUID DATA_RX = UUID.fromString("00005302-0000-0041-4c50-574953450000");
    public static final UUID DATA_TX = UUID.fromString("00005303-0000-0041-4c50-574953450000");

    private static final int GATT_REQUEST_NOT_SUPPORTED = 0x06;
    private static final int GATT_INVALID_ATTRIBUTE_LENGTH = 0x0d;

    /** One logged day: pedometer and activity totals and 24 slot values of each. */
    public static class Day {
        public int day, month, year, walkSteps, runSteps, activity, activityIndex;
        public int[] steps = new int[24];
        public int[] activitySlots = new int[24];
    }

    /** One logged fan game and its heats. */
    public static class FanGame {
        public int day, month, year, hour, minute, second, duration;
        public int clapAveragePower, clapTime, clapCount, clapPerformance, olaCount;
        public int[] heats = new int[0];
    }

    public final List<Day> days = new ArrayList<>();
    public final List<FanGame> games = new ArrayList<>();

    private static UUID uuid(int n) {
        return UUID.fromString(String.format("000039%02X-0000-0053-5741-544348000000", n));
    }

    public ZeroTwoWatch(String address, boolean bonded) {
        super(address, "Zero Two", 2, bonded);
        // time settings, alarm settings (LE), weekday, day, month, year (LE), hour, minute, second,
        // alarm hour, alarm minute, beat time (LE)
        byte[] time = {0, 0, 0, 3, 17, 12, (byte) 0xEA, 0x07, 10, 30, 0, 7, 0, (byte) 0xE8, 0x01};
        byte[] watch = new byte[19];
        System.arraycopy("Zero Two".getBytes(), 0, watch, 1, 8);
        // stride, height, weight, gender, age, birthday day, month, year (LE), rank (LE 32)
        byte[] user = {70, (byte) 175, 70, 0, 30, 1, 6, (byte) 0xC4, 0x07, 0, 0, 0, 0};
        byte[] version = new byte[19];
        for (int i = 0; i < version.length; i++) {
            version[i] = (byte) (i + 1);
        }
        byte[] goals = new byte[20];
        goals[0] = 1;
        put16(goals, 8, 10000);

        BluetoothGattService s = service(SERVICE);
        characteristic(s, SETTINGS_TIME, READ_WRITE, time);
        characteristic(s, SETTINGS_WATCH, READ_WRITE, watch);
        characteristic(s, SETTINGS_USER, READ_WRITE, user);
        characteristic(s, VERSION_INFORMATION, BluetoothGattCharacteristic.PROPERTY_READ, version);
        characteristic(s, SETTINGS_GOALS, READ_WRITE, goals);
        BluetoothGattService x = service(DATA_EXCHANGE);
        characteristic(x, DATA_RX, BluetoothGattCharacteristic.PROPERTY_WRITE, null);
        characteristic(x, DATA_TX, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[1]);
    }

    @Override
    protected int onRead(UUID uuid) {
        return refusedUnlessBonded();
    }

    @Override
    protected int onWrite(UUID uuid, byte[] value) {
        int status = refusedUnlessBonded();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return status;
        }
        if (uuid.equals(DATA_RX)) {
            return onLogRequest(value);
        }
        if (value.length != stored(uuid).length) {
            return GATT_INVALID_ATTRIBUTE_LENGTH;
        }
        store(uuid, value);
        return BluetoothGatt.GATT_SUCCESS;
    }

    private int refusedUnlessBonded() {
        if (isBonded()) {
            return BluetoothGatt.GATT_SUCCESS;
        }
        bond();
        return GATT_AUTH_FAIL;
    }

    /**
     * A request is opcode, operand 1, operand 2. Opcodes 0x00/0x10 ask for the pedometer/activity
     * days from index operand 1 (two days a message), 0x01/0x11 for 8 slot values of day operand 1
     * from slot operand 2, 0x20 for fan game operand 1, 0x21 for 8 heats of game operand 1 from heat
     * operand 2.
     */
    private int onLogRequest(byte[] r) {
        if (r.length != 3) {
            return GATT_INVALID_ATTRIBUTE_LENGTH;
        }
        int op1 = r[1] & 0xff;
        int op2 = r[2] & 0xff;
        Day day = op1 < days.size() ? days.get(op1) : new Day();
        byte[] m = new byte[20];
        m[0] = r[0];
        switch (r[0]) {
            case 0x00:
            case 0x10:
                m[1] = (byte) days.size();
                m[2] = (byte) op1;
                for (int i = 0; i < 2; i++) {
                    Day d = op1 + i < days.size() ? days.get(op1 + i) : new Day();
                    int at = 3 + 8 * i;
                    m[at] = (byte) d.day;
                    m[at + 1] = (byte) d.month;
                    put16(m, at + 2, d.year);
                    put16(m, at + 4, r[0] == 0 ? d.walkSteps : d.activity);
                    put16(m, at + 6, r[0] == 0 ? d.runSteps : d.activityIndex);
                }
                break;
            case 0x01:
            case 0x11:
                slots(m, r[0] == 0x01 ? day.steps : day.activitySlots, op2);
                break;
            case 0x20:
                FanGame g = op1 < games.size() ? games.get(op1) : new FanGame();
                m[1] = (byte) games.size();
                m[2] = (byte) op1;
                m[3] = (byte) g.day;
                m[4] = (byte) g.month;
                put16(m, 5, g.year);
                m[7] = (byte) g.hour;
                m[8] = (byte) g.minute;
                m[9] = (byte) g.second;
                put16(m, 10, g.duration);
                m[12] = (byte) g.clapAveragePower;
                put16(m, 13, g.clapTime);
                put16(m, 15, g.clapCount);
                put16(m, 17, g.clapPerformance);
                m[19] = (byte) g.olaCount;
                break;
            case 0x21:
                slots(m, op1 < games.size() ? games.get(op1).heats : new int[0], op2);
                break;
            default:
                return GATT_REQUEST_NOT_SUPPORTED;
        }
        send(DATA_TX, m);
        return BluetoothGatt.GATT_SUCCESS;
    }

    /** Slot message: count (LE), packet index, then 8 values (LE) from the index on. */
    private static void slots(byte[] m, int[] values, int from) {
        put16(m, 1, values.length);
        m[3] = (byte) from;
        for (int i = 0; i < 8 && from + i < values.length; i++) {
            put16(m, 4 + 2 * i, values[from + i]);
        }
    }
}
