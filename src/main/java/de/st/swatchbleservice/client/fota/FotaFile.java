/*
 * Holds the header data of one firmware file and carries it between activities as a Parcelable.
 * That data is the chip and hardware version, product id, bootloader and application versions,
 * file name and section type. FotaStarter puts it into the FOTA intent only after setValid has
 * been called, and BaseFotaActivity reads it back under the same keys. The chip version string
 * selects the watch type, which in turn selects the vendor id string.
 */
package de.st.swatchbleservice.client.fota;

import android.os.Parcel;
import android.os.Parcelable;

import de.st.swatchbleservice.connection.BleDeviceWrapper;

/**
 * This class provide data and access to parsed fota-file
 */

public class FotaFile implements Parcelable {

    /**
     * False until setValid is called, and nothing sets it back.
     */
    private boolean mValid = false;
    String mICVersion;
    int    mHWVersion;
    int mProductId;
    int mMiniBootLoader;
    int mFOTABootLoader       = 0x00;
    int mApplicationVersion   = 0x00;
    String mFileName;
    private FotaType mType;

    public FotaFile() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later field.
     */
    protected FotaFile(Parcel in) {
        mValid = in.readByte() != 0;
        mICVersion = in.readString();
        mHWVersion = in.readInt();
        mProductId = in.readInt();
        mMiniBootLoader = in.readInt();
        mFOTABootLoader = in.readInt();
        mApplicationVersion = in.readInt();
        mFileName = in.readString();
        int tmpMType = in.readInt();
        // The type is stored as its ordinal, with -1 for none. BOOTLOADER is ordinal 0 and
        // APPLICATION is 1, so reordering the enum constants changes how parcels are read.
        mType = tmpMType == -1 ? null : FotaType.values()[tmpMType];
    }

    /**
     * Expects mICVersion to be set. Only the two exact strings map to ONE or TWO, and anything
     * else gives UNKNOWN.
     */
    public BleDeviceWrapper.WatchType getWatchType() {
        if (mICVersion.equals("V0019")) {
            return BleDeviceWrapper.WatchType.ONE;
        } else if (mICVersion.equals("V001B")) {
            return BleDeviceWrapper.WatchType.TWO;
        }

        return BleDeviceWrapper.WatchType.UNKNOWN;
    }

    /**
     * Uses the same ids as FotaType: 0x03 gives APPLICATION and 0x04 gives BOOTLOADER. Any other
     * id leaves the type unchanged.
     */
    public void setType(int sectionId) {
        if (sectionId == 0x03) {
            this.mType = FotaType.APPLICATION;
        } else if (sectionId == 0x04) {
            this.mType = FotaType.BOOTLOADER;
        }
    }

    public boolean isValid() {
        return mValid;
    }

    public void setValid() {
        mValid = true;
    }

    public FotaType getType() {
        return mType;
    }

    public int getMiniBootLoaderVersion() {
        return mMiniBootLoader;
    }

    public int getFOTABootLoaderVersion() {
        return mFOTABootLoader;
    }

    public int getApplicationVersion() {
        return mApplicationVersion;
    }

    public void setICVersion(String ICVersion) {
        this.mICVersion = ICVersion;
    }

    public void setHWVersion(int HWVersion) {
        this.mHWVersion = HWVersion;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void setProductId(int productId) {
        this.mProductId = productId;
    }

    public void setMiniBootloaderVersion(int version) {
        this.mMiniBootLoader = version;
    }

    public void setFotaBootloadVersion(int version) {
        this.mFOTABootLoader = version;
    }

    public void setApplicationVersion(int version) {
        this.mApplicationVersion = version;
    }

    /**
     * ONE gets the first fixed string. TWO and UNKNOWN both get the second.
     */
    public String getVendorId() {
        String bootLoaderVendorId;

        if (getWatchType() == BleDeviceWrapper.WatchType.ONE) {
            bootLoaderVendorId =  "544F5543485F5A45524F5F3100000000";
        } else {
            bootLoaderVendorId =  "544F5543485F5A45524F5F3200000000";
        }

        return  bootLoaderVendorId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mValid ? (byte) 1 : (byte) 0);
        dest.writeString(mICVersion);
        dest.writeInt(mHWVersion);
        dest.writeInt(mProductId);
        dest.writeInt(mMiniBootLoader);
        dest.writeInt(mFOTABootLoader);
        dest.writeInt(mApplicationVersion);
        dest.writeString(mFileName);
        // Writes -1 when no type is set, which the Parcel constructor turns back into null.
        dest.writeInt(mType == null ? -1 : mType.ordinal());
    }

    public static final Creator<FotaFile> CREATOR = new Creator<FotaFile>() {
        @Override
        public FotaFile createFromParcel(Parcel in) {
            return new FotaFile(in);
        }

        @Override
        public FotaFile[] newArray(int size) {
            return new FotaFile[size];
        }
    };

    @Override
    public String toString() {
        // The detailed text is built only for valid files, and it expects the type to be set by
        // then.
        if (isValid()) {
            return "WatchType=" + getWatchType().name() + " | " +
                   "FotaType="  + getType().name() + " | "+
                   "BootloaderVersion=" + mFOTABootLoader + " | "+
                   "ApplicationVersion=" + mApplicationVersion;
        }

        return "No valid FotaFile";
    }

    public enum FotaType {
        /**
         * Section ids match those that setType accepts.
         */
        BOOTLOADER(0x04),
        APPLICATION(0x03);

        private int mSectionId;

        FotaType(int fotaType) {
            this.mSectionId = fotaType;
        }

        public int getSectionId() {
            return mSectionId;
        }
    }
}
