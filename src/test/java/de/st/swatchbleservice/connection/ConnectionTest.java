/*
 * Covers the connection lifecycle on top of WatchTestBase: connecting, bonding and disconnecting a
 * Zero One watch, a command that has to wait for bonding on a Zero Two watch, and losing the link
 * in the middle of a command. The base class's connect, idle, scanned and states carry the
 * results, and states keeps the reported connection states in the order they came.
 */
package de.st.swatchbleservice.connection;

import android.bluetooth.BluetoothDevice;

import de.st.swatchbleservice.WatchTestBase;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsTime;
import de.st.swatchbleservice.command.S39.logcommands.GetLog;
import de.st.swatchbleservice.command.coreservice.Disconnect;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchbleservice.util.ZeroTwoWatchHelper;
import de.st.watchstandin.WatchStandIn;
import de.st.watchstandin.ZeroOneWatch;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConnectionTest extends WatchTestBase {

    @Test
    public void scanConnectBondLinkUpAndDisconnect() {
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);

        // The watch is not bonded when created here; the asserts show that connect leaves it
        // bonded and that the scan reported it as type ONE.
        Recorder<Object> connected = connect(watch);

        assertEquals(BleDeviceWrapper.WatchType.ONE, scanned.get(0).getWatchType());
        assertEquals("SUCCESS", connected.status());
        assertEquals(BluetoothDevice.BOND_BONDED, watch.device.getBondState());
        assertTrue(service.isDeviceConnected());
        // containsAll checks only that these states are present, not their order.
        assertTrue(states.toString(), states.containsAll(java.util.Arrays.asList(BleConnectionState.CONNECTING, BleConnectionState.DEVICE_CONNECTED,
                BleConnectionState.SERVICE_DISCOVERED, BleConnectionState.CLIENT_ESTABLISHED)));

        Recorder<Object> disconnected = new Recorder<>();
        service.addCommand(new Disconnect(disconnected));
        idle();

        assertEquals("SUCCESS", disconnected.status());
        assertFalse(service.isDeviceConnected());
        assertTrue(states.contains(BleConnectionState.DISCONNECTED));
    }

    @Test
    public void commandRefusedForMissingBondIsRepeatedOnceBonded() {
        // Not bonded at connect, so the log request is refused until bonding completes and is then
        // sent again.
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", false);
        watch.days.add(new ZeroTwoWatch.Day());
        watch.days.get(0).walkSteps = 4321;
        assertEquals("SUCCESS", connect(watch).status());

        Recorder<LogCommandsTypes.SZ2LogPedometerDayMessage_t> log = new Recorder<>();
        service.addCommand(new GetLog(ZeroTwoWatchHelper.getPedoLogCommandForDay(0), log));
        // Waits three bonding steps, enough time for the bond to finish and for the repeated
        // request to be answered.
        idleFor(3 * WatchStandIn.BOND_STEP_MS);

        assertTrue(watch.isBonded());
        // finished == 1: the refused first attempt did not finish the recorder; only the repeat
        // did.
        assertEquals(1, log.finished);
        assertEquals("SUCCESS", log.status());
        assertEquals(4321, log.item.dayLog[0].walkStep);
    }

    @Test
    public void linkLossDuringACommandFailsItAndScansAgain() {
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", true);
        connect(watch);
        // Cleared so that the exact list asserted below holds only what follows the link loss.
        states.clear();
        watch.dropLinkOnNextRequest();

        Recorder<Object> time = new Recorder<>();
        service.addCommand(new GetSettingsTime(time));
        idle();

        assertEquals("FAILED", time.status());
        assertFalse(service.isDeviceConnected());
        assertNull(service.getConnectedDevice());
        // Order matters here: first the disconnect, then a new scan with its location and GPS
        // checks.
        assertEquals(java.util.Arrays.asList(BleConnectionState.DISCONNECTED, BleConnectionState.SCANNING,
                BleConnectionState.LOCATION_ENABLED, BleConnectionState.GPS_ENABLED), states);
    }
}
