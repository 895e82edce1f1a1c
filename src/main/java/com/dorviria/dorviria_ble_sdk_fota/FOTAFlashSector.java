package com.dorviria.dorviria_ble_sdk_fota;

import java.util.ArrayList;

/**
 * One flash sector as the watch reports it (ID, address range, availability 1 = free to update) and
 * the data packets, CRC and checksum that FOTAFileParser computes for it.
 */
class FOTAFlashSector {
    public byte ID;
    public int startAddress;
    public int endAddress;
    public byte availability;
    public ArrayList<FOTAPacket> dataPacket = new ArrayList<>();
    /** Exclusive end of the data the hex file holds for this sector. */
    public int enAddressOfDataInSector;
    public int crc;
    public byte checksum;
}
