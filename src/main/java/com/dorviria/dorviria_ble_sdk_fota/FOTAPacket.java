package com.dorviria.dorviria_ble_sdk_fota;

/**
 * The data of one hex file record, sent to the watch at lineAddress.
 */
class FOTAPacket {
    public int packetID;
    public int lineAddress;
    public byte[] data;
}
