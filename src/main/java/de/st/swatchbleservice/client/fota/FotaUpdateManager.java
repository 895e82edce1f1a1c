/*
 * Runs one firmware-over-the-air transfer through the BLE FOTA profile and turns its callbacks
 * into calls on a FotaProgressCallback. initializeFota must come first: it creates a fresh profile
 * bound to the given GATT connection and file, and registers this object as its delegate.
 * startFota waits two seconds on the main thread. It then either starts the transfer at once or,
 * when a vendor id was given, writes vendor bytes, waits for the write callback, reads them back
 * and starts three seconds after the read. Status codes from the profile go through
 * FotaStatusDelegateImpl, which throws for error codes; those errors are caught here and passed on
 * to onFotaError.
 */
package de.st.swatchbleservice.client.fota;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.dorviria.dorviria_ble_sdk_fota.BleProfileALPWFota;

import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.util.FotaHelper;

import timber.log.Timber;

/**
 * Drives one FOTA run through the Dorviria profile and forwards its results to the progress
 * callback. Every callback use is null-checked.
 */
public class FotaUpdateManager implements BleProfileALPWFota.BleALPWFotaCallbacks {

    private BleProfileALPWFota fota;

    private String mCurrentFotaFilepath;
    /**
     * Empty means there is no vendor step. startFota calls equals on this value, so it must never
     * be null.
     */
    private String mVendorId = "";

    /**
     * Bound to the main looper, so both delayed start runnables run on the main thread.
     */
    private Handler mHandler;
    private BluetoothGatt mBluetoothGatt;
    private FotaProgressCallback mProgressCallback;
    private FotaStatusDelegate mStatusDelegate;
    private BtService mBtService;

    public FotaUpdateManager(BtService btService, FotaProgressCallback fotaProgressCallback) {
        mHandler = new Handler(Looper.getMainLooper());
        this.mProgressCallback = fotaProgressCallback;
        this.mStatusDelegate = new FotaStatusDelegateImpl();
        this.mBtService = btService;
    }


    /**
     * Must run before startFota, because the delayed runnable there dereferences the profile
     * created here.
     */
    public void initializeFota(String filePath, String vendorId, BluetoothGatt bluetoothGatt) {
        updateStatus("Initialize FOTA");
        this.mCurrentFotaFilepath = filePath;
        this.mBluetoothGatt = bluetoothGatt;
        fota = new BleProfileALPWFota();
        
        this.mVendorId = vendorId;
        fota.InitializeFOTAProfile(mBluetoothGatt, mBtService.getCoreService(), true,
                mBtService.getBluetoothAdapter(), mCurrentFotaFilepath);
        fota.setDelegate(this);
    }

    public void startFota() {

        // The runnable reads mVendorId and fota when it fires, not when it is posted, so a second
        // initializeFota within the two seconds changes what it uses.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // With no vendor id the transfer starts directly and onFotaStarted follows the
                // start call. Otherwise the start is deferred until onReadVendorSpecific.
                if (mVendorId.equals("")) {
                    fota.StartFOTAProcedure();
                    if (mProgressCallback != null) {
                        mProgressCallback.onFotaStarted();
                    }
                } else {
                    updateStatus("startFota - Set vendorId: " + mVendorId);
                    fota.SetVendorSpecificData(FotaHelper.getVendorSpecificBytesByDorviriaAlgorithm(mVendorId));
                }
            }
        }, 2000);

    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    @Override
    public void onFOTAStatus(int i) {
        // Codes the delegate does not treat as errors return normally, and nothing reaches
        // onFotaError for them.
        try {
            mStatusDelegate.onFotaStatusReceived(i);
        } catch (FotaUpdateError error) {
            if (mProgressCallback != null) {
                mProgressCallback.onFotaError(error);
            }
        }
    }

    @Override
    public void onProgramStatusReceived(int progressStatus) {

        Timber.d("onProgramStatusReceived - status=%d", progressStatus);

        if (mProgressCallback != null) {
            mProgressCallback.onProgramStatusReceived(progressStatus);
        }

    }


    @Override
    public void onWriteVendorSpecific(int i) {
        Timber.d("onWriteVendorSpecific - status=%d", i);
        updateStatus("VendorId written. Read vendor specific data");
        // A nonzero write result is routed through onFOTAStatus as 16, so it surfaces as the
        // FotaUpdateError "Error connection failed" and the transfer is not started.
        if (i != 0){
            // report as connection failure
            onFOTAStatus(16);
        } else {
            // On success the vendor data is read back, and the transfer begins only from the read
            // callback.
            fota.GetVendorSpecificData();
        }
    }

    @Override
    public void onReadVendorSpecific(byte[] data) {



        final StringBuilder stringBuilder = new StringBuilder(data.length * 2);

        for (int i = 0; i < data.length; i++) {
            // Each byte is masked to 0..255 before formatting, so a byte of -1 prints as "ff "
            // instead of a sign-extended value.
            stringBuilder.append(String.format("%02x ", data[i] & 0xff));
        }


        updateStatus("VendorSpecific length: " + data.length + " Bytes" + "\n" + "Data written: " + stringBuilder.toString());

        // Waits three seconds after the read-back before starting the transfer. onFotaStarted is
        // reported right after the start call, as on the direct path.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Timber.d("Starting FOTAProcedure: " + mCurrentFotaFilepath);
                updateStatus("Starting FOTAProcedure: " + mCurrentFotaFilepath);
                fota.StartFOTAProcedure();
                if (mProgressCallback != null) {
                    mProgressCallback.onFotaStarted();
                }
            }
        }, 3000);

    }

    /**
     * Messages go only to the callback; when it is null they are dropped, not logged.
     */
    private void updateStatus(String message) {
        if (mProgressCallback != null) {
            mProgressCallback.updateStatus(message);
        }
    }

    /**
     * Maps the single-bit Dorviria status codes to thrown errors or to progress reports.
     */
    private class FotaStatusDelegateImpl implements FotaStatusDelegate {

        /**
         * Codes are single bits matched by exact value, so a combined value such as 3, like any
         * unlisted code, hits the default branch and is ignored.
         */
        @Override
        public void onFotaStatusReceived(int mFotaStatus) throws FotaUpdateError {
            int status = mFotaStatus;
            // some statuses intentionally fall through to the following error
            switch (status) {
                case 1:
                    Timber.d("FOTA status received FOTAErrorFilePath");
                    throw new FotaUpdateError(status, "Error wrong file path");
                case 2:
                    Timber.d("FOTA status received FOTAErrorOpenFile");
                    throw new FotaUpdateError(status, "Error while opening file");
                case 4:
                    Timber.d("FOTA status received FOTAErrorReadFile");
                    throw new FotaUpdateError(status, "Error reading file");
                case 8:
                    Timber.d("FOTA status received FOTAErrorParseFile");
                    throw new FotaUpdateError(status, "Error parse file");
                case 16:
                    Timber.d("FOTA status received FOTAErrorConnectionFailed");
                    throw new FotaUpdateError(status, "Error connection failed");
                case 32:
                    Timber.d("FOTA status received FOTAErrorAlreadyPaired");
                    throw new FotaUpdateError(status, "Error android is already paired");
                case 64:
                    Timber.d("FOTA status received FOTAErrorSectorUsed");
                    throw new FotaUpdateError(status, "Error sector used");
                case 128:
                    Timber.d("FOTA status received FOTAErrorSendPacket");
                    throw new FotaUpdateError(status, "Error while sending BLE packet");
                case 256:
                    Timber.d("FOTA status received FOTAErrorLinkUpFailed");
                    throw new FotaUpdateError(status, "Error linkup failed");
                case 512:
                    Timber.d("FOTA status received FOTAErrorUnknown");
                    throw new FotaUpdateError(status, "Unkown error");
                case 1024:
                    Timber.d("FOTA status received FOTAErrorCentralStateUnknown");
                case 2048:
                    Timber.d("FOTA status received FOTAErrorFotaMode switching");
                    throw new FotaUpdateError(status, "Error of FOTA mode");
                case 4096:
                    Timber.d("FOTA status received FOTAErrorControlPoint");
                case 8192:
                    Timber.d("FOTA status received FOTAErrorFlashContent");
                case 32768:
                    Timber.d("FOTA status received FOTAErrorVerify");
                    throw new FotaUpdateError(status, "Error of verify operation");
                case 16384:
                    Timber.d("FOTA status received FOTAErrorSetControlPoint");
                    throw new FotaUpdateError(status, "Android GATT Error");
                case 65536:
                    Timber.d("FOTA status received FOTAErrorComparaison");
                    throw new FotaUpdateError(status, "Error of sector comparison");
                case 131072:
                    Timber.d("FOTA status received FOTAErrorErase");
                    throw new FotaUpdateError(status, "Error of erase sector");
                case 262144:
                    Timber.d("FOTA status received FOTAErrorProgram");
                    throw new FotaUpdateError(status, "Programming Error");
                case 524288:
                    Timber.d("FOTA status received FOTAErrorHexFileCorrupted");
                    throw new FotaUpdateError(status, "Hex file is corrupted");
                // This code is only logged; no callback is notified.
                case 1048576:
                    Timber.d("FOTA status received FOTAErrorNONE");
                    Timber.d("Initialization OK.\nPlease wait.");
                    break;
                case 2097152:
                    // The only case that notifies the callback without an error, through
                    // updateStatus and then onFotaInitialized.
                    updateStatus("FOTA initialization complete");
                    if (mProgressCallback != null) {
                        mProgressCallback.onFotaInitialized();
                    }
                    break;
                case 4194304:
                    Timber.d("FOTA status received FOTAInitializationFailed");
                    throw new FotaUpdateError(status, "FOTA Initialization failed");
                case 8388608:
                    Timber.d("FOTA status received FOTAErrorGATTInsufficientAuth");
                    throw new FotaUpdateError(status, "Android Failed to restore bonded device");
                default:
                    break;
            }
        }
    }
}
