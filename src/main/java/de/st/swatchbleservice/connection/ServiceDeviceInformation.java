/*
 * Parses a device-information value as a little-endian 16-bit manufacturer id followed by five
 * single-byte version numbers, and checks the result against an expected manufacturer and device
 * version. empty() supplies an instance with every field set to -1.
 */
package de.st.swatchbleservice.connection;

import okio.Buffer;

public class ServiceDeviceInformation {

    /**
     * Parsed values lie in 0..65535 for the manufacturer and 0..255 for the rest; -1 appears only
     * in the empty instance.
     */
    private final int mManufacturer,
                      mDeviceVersion,
                      mEm9555Version,
                      mMinibootVersion,
                      mFotabootVersion,
                      mApplicationVersion;

    private ServiceDeviceInformation() {

        mManufacturer       = -1;
        mDeviceVersion      = -1;
        mEm9555Version      = -1;
        mMinibootVersion    = -1;
        mFotabootVersion    = -1;
        mApplicationVersion = -1;
    }

    /**
     * Reads exactly seven bytes in order: fewer make a read throw, and any extra bytes are
     * ignored.
     */
    public ServiceDeviceInformation(byte[] value) {
        Buffer buffer = new Buffer();
        buffer.write(value);

        // Bytes 0x31 0x02 give 0x0231; bytes 0xFF 0xFF read as short -1 and the mask turns that
        // into 65535.
        mManufacturer           = (buffer.readShortLe() & 0xFFFF); //  readShortLe() might be sign expanded
        mDeviceVersion          = (buffer.readByte() & 0xFF);
        mEm9555Version          = (buffer.readByte() & 0xFF);
        mMinibootVersion        = (buffer.readByte() & 0xFF);
        mFotabootVersion        = (buffer.readByte() & 0xFF);
        mApplicationVersion     = (buffer.readByte() & 0xFF);
    }

    public int getManufacturer() {
        return mManufacturer;
    }

    public int getDeviceVersion() {
        return mDeviceVersion;
    }

    public int getEm9555Version() {
        return mEm9555Version;
    }

    public int getMinibootVersion() {
        return mMinibootVersion;
    }

    public int getFotabootVersion() {
        return mFotabootVersion;
    }

    public int getApplicationVersion() {
        return mApplicationVersion;
    }

    /**
     * Needs manufacturer 0x0231 and device version 1 or 2, so the empty instance, with all fields
     * -1, returns false.
     */
    public boolean isSwatch(){
        boolean hasCorrectManufacturer = mManufacturer == 0x0231;
        boolean hasCorrectDevice = mDeviceVersion == 0x1 || mDeviceVersion == 0x2;
        return hasCorrectManufacturer && hasCorrectDevice;
    }

    @Override
    public String toString() {
        return "ServiceDeviceInformation{" +
                "mManufacturer=" + mManufacturer +
                ", mDeviceVersion=" + mDeviceVersion +
                ", mEm9555Version=" + mEm9555Version +
                ", mMinibootVersion=" + mMinibootVersion +
                ", mFotabootVersion=" + mFotabootVersion +
                ", mApplicationVersion=" + mApplicationVersion +
                '}';
    }

    public static ServiceDeviceInformation empty() {
        return new ServiceDeviceInformation();
    }
}
