/*
 * Stand-in for a Zero One / Zero Two watch, the Bluetooth LE peripheral the app talks to. No watch
 * is at hand, so this plays its part under Robolectric's Bluetooth shadows: it advertises as its
 * model, accepts the GATT connection, bonds, offers its services for discovery and answers reads,
 * writes, notifications and indications from a small state of its own. Test scope only.
 */
package de.st.watchstandin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The radio side of a watch. Robolectric's BluetoothGatt shadow answers the phone at once and from
 * the characteristic object itself; this class takes the phone's callback from the shadow and puts
 * itself in between, so every answer comes from the watch's state and arrives later on the main
 * looper, as from a real link. Subclasses build the services and answer the requests.
 */
public abstract class WatchStandIn {

    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    /** Status a watch answers with when the link is not bonded (Android's GATT_AUTH_FAIL). */
    public static final int GATT_AUTH_FAIL = 137;
    /** Time each step of pairing takes. */
    public static final long BOND_STEP_MS = 500;

    protected static final int READ_WRITE = BluetoothGattCharacteristic.PROPERTY_READ
            | BluetoothGattCharacteristic.PROPERTY_WRITE;

    public final BluetoothDevice device;
    private final int deviceVersion;
    private final Handler air = new Handler(Looper.getMainLooper());
    private final List<BluetoothGattService> services = new ArrayList<>();
    /** The watch's readable state: the current value of each readable characteristic. */
    private final Map<UUID, byte[]> state = new HashMap<>();

    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private int failNextStatus = BluetoothGatt.GATT_SUCCESS;
    private boolean dropOnNextRequest;
    /** The firmware update service, when the watch has one. */
    FotaService fota;

    protected WatchStandIn(String address, String name, int deviceVersion, boolean bonded) {
        this.deviceVersion = deviceVersion;
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        device = manager.getAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        BluetoothGattService battery = service(BATTERY_SERVICE);
        characteristic(battery, BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_READ, new byte[]{80});
        characteristic(service(HEART_RATE_SERVICE), HEART_RATE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null);
    }

    public String getAddress() {
        return device.getAddress();
    }

    public void setBatteryLevel(int level) {
        state.put(BATTERY_LEVEL, new byte[]{(byte) level});
    }

    /** Notifies a heart rate measurement: flags 0, then the beats per minute in one byte. */
    public void measureHeartRate(int bpm) {
        send(HEART_RATE_MEASUREMENT, new byte[]{0, (byte) bpm});
    }

    /** The next characteristic read or write is answered with this GATT status and changes nothing. */
    public void failNextRequest(int status) {
        failNextStatus = status;
    }

    /** The watch drops the link when the next characteristic read or write reaches it. */
    public void dropLinkOnNextRequest() {
        dropOnNextRequest = true;
    }

    /** Hands one advertisement to every LE scan the phone runs: service data 0x180A with the model. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, advertisement());
        }
    }

    private byte[] advertisement() {
        byte[] name = device.getName().getBytes();
        byte[] record = new byte[3 + 11 + 2 + name.length];
        byte[] head = {0x02, 0x01, 0x06,
                // length 10, service data (0x16) of 0x180A: manufacturer 0x0231 (LE), device version,
                // EM9555, miniboot, fotaboot and application versions
                0x0A, 0x16, 0x0A, 0x18, 0x31, 0x02, (byte) deviceVersion, 1, 1, 1, 1,
                (byte) (name.length + 1), 0x09};
        System.arraycopy(head, 0, record, 0, head.length);
        System.arraycopy(name, 0, record, head.length, name.length);
        return record;
    }

    /** The watch ends the link, as when it goes out of range. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(getAddress());
    }

    public boolean isBonded() {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * The watch asks for bonding and the phone pairs: BONDING after BOND_STEP_MS, BONDED after
     * another BOND_STEP_MS, each broadcast.
     */
    protected void bond() {
        air.postDelayed(() -> bondState(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE), BOND_STEP_MS);
        air.postDelayed(() -> bondState(BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING), 2 * BOND_STEP_MS);
    }

    private void bondState(int newState, int previous) {
        shadowOf(device).setBondState(newState);
        Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, newState)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- building the GATT database

    protected BluetoothGattService service(UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(service);
        return service;
    }

    /**
     * Adds a characteristic; notifiable and indicatable ones get their 0x2902 descriptor. A
     * readable one holds its initial value in the watch state.
     */
    protected BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid,
                                                         int properties, byte[] initial) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        if (initial != null) {
            c.setValue(initial.clone());
            state.put(uuid, initial.clone());
        }
        service.addCharacteristic(c);
        return c;
    }

    protected byte[] stored(UUID uuid) {
        return state.get(uuid);
    }

    protected void store(UUID uuid, byte[] value) {
        state.put(uuid, value.clone());
    }

    /** Sends a notification or indication of the characteristic to the phone after what is queued. */
    protected void send(UUID uuid, byte[] value) {
        air.post(() -> {
            BluetoothGattCharacteristic c = find(uuid);
            c.setValue(value);
            phone.onCharacteristicChanged(gatt, c, value);
        });
    }

    private BluetoothGattCharacteristic find(UUID uuid) {
        for (BluetoothGattService s : services) {
            if (s.getCharacteristic(uuid) != null) {
                return s.getCharacteristic(uuid);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- what a model answers

    /** Called once the link is up. */
    protected void onConnected() {
    }

    /** Status of a read of uuid; its value is then the stored state. */
    protected int onRead(UUID uuid) {
        return BluetoothGatt.GATT_SUCCESS;
    }

    /** Takes a written value into the state or acts on it; returns the GATT status of the write. */
    protected abstract int onWrite(UUID uuid, byte[] value);

    // ---------------------------------------------------------------- the link

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        for (BluetoothGattService s : services) {
            shadow.addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                shadow.allowCharacteristicNotification(c);
            }
        }
        // connectGatt has returned before the watch answers.
        air.post(() -> {
            BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
            shadow.notifyConnection(getAddress());
            onConnected();
        });
    }

    /**
     * -1 when the watch drops the link instead of answering; else the status to answer with, which
     * is a failure only when one was asked for.
     */
    private int interceptedStatus() {
        if (dropOnNextRequest) {
            dropOnNextRequest = false;
            dropLink();
            return -1;
        }
        int status = failNextStatus;
        failNextStatus = BluetoothGatt.GATT_SUCCESS;
        return status;
    }

    /**
     * Sits between the shadow and the phone's callback: the shadow calls it at once, it answers
     * from the watch state on the main looper.
     */
    private class Link extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                ShadowBluetoothManager.reset();
            }
            air.post(() -> phone.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            air.post(() -> phone.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            air.post(() -> {
                int answer = interceptedStatus();
                if (answer < 0) {
                    return;
                }
                if (answer == BluetoothGatt.GATT_SUCCESS) {
                    answer = onRead(c.getUuid());
                }
                byte[] current = state.get(c.getUuid()).clone();
                c.setValue(current);
                phone.onCharacteristicRead(g, c, current, answer);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue().clone();
            air.post(() -> {
                int answer = interceptedStatus();
                if (answer < 0) {
                    return;
                }
                if (answer == BluetoothGatt.GATT_SUCCESS) {
                    answer = fota != null && fota.handles(c.getUuid()) ? fota.onWrite(c.getUuid(), written)
                            : onWrite(c.getUuid(), written);
                }
                phone.onCharacteristicWrite(g, c, answer);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            air.post(() -> phone.onDescriptorWrite(g, d, status));
        }
    }
}
