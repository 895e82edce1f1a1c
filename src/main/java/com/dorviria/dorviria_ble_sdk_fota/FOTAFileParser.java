/*
 * Parses Intel HEX firmware text, given as a file or a char array, into decoded records and sorts
 * their data records into flash sectors for an update. The check methods verify each line's
 * two's-complement checksum. The open methods fill the shared record list `file`, which
 * createSectorsData reads, so an open call must come first. createSectorsData walks sectors and
 * records in one forward pass. For each available sector it fills the packet list and sets the end
 * address, CRC-32 and checksum, and it adds to the public counters.
 */
package com.dorviria.dorviria_ble_sdk_fota;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 * FOTAFileParser
 *
 * <p>The class is used to manipulate the HEX file for firmware updates.</p>
 * @see BleServiceALPWFota
 */
class FOTAFileParser {

    private static final String TAG = BleServiceALPWFota.class.getName();

    /**
     * Set only after openFileHandleVersion has parsed the file without an exception.
     */
    public File filePath;
    /**
     * Decoded records in file order, one per CR LF terminated line; each open call replaces it and
     * createSectorsData reads it.
     */
    public ArrayList<FOTALineOfHexFile> file;

    /**
     * Packet ID of the last record that closed a sector; mTotalSectorsToBeUpdated counts closed
     * sectors and is never reset here, so it grows across calls of createSectorsData.
     */
    public int mTotalDataPacketToBeSend;
    public int mTotalSectorsToBeUpdated;

    public FOTAFileParser() {
    }

    /**
     * checkHexFile
     *
     * <p>Test if the hex file is Ok (end of line CR/LF and at the end of each line is the checksum of the line)</p>
     *
     * @param file the file with dfu code
     * @return false if bad checksum or if file not exist, else return true
     */
    public boolean checkHexFile(File file) {
        if (file.exists()) {

            InputStream inputStream = null;
            byte carry = 0;

            try {

                inputStream = new BufferedInputStream(new FileInputStream(file));
                // The whole file goes into one buffer, which the loop below steps over two hex
                // characters at a time.
                byte[] tableByte = new byte[(int)file.length()];

                inputStream.read(tableByte);

                for (int i = 0; (long)i < file.length(); ++i) {
                    // 58 is ':', the start of a record, which is skipped and not summed.
                    if (tableByte[i] == 58) {
                        ++i;
                    }

                    // A pair followed by CR LF is the line's checksum, the two's complement of the
                    // byte sum: for :0100000041BE the bytes 01+00+00+00+41 sum to 0x42, and
                    // ~0x42+1 gives 0xBE.
                    if (tableByte[i + 2] == 13 && tableByte[i + 3] == 10) {
                        byte checkSumCalc = (byte)(~carry + 1 & 255);
                        byte checkSum = byteFromNibble((char)tableByte[i], (char)tableByte[i + 1]);
                        if (checkSumCalc != checkSum) {
                            return false;
                        }

                        // Steps over CR LF unless that would pass the buffer's end; with the two
                        // increments at the end of the pass, this moves past both the checksum and
                        // the line ending.
                        if ((long)i < file.length() - 3L) {
                            i += 2;
                        }

                        carry = 0;
                    } else {
                        // Byte arithmetic wraps, so the running sum stays modulo 256.
                        carry += (byte)(byteFromNibble((char)tableByte[i], (char)tableByte[i + 1]) & 255);
                    }

                    // Stops once fewer than two characters remain, so a trailing CR LF is never
                    // parsed as a hex pair.
                    if ((long)(i + 1) >= file.length() - 1L) {
                        break;
                    }

                    ++i;
                }

                // Any parse error, such as a non-hex character or an index past the buffer, goes
                // to the catch and yields false.
                return true;
            } catch (Exception e) {
                Log.e(TAG, "Error checkHexFile " + e);
            } finally {

                if (inputStream != null) {
                    try {

                        inputStream.close();
                    } catch (Exception e) {
                        Log.e(TAG, "Error checkHexFile " + e);
                    }
                }

            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Runs the same checksum walk as checkHexFile over characters already in memory; an empty
     * array yields false.
     */
    public boolean checkHexArray(char[] hexArray) {
        if (hexArray.length != 0) {
            byte carry = 0;

            for (int i = 0; i < hexArray.length; ++i) {
                if (hexArray[i] == ':') {
                    ++i;
                }

                if (hexArray[i + 2] == '\r' && hexArray[i + 3] == '\n') {
                    byte checkSumCalc = (byte)(~carry + 1 & 255);
                    byte checkSum = byteFromNibble(hexArray[i], hexArray[i + 1]);
                    if (checkSumCalc != checkSum) {
                        return false;
                    }

                    if (i < hexArray.length - 3) {
                        i += 2;
                    }

                    carry = 0;
                } else {
                    carry += (byte)(byteFromNibble(hexArray[i], hexArray[i + 1]) & 255);
                }

                if (i + 1 >= hexArray.length - 1) {
                    return true;
                }

                ++i;
            }

            return true;
        } else {
            return false;
        }
    }

    public boolean openFileHandleVersion(File file) {
        if (file.exists()) {
            // Replaces any earlier record list, even if parsing then fails.
            this.file = new ArrayList();
            InputStream inputStream = null;

            try {
                int i = 0;
                inputStream = new BufferedInputStream(new FileInputStream(file));
                byte[] tableByte = new byte[(int)file.length()];
                FOTALineOfHexFile fileLine = new FOTALineOfHexFile();
                inputStream.read(tableByte);

                while((long)i < file.length()) {
                    // A CR LF closes the current record, which is appended with the bytes it
                    // collected; text after the last CR LF is never appended.
                    if (tableByte[i] == 13 && tableByte[i + 1] == 10) {
                        if ((long)i < file.length() - 3L) {
                            i += 2;
                        }

                        this.file.add(fileLine);
                        fileLine = new FOTALineOfHexFile();
                    }

                    if (tableByte[i] == 58) {
                        ++i;
                    }

                    if (i + 1 >= file.length() - 1L) {
                        break;
                    }

                    // Each pair of hex characters becomes one byte; a record holds at most 22
                    // bytes, so a longer line throws and the method returns false.
                    fileLine.add(byteFromNibble((char)tableByte[i],(char) tableByte[i + 1]));
                    i += 2;
                }
            } catch (Exception e) {
                Log.e(TAG, "DEBUG Checkfile Error");
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Log.e(TAG, "DEBUG close stream Error");
                    }
                }

            }

            this.filePath = file;
            return true;
        } else {
            return false;
        }
    }

    public boolean openFileArrayVersion(char[] hexFile) {
        Log.d(TAG, "openFileArrayVersion");
        if (hexFile.length != 0) {
            this.file = new ArrayList();
            FOTALineOfHexFile val = new FOTALineOfHexFile();

            for (int i = 0; i < hexFile.length; ++i) {
                if (hexFile[i] == '\r' && hexFile[i + 1] == '\n') {
                    if (i < hexFile.length - 3) {
                        i += 2;
                    }

                    this.file.add(val);
                    val = new FOTALineOfHexFile();
                }

                if (hexFile[i] == ':') {
                    ++i;
                }

                if (i + 1 >= hexFile.length - 1) {
                    return true;
                }

                // Unlike the file version, exceptions here, such as a line over 22 bytes or a
                // non-hex character, reach the caller.
                val.add(byteFromNibble(hexFile[i], hexFile[i + 1]));
                ++i;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills dataPacket of each sector whose availability is 1, consuming records in one forward
     * pass, so sectors are expected in the same address order as the records; the same list is
     * returned.
     */
    public ArrayList<FOTAFlashSector> createSectorsData(ArrayList<FOTAFlashSector> sectorsTable) {
        int sectorCount = sectorsTable.size();
        int packetByteCounter = 0;
        int lineCount = this.file.size();
        int recordPrefixAddr = 0;
        // Seeds the last data address checked by the not-available branch before any data record
        // is read.
        int recordCurrentAddr = 45056;
        int packetCount = 0;
        // Index of the first record not yet used; each available sector resumes scanning here.
        int i = 0;

        Log.d(TAG, "SectorCount: " + sectorCount + " lineCount: " + lineCount);
        for(int sectorCount_i = 0; sectorCount_i < sectorCount; ++sectorCount_i) {
            if (sectorsTable.get(sectorCount_i).availability == 1) {
                int sectorStartAddr = sectorsTable.get(sectorCount_i).startAddress;
                int sectorEndAddr = sectorsTable.get(sectorCount_i).endAddress;
                Log.d(TAG, "SectorStartAddr:" + sectorStartAddr + " sectorEndAddr:" + sectorEndAddr);

                for (int lineCount_i = i; lineCount_i < lineCount; ++lineCount_i) {
                    // Type 4 sets the upper 16 address bits for the data records that follow; a
                    // type 0 data record's 16-bit offset is combined with them.
                    if (this.file.get(lineCount_i).getRecordType() == 4) {
                        recordPrefixAddr = globalAddressWithPrefixAndSuffix(this.file.get(lineCount_i).getPrefixOfPartialAddress(), 0);
                        Log.d(TAG, "New prefix recordCurrentAddr: " + recordCurrentAddr);
                    } else if (this.file.get(lineCount_i).getRecordType() == 0) {
                        recordCurrentAddr = globalAddressWithPrefixAndSuffix(recordPrefixAddr, this.file.get(lineCount_i).getPartialAddress());
                        Log.d(TAG, "RecordCurrentAddr: " + recordCurrentAddr);
                        FOTAPacket packet = new FOTAPacket();
                        // Counted for every data record visited and used as the packet ID.
                        ++packetCount;
                        // A record closes the sector when it ends on the sector's last byte, e.g.
                        // 16 bytes with end 0x1FFF, since 0x1FFF-16+1 = 0x1FF0; it also closes at
                        // the second-last record or before a type 1 or type 4 record.
                        if (recordCurrentAddr != sectorEndAddr - this.file.get(lineCount_i).getByteCounter() + 1 && lineCount_i != lineCount - 2 && this.file.get(lineCount_i + 1).getRecordType() != 1 && this.file.get(lineCount_i + 1).getRecordType() != 4) {
                            if (recordCurrentAddr >= sectorStartAddr && recordCurrentAddr <= sectorEndAddr) {
                                packet.data = this.file.get(lineCount_i).getData();
                                packet.packetID = packetCount;
                                packet.lineAddress = recordCurrentAddr;
                                sectorsTable.get(sectorCount_i).dataPacket.add(packet);
                                continue;
                            }

                            // A record outside of the sector stops the filling of this sector
                            break;
                        }

                        Log.d(TAG, "We have reached the end of the sector. Fill last packet number: " + packetCount);
                        packet.data = this.file.get(lineCount_i).getData();
                        packet.packetID = packetCount;
                        packet.lineAddress = recordCurrentAddr;
                        sectorsTable.get(sectorCount_i).dataPacket.add(packet);
                        // Moves past the closing record so the next sector starts scanning after
                        // it.
                        ++lineCount_i;

                        ++mTotalSectorsToBeUpdated;
                        mTotalDataPacketToBeSend = packetCount;

                        // One past the last data byte: a closing record of 16 bytes at 0x1FF0
                        // gives 0x2000.
                        sectorsTable.get(sectorCount_i).enAddressOfDataInSector = packet.lineAddress + packet.data.length;

                        Log.d(TAG, "We have reached the end of the sector. Fill end address " + sectorsTable.get(sectorCount_i).enAddressOfDataInSector);
                        // CRC and checksum read the packets added above, so they must come after
                        // the list is complete.
                        sectorsTable.get(sectorCount_i).crc = (int)this.computeCRCofSector(sectorsTable, sectorCount_i);
                        sectorsTable.get(sectorCount_i).checksum = this.computeChecksumofSector(sectorsTable, sectorCount_i);

                        i = lineCount_i;
                        break;
                    }
                }
            } else if (sectorsTable.get(sectorCount_i).availability == 0) {
                Log.d(TAG, "DBG Sector not free");
                int sectorStartAddr = sectorsTable.get(sectorCount_i).startAddress;
                int sectorEndAddr = sectorsTable.get(sectorCount_i).endAddress;
                Log.d(TAG, "DBG sectorStartAddr:" + sectorStartAddr + " sectorEndAddr:" + sectorEndAddr);
                // Applies only when the last data record, taken as 16 bytes, ends right where this
                // sector starts; otherwise no records are skipped.
                if (recordCurrentAddr + 16 == sectorStartAddr) {
                    // Skip the data lines of this sector, along with the non-data lines between them
                    packetByteCounter = (sectorEndAddr - sectorStartAddr + 1) / 16;

                    // The bound follows i, so each non-data record in the window widens it by one;
                    // a 4096-byte sector skips 256 records plus any address records among them.
                    for(int lineCount_i = i; lineCount_i < i + packetByteCounter; ++lineCount_i) {
                        if (this.file.get(lineCount_i).getRecordType() != 0) {
                            ++i;
                        }
                    }

                    i += packetByteCounter;
                }
            }
        }

        return sectorsTable;
    }

    /**
     * CRC-32 over the data of all the sector's packets joined in packet order.
     */
    private long computeCRCofSector(ArrayList<FOTAFlashSector> sectors, int sectorIndex) {
        CRC32 crc = new CRC32();
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        crc.reset();
        Log.d(TAG, "DEBUG computeCRCForRecordsInRange");
        for(int i = 0; i < sectors.get(sectorIndex).dataPacket.size(); ++i) {
            try {
                byteArrayOS.write(sectors.get(sectorIndex).dataPacket.get(i).data);
            } catch (Exception e) {
                Log.e(TAG, "DEBUG err computeCRCForRecordsInRange");
            }
        }
        crc.update(byteArrayOS.toByteArray());
        return crc.getValue();
    }

    /**
     * Sum of the bytes modulo 256.
     */
    private byte computeChecksumForHexArray(byte[] dataHexFile) {
        byte checkSum = 0;

        for(int i = 0; i < dataHexFile.length; ++i) {
            checkSum = (byte)(checkSum + dataHexFile[i]);
        }

        return (byte)(checkSum & 255);
    }

    /**
     * Sums every data byte of the sector modulo 256 and returns its two's complement, so the data
     * plus this value total 0 modulo 256; a sum of 0x42 gives 0xBE.
     */
    private byte computeChecksumofSector(ArrayList<FOTAFlashSector> sectors, int sectorIndex) {
        byte checkSum = 0;

        for(int i = 0; i < sectors.get(sectorIndex).dataPacket.size(); ++i) {
            checkSum = (byte)(checkSum + (byte)(this.computeChecksumForHexArray(sectors.get(sectorIndex).dataPacket.get(i).data) & 255));
        }

        checkSum = (byte)(~checkSum + 1 & 255);
        return checkSum;
    }

    /**
     * Parses two hex characters as one byte: 'B','E' gives 190, stored as -66; a non-hex character
     * throws NumberFormatException.
     */
    private byte byteFromNibble(char nibble1, char nibble2) {
        String arg = "" + nibble1 + nibble2;
        return Integer.valueOf(arg, 16).byteValue();
    }

    /**
     * Keeps the upper 16 bits of prefix and the lower 16 of suffix: 0x00010000 with 0x1FF0 gives
     * 0x00011FF0.
     */
    private static int globalAddressWithPrefixAndSuffix(int prefix, int suffix) {
        return prefix & -65536 | suffix & '\uffff';
    }
}
