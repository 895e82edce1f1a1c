/*
 * Wraps one scanned BluetoothDevice with the watch type and service information that WatchHelper
 * parses from its advertisement record at construction, plus a FOTA file set later. Identity is
 * the device alone: equals and hashCode use only it, so two scans of the same device compare equal
 * even when their records differ. Getters return fallbacks when the name or address is missing.
 */
package de.st.swatchbleservice.connection;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;

import de.st.swatchbleservice.client.fota.FotaFile;
import de.st.swatchbleservice.util.WatchHelper;

public class BleDeviceWrapper {
    private BluetoothDevice mDevice;
    private WatchType watchType;

    private ServiceDeviceInformation mDeviceInformation;

    /**
     * The scan record is parsed once, so the watch type and information stay fixed for this
     * wrapper's life.
     */
    public BleDeviceWrapper(final BluetoothDevice device,
                            final byte[] scanRecord) {
        mDevice = device;
        watchType = WatchHelper.getWatchType(scanRecord);
        mDeviceInformation = WatchHelper.getServiceDeviceInfo(scanRecord);
    }

    /**
     * Set only through setFotaFile, and null until then.
     */
    private FotaFile mFotaFile;

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getWatchTypeName() {
        return watchType.getName();
    }

    public String getDeviceName() {
    // Falls back to "Unknown" when the system reports no name for the device.
    return (mDevice.getName() != null) ? mDevice.getName() : "Unknown";
    }

    public WatchType getWatchType() {
        return watchType;
    }

    public @Nullable
    ServiceDeviceInformation getScanInformation() {
        return mDeviceInformation;
    }

    public void setFotaFile(FotaFile fotaFile) {
        mFotaFile = fotaFile;
    }

    public boolean isSwatch() {
        // False when the scan record yielded no service information.
        return mDeviceInformation != null && mDeviceInformation.isSwatch();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!(o instanceof BleDeviceWrapper)) return false;

        BleDeviceWrapper that = (BleDeviceWrapper) o;

        // Only the device decides equality; watch type, scan information and FOTA file are
        // ignored, which matches hashCode.
        return mDevice.equals(that.mDevice);

    }

    @Override
    public int hashCode() {
        return mDevice != null ? mDevice.hashCode() : 0;
    }

    public FotaFile getFotaFile() {
        return mFotaFile;
    }

    public String getMacAdress() {
        // Returns an empty string instead of null when the device or its address is missing.
        return (mDevice != null && mDevice.getAddress() != null) ? mDevice.getAddress() : "";
    }

    @Override
    public String toString() {
       return "{name=" + getDevice().getName() + ", type=" + getWatchType().toString() + ", address=" + getDevice().getAddress();
    }

    public enum WatchType {

        UNKNOWN(0, ""),
        ONE(1, "V0019"),
        TWO(2, "V001B");

        private int version;
        private String name;
        private String armName;

        WatchType(int version, String armVersion) {
            this.version = version;
            this.armName = armVersion;
            // Version 0 names the type "Unknown"; any other version gives "Swatch-Zero " plus the
            // number, so TWO becomes "Swatch-Zero 2".
            if (version == 0) {
                name = "Unknown";
            } else {
                name = "Swatch-Zero " + version;
            }
        }

        public String getArmVersion() {
            return armName;
        }

        public int getVersion() {
            return version;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
