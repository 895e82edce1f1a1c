/*
 * Stand-in for a watch's firmware update (FOTA) service 00005C01-0000-0041-4C50-574953450000: the
 * packet, flash content, control point, FOTA mode and vendor specific characteristics, and the
 * flash sectors behind them. It answers as BleServiceALPWFota reads it: control point answers are
 * indications 0x10, operation, status (and the checksum or the CRC), the sector table comes as
 * flash content notifications. It keeps what is flashed, so a test can read the image back.
 * Plugged into a WatchStandIn before the phone connects. Test scope only.
 */
package de.st.watchstandin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

import static org.robolectric.Shadows.shadowOf;

public class FotaService {

    public static final UUID SERVICE = uuid(0x01);
    public static final UUID PACKET = uuid(0x02);
    public static final UUID FLASH_CONTENT = uuid(0x04);
    public static final UUID CONTROL_POINT = uuid(0x05);
    public static final UUID FOTA_MODE = uuid(0x06);
    public static final UUID VENDOR_SPECIFIC = uuid(0x07);

    /** Time the watch takes to restart after a FOTA mode change. */
    public static final long RESTART_MS = 1000;

    private static final int RESPONSE = 0x10;
    private static final int SUCCESS = 0, FAILED = 1, NOT_SUPPORTED = 3;
    private static final int MODE_ON = 1, MODE_OFF = 2;

    /** One flash sector: its address range (end inclusive), whether an update may write it, its bytes. */
    public static class Sector {
        public final int id, start, end;
        public final boolean free;
        public final byte[] bytes;
        private boolean erased;

        public Sector(int id, int start, int end, boolean free, int content) {
            this.id = id;
            this.start = start;
            this.end = end;
            this.free = free;
            bytes = new byte[end - start + 1];
            Arrays.fill(bytes, (byte) content);
        }
    }

    public final List<Sector> sectors = new ArrayList<>();
    private final WatchStandIn watch;
    private final Handler air = new Handler(Looper.getMainLooper());
    private boolean fotaMode;
    private int packets;
    private int refusedPacket = -1;

    private static UUID uuid(int n) {
        return UUID.fromString(String.format("00005C%02X-0000-0041-4C50-574953450000", n));
    }

    /** Adds the FOTA service to the watch; the watch starts in its application or in FOTA mode. */
    public FotaService(WatchStandIn watch, boolean inFotaMode, Sector... flash) {
        this.watch = watch;
        this.fotaMode = inFotaMode;
        sectors.addAll(Arrays.asList(flash));
        BluetoothGattService s = watch.service(SERVICE);
        watch.characteristic(s, PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE, null);
        watch.characteristic(s, FLASH_CONTENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[20]);
        watch.characteristic(s, CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_INDICATE, new byte[3]);
        watch.characteristic(s, FOTA_MODE, BluetoothGattCharacteristic.PROPERTY_READ,
                new byte[]{(byte) (inFotaMode ? MODE_ON : MODE_OFF)});
        watch.characteristic(s, VENDOR_SPECIFIC, WatchStandIn.READ_WRITE, new byte[16]);
        watch.fota = this;
    }

    /** The watch refuses the n-th packet written (from 0), as when writing its flash fails. */
    public void refusePacket(int n) {
        refusedPacket = n;
    }

    /** How many packets the phone has written. */
    public int packets() {
        return packets;
    }

    /** What the phone last wrote to the vendor specific characteristic. */
    public byte[] vendorSpecific() {
        return watch.stored(VENDOR_SPECIFIC);
    }

    public boolean inFotaMode() {
        return fotaMode;
    }

    /** The flash bytes from address on. */
    public byte[] read(int address, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            Sector s = sectorAt(address + i);
            out[i] = s.bytes[address + i - s.start];
        }
        return out;
    }

    boolean handles(UUID uuid) {
        return uuid.equals(PACKET) || uuid.equals(CONTROL_POINT) || uuid.equals(VENDOR_SPECIFIC);
    }

    int onWrite(UUID uuid, byte[] value) {
        if (uuid.equals(VENDOR_SPECIFIC)) {
            watch.store(uuid, value);
            return BluetoothGatt.GATT_SUCCESS;
        }
        if (uuid.equals(PACKET)) {
            return onPacket(value);
        }
        int op = value[0];
        switch (op) {
            case MODE_ON:
                answer(op, fotaMode ? FAILED : SUCCESS);
                if (!fotaMode) {
                    // the watch restarts in its FOTA boot and advertises bytes 1.. of the request
                    fotaMode = true;
                    watch.store(FOTA_MODE, new byte[]{MODE_ON});
                    air.postDelayed(() -> advertiseFotaMode(Arrays.copyOfRange(value, 1, value.length)), RESTART_MS);
                }
                break;
            case MODE_OFF:
                answer(op, SUCCESS);
                // the watch restarts in the application it now holds
                fotaMode = false;
                watch.store(FOTA_MODE, new byte[]{MODE_OFF});
                air.postDelayed(watch::dropLink, RESTART_MS);
                break;
            case 3:
                sendSectorTable();
                break;
            case 4:
                answer(op, fotaMode ? SUCCESS : FAILED);
                break;
            case 5:
            case 6:
            case 7:
                onRange(op, addressAt(value, 1), addressAt(value, 5));
                break;
            default:
                answer(op, NOT_SUPPORTED);
        }
        return BluetoothGatt.GATT_SUCCESS;
    }

    /** Verify (checksum), erase and CRC of an address range: from start to before end, erase to end. */
    private void onRange(int op, int start, int end) {
        Sector first = sectorAt(start);
        if (!fotaMode || first == null || sectorAt(op == 6 ? end : end - 1) == null) {
            answer(op, FAILED);
            return;
        }
        if (op == 6) {
            for (Sector s : sectors) {
                if (s.start <= end && s.end >= start && !s.free) {
                    answer(op, FAILED);
                    return;
                }
            }
            for (Sector s : sectors) {
                if (s.start <= end && s.end >= start) {
                    Arrays.fill(s.bytes, (byte) 0xFF);
                    s.erased = true;
                }
            }
            answer(op, SUCCESS);
        } else if (op == 7) {
            CRC32 crc = new CRC32();
            crc.update(read(start, end - start));
            int value = (int) crc.getValue();
            watch.send(CONTROL_POINT, new byte[]{RESPONSE, (byte) op, SUCCESS,
                    (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
        } else {
            byte sum = 0;
            for (byte b : read(start, end - start)) {
                sum += b;
            }
            watch.send(CONTROL_POINT, new byte[]{RESPONSE, (byte) op, SUCCESS, (byte) -sum});
        }
    }

    /**
     * A packet is the address (LE) and the data. It is written only into an erased free sector
     * whose cells are still erased; anything else is refused with GATT_FAILURE.
     */
    private int onPacket(byte[] value) {
        if (packets++ == refusedPacket || value.length <= 4) {
            return BluetoothGatt.GATT_FAILURE;
        }
        int address = addressAt(value, 0);
        for (int i = 4; i < value.length; i++) {
            Sector s = sectorAt(address + i - 4);
            if (!fotaMode || s == null || !s.free || !s.erased || s.bytes[address + i - 4 - s.start] != (byte) 0xFF) {
                return BluetoothGatt.GATT_FAILURE;
            }
        }
        for (int i = 4; i < value.length; i++) {
            Sector s = sectorAt(address + i - 4);
            s.bytes[address + i - 4 - s.start] = value[i];
        }
        return BluetoothGatt.GATT_SUCCESS;
    }

    /** Flash content notifications, two sectors a message (ID, start LE, end LE, free), then the end. */
    private void sendSectorTable() {
        if (!fotaMode) {
            answer(3, FAILED);
            return;
        }
        for (int i = 0; i < sectors.size(); i += 2) {
            byte[] m = new byte[i + 1 < sectors.size() ? 20 : 10];
            for (int j = 0; j < m.length / 10; j++) {
                Sector s = sectors.get(i + j);
                m[10 * j] = (byte) s.id;
                putAddress(m, 10 * j + 1, s.start);
                putAddress(m, 10 * j + 5, s.end);
                m[10 * j + 9] = (byte) (s.free ? 1 : 0);
            }
            watch.send(FLASH_CONTENT, m);
        }
        answer(3, SUCCESS);
    }

    /** The restarted watch advertises the code it was given as manufacturer specific data. */
    private void advertiseFotaMode(byte[] code) {
        byte[] record = new byte[3 + 2 + code.length];
        record[0] = 0x02;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (code.length + 1);
        record[4] = (byte) 0xFF;
        System.arraycopy(code, 0, record, 5, code.length);
        ScanResult result = new ScanResult(watch.device, ScanRecord.parseFromBytes(record), -60, 0);
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        for (ScanCallback scan : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private void answer(int op, int status) {
        watch.send(CONTROL_POINT, new byte[]{RESPONSE, (byte) op, (byte) status});
    }

    private Sector sectorAt(int address) {
        for (Sector s : sectors) {
            if (address >= s.start && address <= s.end) {
                return s;
            }
        }
        return null;
    }

    private static int addressAt(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private static void putAddress(byte[] b, int at, int address) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (address >> (8 * i));
        }
    }
}
