package de.st.swatchbleservice.client.fota;

import de.st.swatchbleservice.WatchTestBase;
import de.st.watchstandin.FotaService;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.dorviria.dorviria_ble_sdk_fota.FOTAFileParserTest.HEX;
import static com.dorviria.dorviria_ble_sdk_fota.FOTAFileParserTest.imageByte;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * FotaUpdateManager flashes the hex file through the Dorviria FOTA profile into a connected watch
 * that is already in FOTA mode (as one left there by a broken update), so no restart comes in
 * between, and no vendor id is written.
 */
public class FotaUpdateManagerTest extends WatchTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ZeroTwoWatch watch;
    private FotaService fota;
    private final Progress progress = new Progress();
    private File hex;

    @Before
    public void watchInFotaMode() throws Exception {
        watch = new ZeroTwoWatch("C0:FF:EE:00:00:09", true);
        // Sector 0 spans 0x0000 to 0xFFFF and, unlike the other two, is built with false; the
        // tests expect it to still read 0x11 afterwards. Sector 1 spans 256 bytes and sector 2
        // spans 512.
        fota = new FotaService(watch, true,
                new FotaService.Sector(0, 0x0000, 0xFFFF, false, 0x11),
                new FotaService.Sector(1, 0x10000, 0x100FF, true, 0x00),
                new FotaService.Sector(2, 0x20000, 0x201FF, true, 0x00));
        // The resource is copied into a temporary file because the manager takes a file path.
        hex = new File(folder.getRoot(), HEX);
        try (InputStream in = getClass().getResourceAsStream("/fota/" + HEX)) {
            Files.copy(in, hex.toPath());
        }
        connect(watch);
    }

    private void flash() {
        FotaUpdateManager manager = new FotaUpdateManager(service, progress);
        manager.initializeFota(hex.getAbsolutePath(), "", service.getBleGatt());
        // Either condition ends the wait, so a failed initialization stops at once instead of
        // running out the step limit.
        runUntil(() -> progress.initialized || !progress.errors.isEmpty());
        manager.startFota();
        runUntil(() -> !fota.inFotaMode() || !progress.errors.isEmpty());
    }

    @Test
    public void flashesTheImageSectorBySectorWithRisingProgress() {
        flash();

        // The image holds 256 bytes for sector 1 and 128 for sector 2, 384 in all, and 24 packets
        // works out to 16 bytes per packet.
        assertEquals(24, fota.packets());
        assertEquals("[]", progress.errors.toString());
        assertTrue(progress.initialized);
        assertFalse(fota.inFotaMode());
        assertEquals(100, (int) progress.percent.get(progress.percent.size() - 1));
        // Each reported percentage must be strictly above the one before it, and the last one must
        // be 100.
        for (int i = 1; i < progress.percent.size(); i++) {
            assertTrue(progress.percent.toString(), progress.percent.get(i) > progress.percent.get(i - 1));
        }
        assertArrayEquals(image(0x10000, 256), fota.read(0x10000, 256));
        assertArrayEquals(image(0x20000, 128), fota.read(0x20000, 128));
        // the rest of the second sector stays erased, the boot sector untouched
        assertEquals((byte) 0xFF, fota.read(0x20080, 1)[0]);
        assertEquals(0x11, fota.read(0xFFFF, 1)[0]);
    }

    @Test
    public void aSectorTheWatchHoldsAlreadyIsNotWrittenAgain() {
        byte[] first = image(0x10000, 256);
        // Preloading sector 1 with its expected image means only sector 2's 128 bytes are sent: 8
        // packets of 16, against 24 when nothing is preloaded.
        System.arraycopy(first, 0, fota.sectors.get(1).bytes, 0, first.length);

        flash();

        assertEquals("[]", progress.errors.toString());
        assertFalse(fota.inFotaMode());
        assertEquals(8, fota.packets());
        assertArrayEquals(image(0x20000, 128), fota.read(0x20000, 128));
    }

    private static byte[] image(int address, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = imageByte(address + i);
        }
        return bytes;
    }

    /**
     * Runs the main looper in steps of 10 ms until done, giving the FOTA profile's own threads
     * time to post their next step.
     */
    public static void runUntil(java.util.function.BooleanSupplier done) {
        // Takes at most 6000 steps of 10 ms looper time, 60 s in all, with a 1 ms real sleep in
        // each step. Running out of steps does not fail here; the asserts after flash() catch it.
        for (int step = 0; step < 6000 && !done.getAsBoolean(); step++) {
            idleFor(10);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static class Progress implements FotaProgressCallback {
        /**
         * The flag is volatile and the lists are copy-on-write because callbacks may come from the
         * FOTA profile's own threads while runUntil reads them on the test thread.
         */
        volatile boolean initialized;
        final List<Integer> percent = new CopyOnWriteArrayList<>();
        final List<FotaUpdateError> errors = new CopyOnWriteArrayList<>();

        @Override
        public void updateStatus(String info) {
        }

        @Override
        public void onFotaInitialized() {
            initialized = true;
        }

        @Override
        public void onFotaStarted() {
        }

        @Override
        public void onProgramStatusReceived(int programStatus) {
            percent.add(programStatus);
        }

        @Override
        public void onFotaSuccess() {
        }

        @Override
        public void onFotaError(FotaUpdateError error) {
            errors.add(error);
        }
    }
}
