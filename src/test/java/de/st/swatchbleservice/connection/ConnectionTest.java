package de.st.swatchbleservice.connection;

import android.bluetooth.BluetoothDevice;

import de.st.swatchbleservice.WatchTestBase;
import de.st.swatchbleservice.command.coreservice.Disconnect;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConnectionTest extends WatchTestBase {

    @Test
    public void scanConnectBondLinkUpAndDisconnect() {
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);

        Recorder<Object> connected = connect(watch);

        assertEquals(BleDeviceWrapper.WatchType.ONE, scanned.get(0).getWatchType());
        assertEquals("SUCCESS", connected.status());
        assertEquals(BluetoothDevice.BOND_BONDED, watch.device.getBondState());
        assertTrue(service.isDeviceConnected());
        assertTrue(states.toString(), states.containsAll(java.util.Arrays.asList(BleConnectionState.CONNECTING, BleConnectionState.DEVICE_CONNECTED,
                BleConnectionState.SERVICE_DISCOVERED, BleConnectionState.CLIENT_ESTABLISHED)));

        Recorder<Object> disconnected = new Recorder<>();
        service.addCommand(new Disconnect(disconnected));
        idle();

        assertEquals("SUCCESS", disconnected.status());
        assertFalse(service.isDeviceConnected());
        assertTrue(states.contains(BleConnectionState.DISCONNECTED));
    }
}
