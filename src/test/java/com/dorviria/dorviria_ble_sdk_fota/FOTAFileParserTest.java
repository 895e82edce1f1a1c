package com.dorviria.dorviria_ble_sdk_fota;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.CRC32;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The hex file rules of FOTAFileParser on src/test/resources/fota: an extended linear address
 * (type 4) record, a start address (type 5) record, 16 data records that fill 0x10000-0x100FF,
 * a second extended address, 8 data records from 0x20000 and the end of file record.
 */
@RunWith(RobolectricTestRunner.class)
public class FOTAFileParserTest {

    public static final String HEX = "V001B-01-02-03-01-01-02_FOTA.hex";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FOTAFileParser parser = new FOTAFileParser();

    /** The image byte the resource file holds at address (its data follow this rule). */
    public static byte imageByte(int address) {
        return (byte) (address * 7 + 3);
    }

    private File hexFile() throws Exception {
        File file = new File(folder.getRoot(), HEX);
        try (InputStream in = getClass().getResourceAsStream("/fota/" + HEX)) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    private static FOTAFlashSector sector(int id, int start, int end, int availability) {
        FOTAFlashSector s = new FOTAFlashSector();
        s.ID = (byte) id;
        s.startAddress = start;
        s.endAddress = end;
        s.availability = (byte) availability;
        return s;
    }

    @Test
    public void dataRecordsFillTheFreeSectorsAcrossExtendedAddresses() throws Exception {
        assertTrue(parser.openFileHandleVersion(hexFile()));
        ArrayList<FOTAFlashSector> table = new ArrayList<>(Arrays.asList(
                sector(0, 0x0000, 0xFFFF, 0),
                sector(1, 0x10000, 0x100FF, 1),
                sector(2, 0x20000, 0x201FF, 1)));

        ArrayList<FOTAFlashSector> sectors = parser.createSectorsData(table);

        assertEquals(0, sectors.get(0).dataPacket.size());
        FOTAFlashSector first = sectors.get(1);
        FOTAFlashSector second = sectors.get(2);
        // the type 5 record is no data; the first sector closes on the record that ends at its end
        assertEquals(16, first.dataPacket.size());
        assertEquals(0x10000, first.dataPacket.get(0).lineAddress);
        assertEquals(0x100F0, first.dataPacket.get(15).lineAddress);
        assertEquals(0x10100, first.enAddressOfDataInSector);
        // the second type 4 record moves the data to 0x20000; packet ids go on counting
        assertEquals(8, second.dataPacket.size());
        assertEquals(0x20000, second.dataPacket.get(0).lineAddress);
        assertEquals(17, second.dataPacket.get(0).packetID);
        assertEquals(0x20080, second.enAddressOfDataInSector);
        assertEquals(2, parser.mTotalSectorsToBeUpdated);
        assertEquals(24, parser.mTotalDataPacketToBeSend);

        byte[] data = new byte[128];
        byte sum = 0;
        for (int i = 0; i < data.length; i++) {
            data[i] = imageByte(0x20000 + i);
            sum += data[i];
        }
        assertArrayEquals(Arrays.copyOfRange(data, 0, 16), second.dataPacket.get(0).data);
        CRC32 crc = new CRC32();
        crc.update(data);
        assertEquals((int) crc.getValue(), second.crc);
        assertEquals((byte) -sum, second.checksum);
    }

    @Test
    public void aLineWithABadChecksumFailsTheFileCheck() throws Exception {
        File file = hexFile();
        assertTrue(parser.checkHexFile(file));

        String text = new String(Files.readAllBytes(file.toPath()), "US-ASCII");
        // one data byte of the third record changes, its checksum stays
        Files.write(file.toPath(), text.replaceFirst(":10000000030A", ":10000000040A").getBytes("US-ASCII"));
        assertFalse(parser.checkHexFile(file));
    }
}
