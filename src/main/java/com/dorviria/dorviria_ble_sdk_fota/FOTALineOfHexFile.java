/*
 * Holds one decoded HEX record as raw bytes (count, address high and low, type, data, checksum)
 * and reads fields at those fixed positions.
 */
package com.dorviria.dorviria_ble_sdk_fota;

class FOTALineOfHexFile {
    public byte[] tab;
    public int index;

    public FOTALineOfHexFile() {
        // Five fixed bytes plus up to 17 data bytes; add beyond that throws.
        this.tab = new byte[22];
        this.index = 0;
    }

    public void add(byte val) {
        this.tab[this.index] = val;
        ++this.index;
    }

    public byte getByteCounter() {
        return this.tab[0];
    }

    public byte getRecordType() {
        return this.tab[3];
    }

    public byte[] getData() {
        byte[] data = new byte[this.tab[0]];
        System.arraycopy(this.tab, 4, data, 0, this.tab[0]);
        return data;
    }

    public int getPrefixOfPartialAddress() {
        // First two data bytes of a type 4 record, moved to the upper half: 0x00, 0x01 gives
        // 0x00010000.
        return shortFromByte(this.tab[4], this.tab[5]) << 16 & -65536;
    }

    public int getPartialAddress() {
        return shortFromByte(this.tab[1], this.tab[2]) & '\uffff';
    }

    private short shortFromByte(byte valueHigh, byte valueLow) {
        return (short)((short)((valueHigh & 255) << 8) & '\uff00' | (short)(valueLow & 255));
    }
}
