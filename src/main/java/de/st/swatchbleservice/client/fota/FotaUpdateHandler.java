/*
 * Holds the bootloader and application firmware files chosen for one update run, tracks which of
 * them is being flashed, and records how far the run has got. Three static factories build it: one
 * with both files for a full update, one with only the application file, and one that uses
 * whatever the document-folder lookup finds for a scanned device. A full update starts with the
 * bootloader as the current file, and callers switch to the application with
 * setApplicationAsCurrentFile. The status changes only through setUpdateStatus. The current file
 * and the validity flag are static, so they reflect the handler most recently created or switched.
 */
package de.st.swatchbleservice.client.fota;

import android.os.Environment;
import android.support.annotation.NonNull;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.ServiceDeviceInformation;
import de.st.swatchbleservice.util.FotaHelper;

import java.io.File;

import timber.log.Timber;

public class FotaUpdateHandler {

	/**
	 * Names which of the two files is current; it is set only by the two setters below.
	 */
	public enum FotaUpdate {
		BOOLOADER, APPLICATION
	}

	/**
	 * Starts as NOT_STARTED; the handler itself never moves it further, so callers advance it.
	 */
	public enum Status {
		NOT_STARTED, STARTED, FLASHING_DONE, COMPLETED
	}

	private FotaUpdate currentUpdate;

	private FotaFile mBootloadFileInfo;
	private FotaFile mApplicatinFileInfo;
	private Status mCurrentStatus;
	/**
	 * Static so that getCurrentFilepath can read it without a handler instance.
	 */
	private static FotaFile mCurrentFile;

	/**
	 * Written by the two manual factories and read by validFiles on any instance.
	 */
	private static boolean isValid;

	/**
	 * Resolved once, when the class loads, to the public Documents directory plus a "swatch"
	 * subfolder.
	 */
	private static String dir = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
			.getAbsolutePath() + File.separator + "swatch";

	private FotaUpdateHandler(FotaFile bootloadInfo, FotaFile applicationInfo) {
		mBootloadFileInfo = bootloadInfo;
		mApplicatinFileInfo = applicationInfo;
		mCurrentStatus = Status.NOT_STARTED;

		// Depends on the bootloader field assigned above; a null bootloader file makes this an
		// application-only run.
		if (isFullUpdate()) {
			setBootloaderAsCurrentFile();
		} else {
			setApplicationAsCurrentFile();
		}
	}
	
	
	
	@NonNull
	public static FotaUpdateHandler manuellFullUpdate(FotaFile bootloadInfo, FotaFile applicationInfo) {

		// Null is tested before isValid, so a missing file counts as invalid instead of throwing.
		// The handler is built either way, so callers must check validFiles.
		if (bootloadInfo == null || !bootloadInfo.isValid() || applicationInfo == null || !applicationInfo.isValid()) {
			isValid = false;
		} else {
			isValid = true;
		}
		
    	return new FotaUpdateHandler(bootloadInfo, applicationInfo);
    }

    public static FotaUpdateHandler manuellApplicationUpdate(
    		FotaFile applicationInfo) {
    	if (applicationInfo == null || !applicationInfo.isValid()) {
			isValid = false;
		}else {
			isValid = true;
		}
        return new FotaUpdateHandler(null, applicationInfo);
    }

    public static FotaUpdateHandler latestUpdate(BleDeviceWrapper wrapper) {
    
    	FotaFile bootloadInfo = FotaHelper
				.getLatestBootFotaFileFromDocuments(wrapper.getScanInformation());
    	FotaFile applicationinfo = FotaHelper.getLatestApplicationFotaFileFromDocuments(wrapper.getScanInformation(), bootloadInfo);
    	
    	// If a bootloader is found but the application file is invalid, this still falls back to
    	// the application-only path, which then records the files as invalid.
    	if (bootloadInfo.isValid() && applicationinfo.isValid()) {
    		return FotaUpdateHandler.manuellFullUpdate(bootloadInfo, applicationinfo);
    	}else {
    		return FotaUpdateHandler.manuellApplicationUpdate(applicationinfo);
    	}
    }

    
    public static String getCurrentFilepath() {
        // Returns an empty string until a current file is set; otherwise a name such as "a.hex"
        // resolves to the swatch folder plus "/a.hex".
        return mCurrentFile != null ? new File(dir, mCurrentFile.mFileName).getAbsolutePath() : "";
    }

	public FotaUpdate getCurrentUpdate() {
		return currentUpdate;
	}


	public Status getUpdatetatus() {
		return mCurrentStatus;
	}

	public void setUpdateStatus(Status value) {
		Timber.d("setUpdateStatus - new State = %s",value.name());
		mCurrentStatus = value;
	}
	
	public boolean validFiles() {
		return isValid;
	}

	public boolean isFullUpdate() {
		return mBootloadFileInfo != null;
	}

	/**
	 * Will set the current file to bootloader file.
	 */
	public void setBootloaderAsCurrentFile() {
		currentUpdate = FotaUpdate.BOOLOADER;
		mCurrentFile = mBootloadFileInfo;

	}

	/**
	 * Will set the current file to application file.
	 */
	public void setApplicationAsCurrentFile() {
		currentUpdate = FotaUpdate.APPLICATION;
		mCurrentFile = mApplicatinFileInfo;
	}

	/**
	 * Compare the parameter mini/fota-bootloader version with the current
	 * version the bootloader file.
	 *
	 * @param informations device information of the watch
	 * @return if the parameter informations of minibootVersion is the same as
	 *         bootloaderfile
	 */
	public boolean isSameBootloaderVersion(ServiceDeviceInformation informations) {
		// Application-only handlers have no bootloader file, so they never report a match.
		if (mBootloadFileInfo == null) {
			return false;
		}

		// Both the miniboot version and the FOTA bootloader version must equal the values reported
		// by the watch.
		return informations.getMinibootVersion() == mBootloadFileInfo
				.getMiniBootLoaderVersion()
				&& mBootloadFileInfo.getFOTABootLoaderVersion() == informations
						.getFotabootVersion();

	}


	/**
	 * Compare the parameter miniboot/application version with the version of
	 * the application file.
	 *
	 * @param information device information of the watch
	 * @return true if miniboot and application version match the application
	 *         file
	 */
	public boolean isSameApplicationVersion(ServiceDeviceInformation information) {
		if (mApplicatinFileInfo == null) {
			return false;
		}

		// Matches only when the miniboot and application versions both equal those reported by the
		// watch.
		return information.getMinibootVersion() == mApplicatinFileInfo
				.getMiniBootLoaderVersion()
				&& mApplicatinFileInfo.getApplicationVersion() == information
						.getApplicationVersion();

	}

}
