package de.st.swatchtouchtwo.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * This class manages updates which have to be handled when the version of the app has changed.
 *
 */
public class UpdateManager {

    private static final String VERSION_UPDATE_SYNC_FIX = "2.0.2";

    private WeakReference<Context> mContext;
    private String mLastVersion;
    private String mNewAppVersion;

    /**
     * The stored last version is read here, before checkForUpdate() can overwrite it.
     */
    public UpdateManager(Context context) {
        mContext = new WeakReference<>(context.getApplicationContext());
        mLastVersion = DataManager.getInstance().getLastAppVersion();
        mNewAppVersion = newAppVersion();
    }

    /**
     * Falls back to "2.0" when the context is gone or the package cannot be found.
     */
    private String newAppVersion() {
        if(mContext.get() != null) {
            Context context = mContext.get();
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionName;
            } catch(PackageManager.NameNotFoundException e) {
                Timber.e(e, "newAppVersion failed!");
            }
        }
        return "2.0";
    }

    @DebugLog
    public void checkForUpdate() {
        // The new version is saved only after onUpdate() returns. If onUpdate() throws, the update
        // runs again on the next check.
        if(isNewVersion()) {
            onUpdate();
            // save new app version
            DataManager.getInstance().updateLastAppVersion(mNewAppVersion);
        } else {
            Timber.d("No updated Version: lastVersion=%s, newVersion=%s", mLastVersion, mNewAppVersion);
        }
    }

    /**
     * Compares the dot-separated parts in order and returns true at the first part that is
     * greater, false at the first part that is smaller. Example: last "2.0.1" and new "2.0.2"
     * gives true at the third part, last "2.1.0" and new "2.0.5" false at the second. Last "2.0"
     * and new "2.0.1" gives true because of the extra part. Equal versions give false. Parts that
     * are not numbers are logged and skipped.
     */
    @DebugLog
    public boolean isNewVersion() {
        String[] lastVersion = mLastVersion.split("\\.");
        String[] newVersion = mNewAppVersion.split("\\.");

        // check all numbers of the version
        for(int i = 0; i < newVersion.length; i++) {

            if(i > lastVersion.length - 1) {
                // the new version has more numbers than the last one
                return true;
            }

            try {
                Integer newDigit = Integer.valueOf(newVersion[i]);
                Integer lastDigit = Integer.valueOf(lastVersion[i]);

                if(newDigit > lastDigit) {
                    return true;
                } else if(newDigit < lastDigit) {
                    return false;
                }
            } catch(NumberFormatException e) {
                Timber.e("Check for update failed because digits cannot be parsed: lastDigit=%s, newDigit=%s", lastVersion[i], newVersion[i]);
            }
        }
        return false;
    }

    /**
     * Compares the dot-separated parts as numbers, in order. Parts that are not numbers are
     * logged and skipped. When all shared parts are equal, the version with fewer parts is smaller.
     */
    @DebugLog
    private int compareVersion(String lastVersion, String newVersion) {
        String[] lastParts = lastVersion.split("\\.");
        String[] newParts = newVersion.split("\\.");
        for(int i = 0; i < lastParts.length && i < newParts.length; i++) {
            try {
                int result = Integer.valueOf(lastParts[i]).compareTo(Integer.valueOf(newParts[i]));
                if(result != 0) {
                    return result;
                }
            } catch(NumberFormatException e) {
                Timber.e("Compare versions failed because digits cannot be parsed: lastDigit=%s, newDigit=%s", lastParts[i], newParts[i]);
            }
        }
        return lastParts.length - newParts.length;
    }

    private void onUpdate() {
        Timber.d("Update from %s to %s", mLastVersion, mNewAppVersion);

        // Skipped for "2.0", which is also the default when nothing was stored. Otherwise it runs
        // only for versions that sort before VERSION_UPDATE_SYNC_FIX, and it resets lastChanged
        // for each registered watch.
        if(!mLastVersion.equals("2.0") && compareVersion(mLastVersion, VERSION_UPDATE_SYNC_FIX) < 0) {
            //force "0" for lastChanged
            RegisteredDevice registeredDevice = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE);
            if(registeredDevice != null) {
                DbDeviceSettings settings = DataManager.getInstance().loadDeviceSettingsFromDb(registeredDevice.getAddress());
                if(settings != null) {
                    settings.setLastChanged(0L);
                    DataManager.getInstance().writeDeviceSettingsToDb(settings);
                }
            }

            registeredDevice = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);
            if(registeredDevice != null) {
                DbDeviceSettings settings = DataManager.getInstance().loadDeviceSettingsFromDb(registeredDevice.getAddress());
                if(settings != null) {
                    settings.setLastChanged(0L);
                    DataManager.getInstance().writeDeviceSettingsToDb(settings);
                }
            }
        }
    }
}
