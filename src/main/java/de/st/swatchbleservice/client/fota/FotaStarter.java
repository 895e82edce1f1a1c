/*
 * Collects the target MAC address, vendor id and up to two firmware files. It then launches the
 * given BaseFotaActivity subclass with them as intent extras, under the keys that onCreate there
 * reads. The launching activity is held only through a weak reference.
 */
package de.st.swatchbleservice.client.fota;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public abstract class FotaStarter<T extends BaseFotaActivity> {
    private WeakReference<Activity> mActivityContext;
    private Class<? extends BaseFotaActivity> mClass;

    protected String          mMacAdress = "";
    protected FotaFile        mBootFotaFile;
    protected FotaFile        mAppFotaFile;
    protected String          mVendorId  = "";

    /**
     * Both files start as new, invalid FotaFile objects, so any file never set is left out of the
     * intent.
     */
    public FotaStarter(Activity activity, Class<T> fotaActivity) {
        mBootFotaFile = new FotaFile();
        mAppFotaFile = new FotaFile();
        mClass = fotaActivity;
        mActivityContext = new WeakReference<>(activity);
    }

    public String getMacAdress() {
        return mMacAdress;
    }

    public void setMacAdress(String MacAddress) {
        this.mMacAdress = MacAddress;
    }

    public void setBootFotaFile(FotaFile bootFotaFile) {
        this.mBootFotaFile = bootFotaFile;
    }

    public void setAppFotaFile(FotaFile appFotaFile) {
        this.mAppFotaFile = appFotaFile;
    }

    public void setVendorId(String vendorId) {
        this.mVendorId = vendorId;
    }

    private Intent getFotaIntent() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mActivityContext.get(), mClass);

        // Null values are sent as empty strings.
        bundle.putString("keyMacAdress", mMacAdress == null ? "" : mMacAdress);
        bundle.putString("keyVendorId", mVendorId == null ? "" : mVendorId);

        // Invalid files are skipped. A boot file sent without an app file is ignored by
        // BaseFotaActivity.
        if (mBootFotaFile.isValid()) {
            bundle.putParcelable("keyBootFileInfo", mBootFotaFile);
        }

        if (mAppFotaFile.isValid()) {
            bundle.putParcelable("keyAppFileInfo", mAppFotaFile);
        }

        intent.putExtras(bundle);

        return intent;
    }

    public FotaFile.FotaType getType() {
        FotaFile bootloaderFile = mBootFotaFile;
        FotaFile applicationFile = mAppFotaFile;

        // Both files valid gives BOOTLOADER, the first stage of a full update. Only the app file
        // valid gives APPLICATION, and anything else gives null.
        if (bootloaderFile != null && bootloaderFile.isValid() && applicationFile != null && applicationFile.isValid()) {
            return FotaFile.FotaType.BOOTLOADER;
        } else if (applicationFile != null && applicationFile.isValid()) {
            return FotaFile.FotaType.APPLICATION;
        }

        return null;
    }

    public void startFotaActivity() {
        mActivityContext.get().startActivity(getFotaIntent());
    }
}
