package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;

import de.st.swatchbleservice.WatchTestBase;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * An SDK profile linked through BleCoreService to a connected device that offers its service: the
 * path every profile of dorviria_ble_sdk_profiles takes.
 */
public class BleServiceBatteryTest extends WatchTestBase {

    /**
     * Each starts at -1, which equals no expected status or level, so a callback that never fires
     * fails its assert instead of passing on a default.
     */
    private int linkStatus = -1;
    private int level = -1;
    private int readStatus = -1;

    @Test
    public void linksToTheBatteryServiceAndReportsTheLevel() {
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", true);
        watch.setBatteryLevel(67);
        connect(watch);

        BleServiceBattery battery = new BleServiceBattery();
        battery.setDelegate(new BleServiceBattery.BleServiceBatteryCallback() {
            @Override
            public void didServiceLinkUp(BleServiceBattery service, int status) {
                linkStatus = status;
            }

            @Override
            public void didReadCurrentBatteryLevel(BleServiceBattery service, int value, int status) {
                level = value;
                readStatus = status;
            }
        });
        // Binding comes before linkUp and the read because the profile reaches the device only
        // through the core service and GATT handed over here; the results arrive only once idle()
        // runs the main looper.
        battery.bindBleCoreService(service.getCoreService(), service.getBleGatt());
        battery.linkUp();
        battery.readBatteryLevel();
        idle();

        assertEquals(BluetoothGatt.GATT_SUCCESS, linkStatus);
        assertEquals(BluetoothGatt.GATT_SUCCESS, readStatus);
        assertEquals(67, level);
    }

    /** Heart rate, blood pressure and current time take a notification with a status argument. */
    @Test
    public void heartRateNotificationsReachTheProfile() {
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", true);
        connect(watch);
        List<Object> bpm = new ArrayList<>();

        BleServiceHeartRateClient heartRate = new BleServiceHeartRateClient();
        heartRate.setDelegate(new BleServiceHeartRateClient.BleHeartRateServiceCallback() {
            @Override
            public void didServiceLinkUp(BleServiceHeartRateClient service, int status) {
                linkStatus = status;
            }

            @Override
            public void didUpdateHeartRateMeasurement(BleServiceHeartRateClient service, Map measurement, int status) {
                bpm.add(measurement.get("BPM"));
            }
        });
        heartRate.bindBleCoreService(service.getCoreService(), service.getBleGatt());
        heartRate.linkUp();
        idle();
        watch.measureHeartRate(72);
        idle();

        assertEquals(BluetoothGatt.GATT_SUCCESS, linkStatus);
        assertEquals(Collections.singletonList(72), bpm);
    }
}
