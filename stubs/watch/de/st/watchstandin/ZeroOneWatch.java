/*
 * Stand-in for the Zero One watch (S38): its fitness service 00005D00-0000-0053-5741-544800000000
 * with date, times A/B, alarm, settings, pedometer settings and volley configuration to read and
 * write, and the read-index control point that answers with step, volley and fan records as
 * indications. Byte layouts follow the parsing in SWATCHFitnessServiceClient. Test scope only.
 */
package de.st.watchstandin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ZeroOneWatch extends WatchStandIn {

    public static final UUID SERVICE = uuid(0x00);
    public static final UUID DATE = uuid(0x01);
    public static final UUID TIME_A = uuid(0x02);
    public static final UUID TIME_B = uuid(0x03);
    public static final UUID ALARM = uuid(0x04);
    public static final UUID SETTINGS = uuid(0x05);
    public static final UUID PEDOMETER_SETTINGS = uuid(0x06);
    public static final UUID VOLLEY_CONFIGURATION = uuid(0x07);
    public static final UUID READ_INDEX_CONTROL_POINT = uuid(0x08);
    public static final UUID VOLLEY_MOVEMENT_FAN = uuid(0x09);
    public static final UUID PEDOMETER_STEPS = uuid(0x0A);
    public static final UUID VOLLEY_TIMESTAMP_RECORD = uuid(0x0B);
    public static final UUID FOTA_SECURITY_CODE = uuid(0x0C);

    private static final int GATT_REQUEST_NOT_SUPPORTED = 0x06;
    private static final int GATT_INVALID_ATTRIBUTE_LENGTH = 0x0d;

    /** One stored pedometer day with its 24 hourly step counts. */
    public static class Day {
        public int day, month, year, walkSteps, runSteps, duration;
        public int[] hours = new int[24];
    }

    /** One stored volley game; each hit is {time, type, force}. */
    public static class Game {
        public int day, month, year, hour, minute, duration;
        public List<int[]> hits = new ArrayList<>();
    }

    public final List<Day> days = new ArrayList<>();
    public final List<Game> games = new ArrayList<>();
    /** Fan claps: power, average power, clap time and clap count. */
    public int clapPower, clapAvgPower, clapTime, clapCount;

    private static UUID uuid(int n) {
        return UUID.fromString(String.format("00005D%02X-0000-0053-5741-544800000000", n));
    }

    public ZeroOneWatch(String address, boolean bonded) {
        super(address, "Zero One", 1, bonded);
        int readWriteNotify = READ_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        int indicate = BluetoothGattCharacteristic.PROPERTY_INDICATE;
        byte[] name = new byte[14];
        System.arraycopy("Zero One".getBytes(), 0, name, 0, 8);
        byte[] settings = new byte[20];
        System.arraycopy(name, 0, settings, 1, 14);
        settings[15] = 1;
        settings[16] = 2;
        settings[17] = 3;

        BluetoothGattService s = service(SERVICE);
        // weekday, day, month, year (LE)
        characteristic(s, DATE, readWriteNotify, new byte[]{3, 17, 12, (byte) 0xEA, 0x07});
        // hours, minutes, seconds
        characteristic(s, TIME_A, readWriteNotify, new byte[]{10, 30, 0});
        characteristic(s, TIME_B, readWriteNotify, new byte[]{16, 30, 0});
        // hours, minutes, flags
        characteristic(s, ALARM, readWriteNotify, new byte[]{7, 0, 0});
        // flags, 14 name bytes, stack HW version, IC0, IC1, timer ringtone, menu flags
        characteristic(s, SETTINGS, readWriteNotify, settings);
        // stride, height, weight, gender, age, step goal (LE)
        characteristic(s, PEDOMETER_SETTINGS, readWriteNotify, new byte[]{70, (byte) 175, 70, 0, 30, 0x10, 0x27});
        characteristic(s, VOLLEY_CONFIGURATION, readWriteNotify, new byte[]{0});
        // response code, request, status
        characteristic(s, READ_INDEX_CONTROL_POINT, READ_WRITE | indicate, new byte[]{0x10, 0, 0});
        characteristic(s, VOLLEY_MOVEMENT_FAN, indicate, null);
        characteristic(s, PEDOMETER_STEPS, indicate, null);
        characteristic(s, VOLLEY_TIMESTAMP_RECORD, indicate, null);
        characteristic(s, FOTA_SECURITY_CODE, BluetoothGattCharacteristic.PROPERTY_WRITE, null);
    }

    /** The watch asks for bonding as soon as an unbonded phone connects. */
    @Override
    protected void onConnected() {
        if (!isBonded()) {
            bond();
        }
    }

    @Override
    protected int onWrite(UUID uuid, byte[] value) {
        if (uuid.equals(FOTA_SECURITY_CODE)) {
            return BluetoothGatt.GATT_SUCCESS;
        }
        if (uuid.equals(READ_INDEX_CONTROL_POINT)) {
            return onControlPoint(value);
        }
        if (value.length != stored(uuid).length) {
            return GATT_INVALID_ATTRIBUTE_LENGTH;
        }
        store(uuid, value);
        return BluetoothGatt.GATT_SUCCESS;
    }

    /**
     * Opcode 1 (configuration, day index, hour index LE): configuration 0 gives the day summary,
     * else the hour block of 8 hours. Opcode 2 (game index, timestamp LE): 0xFFFF gives the game
     * summary, else 5 hit records from that offset. Opcode 3 gives the fan data.
     */
    private int onControlPoint(byte[] v) {
        switch (v[0]) {
            case 1:
                int dayIndex = v[2] & 0xff;
                Day day = dayIndex < days.size() ? days.get(dayIndex) : new Day();
                send(PEDOMETER_STEPS, v[1] == 0 ? daySummary(day) : hourBlock(v[1], day, le16(v, 3)));
                return BluetoothGatt.GATT_SUCCESS;
            case 2:
                int gameIndex = v[1] & 0xff;
                Game game = gameIndex < games.size() ? games.get(gameIndex) : new Game();
                int offset = le16(v, 2);
                send(offset == 0xFFFF ? VOLLEY_MOVEMENT_FAN : VOLLEY_TIMESTAMP_RECORD,
                        offset == 0xFFFF ? movementFan(0, game) : hitRecords(game, offset));
                return BluetoothGatt.GATT_SUCCESS;
            case 3:
                send(VOLLEY_MOVEMENT_FAN, movementFan(1, new Game()));
                return BluetoothGatt.GATT_SUCCESS;
            default:
                return GATT_REQUEST_NOT_SUPPORTED;
        }
    }

    private byte[] daySummary(Day d) {
        byte[] b = new byte[18];
        b[1] = (byte) days.size();
        put16(b, 2, 24);
        b[4] = (byte) d.day;
        b[5] = (byte) d.month;
        put16(b, 6, d.year);
        put32(b, 8, d.walkSteps);
        put32(b, 12, d.runSteps);
        put16(b, 16, d.duration);
        return b;
    }

    private static byte[] hourBlock(byte config, Day d, int block) {
        byte[] b = new byte[17];
        b[0] = config;
        for (int i = 0; i < 8; i++) {
            int hour = block * 8 + i;
            put16(b, 1 + 2 * i, hour < 24 ? d.hours[hour] : 0);
        }
        return b;
    }

    private byte[] movementFan(int flags, Game g) {
        byte[] b = new byte[17];
        b[0] = (byte) flags;
        b[1] = (byte) games.size();
        b[2] = (byte) g.duration;
        put16(b, 3, g.hits.size());
        b[5] = (byte) g.day;
        b[6] = (byte) g.month;
        put16(b, 7, g.year);
        b[9] = (byte) g.hour;
        b[10] = (byte) g.minute;
        if (flags == 1) {
            b[11] = (byte) clapPower;
            b[12] = (byte) clapAvgPower;
            put16(b, 13, clapTime);
            put16(b, 15, clapCount);
        }
        return b;
    }

    private static byte[] hitRecords(Game g, int offset) {
        byte[] b = new byte[20];
        for (int i = 0; i < 5 && offset + i < g.hits.size(); i++) {
            int[] hit = g.hits.get(offset + i);
            put16(b, 4 * i, hit[0]);
            b[4 * i + 2] = (byte) hit[1];
            b[4 * i + 3] = (byte) hit[2];
        }
        return b;
    }

    static int le16(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
    }

    static void put16(byte[] b, int i, int v) {
        b[i] = (byte) v;
        b[i + 1] = (byte) (v >> 8);
    }

    private static void put32(byte[] b, int i, int v) {
        put16(b, i, v);
        put16(b, i + 2, v >> 16);
    }
}
