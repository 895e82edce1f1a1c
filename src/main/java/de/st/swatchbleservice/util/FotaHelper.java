/*
 * Picks firmware-over-the-air files and prepares vendor bytes. Hex file names from the app assets
 * or from a swatch folder in public Documents are parsed into FotaFile objects, and only those
 * matching the device's miniboot version are kept. A bootloader newer than the device's is
 * preferred; if there is none, an application image newer than the device's and built for the
 * bootloader version in use is chosen. Vendor-specific strings become bytes either by plain hex
 * decoding or by XOR with a key.
 */
package de.st.swatchbleservice.util;

import android.content.Context;
import android.os.Environment;

import de.st.swatchbleservice.client.fota.FotaFile;
import de.st.swatchbleservice.connection.ServiceDeviceInformation;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class FotaHelper {

    /**
     * One shared generator supplies the key for the single-argument getVendorSpecificBytes.
     */
    private static Random mRandom = new Random();

    /**
     * Calculates key dependent ASCII representation of vendor specific
     * by first converting the vendor specific to byte array and then xor each 4 byte with a random key.
     */
    public static byte[] getVendorSpecificBytes(String vendorSpecific) {
        // nextInt can return any int, including 0, and a key of 0 leaves the three blocks
        // unchanged.
        return getVendorSpecificBytes(vendorSpecific, mRandom.nextInt());
    }

    /**
     * Converts the vendor specific hex string into bytes, two hex digits per byte.
     * An odd digit count is padded with a leading zero.
     */
    public static byte[] getVendorSpecificBytesByDorviriaAlgorithm(String vendorSpecific) {
        char[] vendorSpecificChars = vendorSpecific.toCharArray();
        byte[] vendorIdUpdated;

        // Example: "ABC" has 3 digits, so the array gets 3 / 2 + 1 = 2 bytes.
        if (vendorSpecificChars.length % 2 == 0)
            vendorIdUpdated = new byte[vendorSpecificChars.length / 2];
        else
            vendorIdUpdated = new byte[vendorSpecificChars.length / 2 + 1];

        int nibbleCount = 0;
        for (int index = 0; index < vendorIdUpdated.length; index++) {
            // Only the first byte takes the padding: for "ABC" it is built from '0' and 'A',
            // giving 0x0A, and the next byte is built from 'B' and 'C', giving 0xBC.
            if (index == 0 && vendorSpecificChars.length % 2 != 0) {
                vendorIdUpdated[index] = byteFromNibble('0', vendorSpecificChars[nibbleCount]);
                nibbleCount += 1;
            } else {
                vendorIdUpdated[index] = byteFromNibble(vendorSpecificChars[nibbleCount], vendorSpecificChars[nibbleCount + 1]);
                nibbleCount += 2;
            }
        }
        return vendorIdUpdated;
    }

    private static byte byteFromNibble(char leftNibble, char rightNibble) {
        String nibbles = "" + leftNibble + rightNibble;
        // Integer.valueOf with radix 16 gives 0 to 255, and byteValue keeps the low 8 bits, so
        // "BC" becomes -68 and "FF" becomes -1. A non-hex character throws NumberFormatException,
        // which escapes to the caller.
        return (Integer.valueOf(nibbles, 16).byteValue());
    }

    /**
     * Calculates key dependent ASCII representation of vendor specific
     * by first converting the vendor specific to byte array and then xor each of the first three 4 byte
     * blocks with the given key. The key itself is appended as the last 4 bytes.
     */
    public static byte[] getVendorSpecificBytes(String vendorSpecific, int key) {
        // getBytes uses the platform default charset, and the three getInt calls read the first 12
        // bytes as little-endian ints. Bytes past the twelfth are ignored, and fewer than 12 bytes
        // throws BufferUnderflowException.
        ByteBuffer dataBuffer = ByteBuffer.wrap(vendorSpecific.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        int vendorSpecificInt1 = dataBuffer.getInt();
        int vendorSpecificInt2 = dataBuffer.getInt();
        int vendorSpecificInt3 = dataBuffer.getInt();

        // Example: the bytes 'A','B','C','D' (0x41–0x44) read as 0x44434241; with key 0x01010101
        // the XOR gives 0x45424340, which is written back as the bytes 0x40, 0x43, 0x42, 0x45.
        vendorSpecificInt1 ^= key;
        vendorSpecificInt2 ^= key;
        vendorSpecificInt3 ^= key;

        // The output is always 16 bytes: the three XOR-ed blocks, then the key. XOR-ing each block
        // again with the last four bytes restores the input.
        return (ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(vendorSpecificInt1).putInt(vendorSpecificInt2)
                .putInt(vendorSpecificInt3).putInt(key)).array();
    }

    /**
     * AssetManager.list returns bare names relative to the hex folder. When the folder is empty or
     * cannot be listed, the result is a default FotaFile instead of null.
     */
    public static FotaFile getLatestFotaFileFromAssets(Context context, ServiceDeviceInformation serviceDeviceInformation) {
        try {
            String[] hexList = context.getAssets().list(FileConstants.PATH_IN_ASSETS_FOR_HEX);
            if (hexList.length == 0) {
                return new FotaFile();
            }
            return getLatestFotaFile(hexList, serviceDeviceInformation);
        } catch (IOException e) {
            Timber.e(e, "No files or directory");
            return new FotaFile();
        }
    }

    public static FotaFile getLatestFotaFileFromDocuments(ServiceDeviceInformation serviceDeviceInformation) {
        FotaFile latestBootloader = getLatestBootFotaFileFromDocuments(serviceDeviceInformation);
        // A newer bootloader takes precedence, and only when none is valid is an application image
        // searched for.
        return latestBootloader.isValid() ? latestBootloader : getLatestApplicationFotaFileFromDocuments(serviceDeviceInformation, latestBootloader);
    }

    public static FotaFile getLatestBootFotaFileFromDocuments(ServiceDeviceInformation serviceDeviceInformation) {
        String[] hexList = getFileNamesFromDocs();
        if (hexList.length == 0) {
            return new FotaFile();
        }
        return getLatestBootFotaFile(hexList, serviceDeviceInformation);
    }

    public static FotaFile getLatestApplicationFotaFileFromDocuments(ServiceDeviceInformation serviceDeviceInformation, FotaFile latestBootLoader) {
        String[] hexList = getFileNamesFromDocs();
        if (hexList.length == 0) {
            return new FotaFile();
        }
        return getLatestApplicationFotaFile(hexList, serviceDeviceInformation, latestBootLoader);
    }

    private static FotaFile getLatestFotaFile(String[] hex_list, ServiceDeviceInformation serviceDeviceInformation) {
        FotaFile latestBootloader = getLatestBootFotaFile(hex_list, serviceDeviceInformation);
        // Same precedence as getLatestFotaFileFromDocuments, applied to the given name list.
        return latestBootloader.isValid() ? latestBootloader : getLatestApplicationFotaFile(hex_list, serviceDeviceInformation, latestBootloader);
    }

    private static FotaFile getLatestBootFotaFile(String[] hex_list, ServiceDeviceInformation serviceDeviceInformation) {
        List<FotaFile> fotaFileList = getFotaFilesForMiniBootversion(hex_list, serviceDeviceInformation.getMinibootVersion());
        FotaFile newestBootLoader = new FotaFile();
        int bootLoaderVersion = 0;
        for (FotaFile fotaFile : fotaFileList) {
            // Needs a version above the device's current FOTA bootloader, above the best found so
            // far, and type BOOTLOADER. Example: device at 2 with files at 3, 5 and 5 picks the
            // first 5, because a tie does not replace the current pick.
            if (fotaFile.getFOTABootLoaderVersion() > serviceDeviceInformation.getFotabootVersion() && fotaFile.getFOTABootLoaderVersion() > bootLoaderVersion && fotaFile.getType() == FotaFile.FotaType.BOOTLOADER) {
                bootLoaderVersion = fotaFile.getFOTABootLoaderVersion();
                newestBootLoader = fotaFile;
            }
        }
        return newestBootLoader;
    }

    private static FotaFile getLatestApplicationFotaFile(String[] hex_list, ServiceDeviceInformation serviceDeviceInformation, FotaFile latestBootLoader) {
        List<FotaFile> fotaFileList = getFotaFilesForMiniBootversion(hex_list, serviceDeviceInformation.getMinibootVersion());
        FotaFile newestApplicationFile = new FotaFile();
        int applicationVersion = 0;
        // In the two combined lookups here the bootloader passed in is never valid, so the
        // device's current bootloader version is used; a direct caller may pass a valid one to
        // match its version instead.
        int bootLoaderVersion = latestBootLoader.isValid() ? latestBootLoader.getFOTABootLoaderVersion() : serviceDeviceInformation.getFotabootVersion();

        for (FotaFile fotaFile : fotaFileList) {
            // Example: device app 0x10 on bootloader 2, files (boot 2, app 0x12), (boot 2, app
            // 0x15) and (boot 3, app 0x20): 0x15 wins, and the boot 3 file is skipped for its
            // bootloader mismatch.
            if (fotaFile.getFOTABootLoaderVersion() == bootLoaderVersion && fotaFile.getApplicationVersion() > serviceDeviceInformation.getApplicationVersion() && fotaFile.getApplicationVersion() > applicationVersion && fotaFile.getType() == FotaFile.FotaType.APPLICATION) {
                applicationVersion = fotaFile.getApplicationVersion();
                newestApplicationFile = fotaFile;
            }
        }
        return newestApplicationFile;
    }

    private static String[] getFileNamesFromDocs() {
        // Looks in a swatch folder under the public Documents directory.
        String fotaFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + FileConstants.FOTA_DIR;
        File directory = new File(fotaFilePath);
        if (directory.exists()) {
            String[] fileNames = directory.list();
            // File.list returns null when the path is not a directory or reading fails, and that
            // case becomes an empty array so callers only check the length.
            return fileNames == null ? new String[0] : fileNames;
        }
        else
            return new String[0];
    }

    private static List<FotaFile> getFotaFilesForMiniBootversion(String[] hex_list, int miniBootVersion) {
        List<FotaFile> fotaFileList = new ArrayList<>();
        for (String file_name : hex_list) {
            // Every name is parsed with valid set to true, and only valid files whose miniboot
            // version matches exactly are kept.
            FotaFile fotaFile = createFotaFile(file_name, true);
            if (fotaFile.isValid()) {
                if (miniBootVersion == fotaFile.getMiniBootLoaderVersion()) {
                    fotaFileList.add(fotaFile);
                }
            }
        }
        return fotaFileList;
    }

    /**
     * Example: "IC-1A-2B-3-4-5-6_FOTA.hex" loses "_FOTA" and ".hex" and splits into IC version
     * "IC", HW 0x1A = 26, product 0x2B = 43, type 3, miniboot 4, FOTA bootloader 5 and application
     * 6. Every field after the first is parsed as hex, and fields after the seventh are ignored.
     */
    public static FotaFile createFotaFile(String file_name, boolean valid) {
        FotaFile fotaFile = new FotaFile();
        try {
            // A name without ".hex" ends in the catch before setFileName, so the default FotaFile
            // is returned.
            if (!file_name.contains(".hex")) {
                throw new Exception("No Hex file");
            }
            fotaFile.setFileName(file_name);
            // Both removals apply wherever the text occurs in the name, not only at its end.
            file_name = file_name.replace("_FOTA", "");
            file_name = file_name.replace(".hex", "");
            String[] file_attributes = file_name.split("-");
            // A name with only five fields leaves the FOTA bootloader and application versions
            // unset, and fewer than five fields leaves every parsed field unset, though the file
            // name is already recorded.
            if (file_attributes.length < 5) {
                throw new Exception("Part count must not be smaller than 5");
            }
            for (int i = 0; i < file_attributes.length; i++) {
                switch (i) {
                    case 0:
                        fotaFile.setICVersion(file_attributes[i]);
                        break;
                    case 1:
                        fotaFile.setHWVersion(Integer.parseInt(file_attributes[i], 16));
                        break;
                    case 2:
                        fotaFile.setProductId(Integer.parseInt(file_attributes[i], 16));
                        break;
                    case 3:
                        fotaFile.setType(Integer.parseInt(file_attributes[i], 16));
                        break;
                    case 4:
                        fotaFile.setMiniBootloaderVersion(Integer.parseInt(file_attributes[i], 16));
                        break;
                    case 5:
                        fotaFile.setFotaBootloadVersion(Integer.parseInt(file_attributes[i], 16));
                        break;
                    case 6:
                        fotaFile.setApplicationVersion(Integer.parseInt(file_attributes[i], 16));
                        break;
                }
                if (valid) {
                    fotaFile.setValid();
                }

            }
        } catch (Exception e) {
            // Unparsable file names yield the FotaFile as filled so far
        }
        return fotaFile;
    }
}
