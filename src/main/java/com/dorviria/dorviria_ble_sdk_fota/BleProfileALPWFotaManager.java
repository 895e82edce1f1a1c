/*
 * Runs a firmware-over-the-air update of a BLE device by reacting to callbacks from
 * BleServiceALPWFota and sending the next request from each one. Construction posts a linkup.
 * FOTAStart then asks for the FOTA mode. A device that is off is switched on, its link is closed,
 * and it is found again by scanning for an advertisement whose manufacturer data equals the code
 * the switch returned. Once in FOTA mode, the hex input is opened and the device's sector table is
 * collected; FOTAFileParser turns that table into per-sector packets. A state machine then walks
 * the sectors: it compares each one by CRC or checksum and, on a mismatch, erases, flashes packet
 * by packet and verifies. Errors, milestones and progress go to the delegate, and GATT requests
 * are posted to the main looper.
 */
package com.dorviria.dorviria_ble_sdk_fota;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.BleAdvertisementDataParser;
import com.dorviria.dorviria_ble_sdk_core.BleCoreService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The {@code BleProfileALPWFotaManager} class drives the FOTA procedure. The hex file management,
 * the state machine and the dialog with the bluetooth le adapter are handled here.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class BleProfileALPWFotaManager implements BleServiceALPWFota.BleServiceALPWFotaCallback {


    /**
     * Tag shared by the debug-only Log helper and the direct Log calls.
     */
    private final static String TAG = BleProfileALPWFotaManager.class.getSimpleName();
    /**
     * State codes for jumpToState. The plain states send a request to the device. The Did states
     * run once the matching step has finished and choose what comes next.
     */
    private static final int FOTAStateMachineCompare = 0;
    private static final int FOTAStateMachineErase = 1;
    private static final int FOTAStateMachineFlash = 2;
    private static final int FOTAStateMachineChecksum = 3;
    private static final int FOTAStateMachineDidChecksum = 4;
    private static final int FOTAStateMachineDidFlash = 5;
    private static final int FOTAStateMachineDidErase = 6;
    private static final int FOTAStateMachineDidCompare = 7;
    private static final int FOTAStateMachineCRC = 8;
    private static final int FOTAStateMachineDidCRC = 9;
    /**
     * These three are static, so every instance shares them and a later constructor call
     * overwrites them for all managers.
     */
    private static BleServiceALPWFota mFota;
    private static BluetoothGatt mBluetoothGatt;
    private static BleCoreService mBluetoothLeService;
    /**
     * {@code mCode} stores the FOTA-unique identifier to be compared with the broadcasted manufacturer
     * specific data code.
     */
    private byte[] mCode = new byte[8];
    /**
     * {@code mHandler} is the instance used to perform posted runnable.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Sector table as reported by the device. Each onFlashContentReceived call adds one or two
     * sectors, and this code only ever appends to it.
     */
    private ArrayList<FOTAFlashSector> sectorsTable = new ArrayList<>();
    /**
     * Per-sector data that the parser builds from sectorsTable once the device reports the full
     * table. Every state step reads the entry at mSectorIndex.
     */
    private ArrayList<FOTAFlashSector> sectorsTableUpdated = new ArrayList<>();
    /**
     * {@code mPacketIndex} is the index of a data packet sent into a sector.
     */
    private int mPacketIndex;
    /**
     * {@code mSectorIndex} is the index of a sector. Used to navigate into the {@code sectorTable}.
     */
    private int mSectorIndex;
    /**
     * Delegate for errors, progress and vendor-specific results. It is set through setDelegate
     * after construction, and the handlers below call it directly, so it must be set before any
     * device callback arrives.
     */
    private BleSALPWFotaManagerCallback mCallback;
    /**
     * Created only when the FOTA service is available; the later steps use it without checking.
     */
    private FOTAFileParser parser;
    /**
     * The {@code compare} Boolean is true while a sector is being compared with the target content
     * before flashing, and false while a verify or CRC check runs after flashing.
     */
    private boolean compare;
    /**
     * Starts true, so every comparison first tries a CRC request. An operation 7 reply with status
     * 3 clears it, and later steps then fall back to checksums.
     */
    private boolean crcSupported = true;
    /**
     * {@code mIsAFile} is true if the hex data is given as a file path and false if it is given
     * as a char array.
     */
    private boolean mIsAFile = false;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mAutoRecoFlag;
    private BluetoothLeScanner mLEScanner;
    private ScanCallback mLeScanCallback_M;
    /**
     * Only one of the path and the in-memory hex data is set. Which one depends on the constructor
     * that ran, and mIsAFile records the choice.
     */
    private String mFotaFilePath;
    private char[] mHexData;

    /**
     * Scan callback used below Lollipop; the constructors build mLeScanCallback_M for newer
     * versions.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            compareScanResults(device, scanRecord);

        }
    };
    /**
     * Counts packets passed through didSendPacket, including skipped all-0xFF packets. It feeds
     * both the percentage and the end-of-procedure check in jumpToNextSector.
     */
    int mTotalPacketSent = 0;
    /**
     * Counts sectors whose compare or post-flash check matched, whether or not they were
     * rewritten.
     */
    int mTotalSectorFlashed = 0;
    int mPercent;
    /**
     * Latest checksum and CRC returned by the device, read by onCompare and onCompareCRC.
     */
    byte mResponseChecksum;
    int mResponseCrc;
    /**
     * Each posted request runnable writes this on the main looper, and the method that posted it
     * returns it as it stands at that moment.
     */
    boolean ret;


    /**
     * The BleProfileALPWFotaManager is the constructor
     *
     * @param gatt             the GATT the phone is connected to
     * @param bleLeService     the {@link com.dorviria.dorviria_ble_sdk_core.BleCoreService}
     * @param autoRecoLinkLoss use the auto reconnection method in case a link loss occurs
     * @param bluetoothAdapter the {@link android.bluetooth.BluetoothAdapter}
     * @param fotaFilePath     the path to the file to be used to update the device
     */
    public BleProfileALPWFotaManager(BluetoothGatt gatt,
                                     BleCoreService bleLeService, boolean autoRecoLinkLoss, BluetoothAdapter bluetoothAdapter,
                                     String fotaFilePath) {

        mBluetoothGatt = gatt;
        mBluetoothLeService = bleLeService;
        mFotaFilePath = fotaFilePath;
        mBluetoothAdapter = bluetoothAdapter;
        mIsAFile = true;
        mAutoRecoFlag = autoRecoLinkLoss;

        // getBluetoothLeScanner can return null while Bluetooth is off. scanLeDevice catches the
        // NullPointerException that would follow.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
            mLeScanCallback_M = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    Log("New LeScanCallback");
                    try {
                        // getScanRecord can be null. The resulting NullPointerException is caught,
                        // and that result is dropped.
                        compareScanResults(result.getDevice(), result.getScanRecord().getBytes());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    Log("onBatchScanResults");

                }

                @Override
                public void onScanFailed(int errorCode) {
                    Log("onScanFailed");
                }
            };
        }

        if (mFotaFilePath == null) {
            // the delegate can only be set after construction
            if (mCallback != null) {
                mCallback.onFOTAManagerErrors(512);
            }
            return;
        }

        // Reached only with a non-null path; the early return above skips creating the service and
        // the linkup.
        mFota = new BleServiceALPWFota();
        // When the FOTA service is absent, the manager stays inert: no delegate is bound, no
        // linkup is sent, and no error is reported.
        if (!mFota.isAvailable(gatt)) {
            Log("FOTA Not Available");
            return;
        }

        // The core service and this delegate are bound before the linkup is posted, so the linkup
        // reply can be delivered to onServiceALPWFotaLinkUp.
        mFota.bindBleCoreService(mBluetoothLeService, mBluetoothGatt);
        mFota.setDelegate(this);
        parser = new FOTAFileParser();

        // first step of FOTA, Linkup (wake up the device)
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // This runs later on the main looper. When the manager is built on the main
                // thread, a setDelegate call made right after construction happens before this
                // runs, so the failure report has a delegate.
                if (!mFota.linkUp()) {
                    Log("Linkup start FAILED");
                    mCallback.onFOTAManagerErrors(256);
                }
            }
        });
        Log("Linkup start ");
    }

    /**
     * The BleProfileALPWFotaManager is the constructor
     *
     * @param gatt             the GATT the phone is connected to
     * @param bleLeService     the {@link com.dorviria.dorviria_ble_sdk_core.BleCoreService}
     * @param autoRecoLinkLoss use the auto reconnection method in case a link loss occurs
     * @param bluetoothAdapter the {@link android.bluetooth.BluetoothAdapter}
     * @param hexArray         the hex file content
     */
    public BleProfileALPWFotaManager(BluetoothGatt gatt,
                                     BleCoreService bleLeService, boolean autoRecoLinkLoss, BluetoothAdapter bluetoothAdapter,
                                     char[] hexArray) {

        // Same sequence as the path constructor, except that the hex content is held in memory and
        // checked through the parser's array methods.
        mBluetoothGatt = gatt;
        mBluetoothLeService = bleLeService;
        mHexData = hexArray;
        mBluetoothAdapter = bluetoothAdapter;
        mIsAFile = false;
        mAutoRecoFlag = autoRecoLinkLoss;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
            mLeScanCallback_M = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    Log("New LeScanCallback");
                    try {
                        // A null scan record is logged as an error, and the result is ignored.
                        compareScanResults(result.getDevice(), result.getScanRecord().getBytes());
                    } catch (NullPointerException e) {
                        Log.e(TAG, "Scan Records error");
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    Log("onBatchScanResults");

                }

                @Override
                public void onScanFailed(int errorCode) {
                    Log("onScanFailed");
                }
            };
        }

        // Returns before mFota is created, so no linkup is sent.
        if (mHexData == null) {
            // the delegate can only be set after construction
            if (mCallback != null) {
                mCallback.onFOTAManagerErrors(512);
            }
            return;
        }

        mFota = new BleServiceALPWFota();
        if (!mFota.isAvailable(gatt)) {
            Log("FOTA Not Available");
            return;
        }

        mFota.bindBleCoreService(mBluetoothLeService, mBluetoothGatt);
        mFota.setDelegate(this);
        parser = new FOTAFileParser();

        // first step of FOTA, Linkup (wake up the device)
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mFota.linkUp()) {
                    Log("Linkup start FAILED");
                    mCallback.onFOTAManagerErrors(256);
                }
            }
        });
        Log("Linkup start ");
    }

    /**
     * This function print the given message only in debug mode
     *
     * @param msg message to be printed
     */
    private void Log(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * This function request the target to get in FOTA mode
     */
    public void FOTAStart() {

        // Only asks for the current mode; onFotaModeResponse then decides whether to switch FOTA
        // mode on or start flashing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFota.getFotaMode();
            }
        });
        return;
    }

    /**
     * Returns the service's answer to issuing the write. The write status arrives later in
     * onWriteVendorSpecificComplete.
     */
    public boolean setVendorSpecificData(byte[] data) {

        return mFota.setVendorSpecificData(data);
    }

    /**
     * The read data arrives later in onReadVendorSpecificComplete and is passed on only on GATT
     * success.
     */
    public boolean getVendorSpecificData() {
        return mFota.getVendorSpecificData();
    }

    public void setDelegate(BleSALPWFotaManagerCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onWriteVendorSpecificComplete(BleServiceALPWFota service, BluetoothGattCharacteristic characteristic, int status) {
        Log("onWriteVendorSpecificComplete status: " + status);
        mCallback.onWriteVendorSpecific(status);
    }

    @Override
    public void onReadVendorSpecificComplete(BleServiceALPWFota service, byte[] data, int status) {
        Log("onReadVendorSpecificComplete status: " + status);
        // Failed reads are only logged and never reach the delegate.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mCallback.onReadVendorSpecific(data);
        }
    }

    @Override
    public void onWriteControlPointComplete(BleServiceALPWFota service, BluetoothGattCharacteristic characteristic, int status) {
        Log("Status WriteControlPointComplete: " + status);
        // Status 5 is GATT insufficient authentication and is reported as 8388608, apart from
        // other failures (16384). A successful write produces no callback.
        if (status == 5) {
            Log("GATT insufficient authentication");
            mCallback.onFOTAManagerErrors(8388608);
        } else if (status != BluetoothGatt.GATT_SUCCESS) {
            mCallback.onFOTAManagerErrors(16384);
        }
    }

    @Override
    public void onServiceALPWFotaLinkUp(BleServiceALPWFota service, int status) {
        Log("onServiceALPWFotaLinkUp Status: " + status);
        // Any status other than GATT_SUCCESS and GATT_FAILURE is ignored.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // link up success
            mCallback.onFOTAManagerErrors(1048576);

            // After reporting the linkup success code 1048576 through the error callback, the hex
            // input is checked. A valid input is reported as 2097152, and an invalid one as 524288
            // followed by 4194304.
            if (mIsAFile) {
                File f = new File(mFotaFilePath);
                if (parser.checkHexFile(f)) {
                    mCallback.onFOTAManagerErrors(2097152);
                } else {
                    mCallback.onFOTAManagerErrors(524288);
                    mCallback.onFOTAManagerErrors(4194304);
                }
            } else {
                if (parser.checkHexArray(mHexData)) {
                    mCallback.onFOTAManagerErrors(2097152);
                } else {
                    mCallback.onFOTAManagerErrors(524288);
                    mCallback.onFOTAManagerErrors(4194304);
                }
            }

        } else if (status == BluetoothGatt.GATT_FAILURE) {
            // link up failed
            mCallback.onFOTAManagerErrors(256);
        }
    }


    @Override
    public void onSendPacketComplete(BleServiceALPWFota service, BluetoothGattCharacteristic characteristic, int status) {

        // Only GATT_SUCCESS and GATT_FAILURE are acted on; any other status sends nothing further.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log("Current packet sent: " + mPacketIndex);

            // send data packet success
            if (mPacketIndex == sectorsTableUpdated.get(mSectorIndex).dataPacket.size() - 1) {

                // The last packet of a sector goes straight to DidFlash without passing through
                // didSendPacket, so it is not added to mTotalPacketSent. For example, in a sector
                // of 4 packets, only indexes 0 to 2 are counted.
                jumpToState(FOTAStateMachineDidFlash);

            } else {
                // didSendPacket() tells whether the next packet has to be sent
                Log("onSendPacketComplete didSendPacket");
                // didSendPacket advances mPacketIndex before sendNextPacket reads it. It returns
                // false once progress reaches 100, which ends the transfer after FOTA mode off is
                // requested.
                if (didSendPacket()) {
                    sendNextPacket();
                }
            }

        } else if (status == BluetoothGatt.GATT_FAILURE) {
            //send data packet failed
            mCallback.onFOTAManagerErrors(128);
        }
    }

    @Override
    public void onFlashContentReceived(BleServiceALPWFota service, BleServiceALPWFota.FOTAFlashContent content, int status) {

        Log("onFlashContentReceived status: " + status);
        // A null content aborts with 8192. A valid one adds its first sector and, when present,
        // its second.
        if (content != null) {
            sectorsTable.add(content.sector1);

            if (content.sector2 != null) {
                sectorsTable.add(content.sector2);
            }

        } else {
            Log("onFlashContentReceived null content");
            mCallback.onFOTAManagerErrors(8192);
        }
    }

    @Override
    public void onServiceALPWFotaUnLink(BleServiceALPWFota service, int status) {

        // Only logged; no counter or table is reset here.
        Log("onServiceALPWFotaUnLink !!!");
    }

    @Override
    public void onFotaModeResponse(BleServiceALPWFota service, byte mode, int status) {
        Log("Fota mode: " + mode + " status: " + status); // 1 ON , 2 OFF
        // Mode 1 means the device is already in FOTA mode, so the hex input is opened and the
        // sector table is requested. Mode 2 switches FOTA mode on. Any other mode or a failed
        // status reports 2048.
        if (mode == 1 && status == BluetoothGatt.GATT_SUCCESS) {
            //MODE ON
            if (mIsAFile) {
                File f = new File(mFotaFilePath);
                if (!parser.openFileHandleVersion(f)) {
                    mCallback.onFOTAManagerErrors(2);
                    Log("Fota FOTAErrorOpenFile");
                    return;
                }
                Log("openFile done");
            } else {
                if (!parser.openFileArrayVersion(mHexData)) {
                    mCallback.onFOTAManagerErrors(2);
                    Log("Fota FOTAErrorOpenFile");
                    return;
                }
                Log("openFileArray done");
            }

            // The sector table then arrives through onFlashContentReceived, and its completion
            // arrives as an operation 3 response.
            if (!mFota.startFlashContentProcedure()) {
                Log.i(TAG, "Start flash content procedure failed");
                mCallback.onFOTAManagerErrors(8192);
            } else {
                Log.i(TAG, "Start flash content procedure success");
            }


        } else if (mode == 2 && status == BluetoothGatt.GATT_SUCCESS) {
            //MODE OFF
            mCode = mFota.setFotaModeOn();
            // The returned code is what compareScanResults later matches against advertised
            // manufacturer data; null reports 2048.
            if (mCode == null) {
                Log("Set FOTA mode ON Failed");
                mCallback.onFOTAManagerErrors(2048);
            }

        } else {
            mCallback.onFOTAManagerErrors(2048);
        }

    }

    /**
     * Asks the device to start programming; its outcome arrives as an operation 4 response in
     * onAccessControlPointReceived.
     */
    private boolean startProgram() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ret = mFota.startProgram();
            }
        });
        return ret;
    }


    @Override
    public void onAccessControlPointReceived(BleServiceALPWFota service, BleServiceALPWFota.FOTAResponse response, int status) {

        Log("Access Control Point Received status: " + status);

        // Each check below is a separate if and not a chain, so each block tests only its own
        // operation code. Operation 1 with status 0 confirms FOTA mode on; the link is then closed
        // and the device is searched for again by scanning.
        if (status == BluetoothGatt.GATT_SUCCESS && response.operation == 1 && response.status == 0) {
            Log("Access Control Point Received");
            // mode ON, we launch the disconnection
            mBluetoothGatt.close();
            // mBluetoothGatt is static, so clearing it affects every instance.
            mBluetoothGatt = null;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    scanLeDevice(true);

                }
            });
        }

        // Operation 2 is only logged here.
        if (status == BluetoothGatt.GATT_SUCCESS && response.operation == 2) {
            Log("FOTA OFF" + " status: " + response.status);
        }

        if (status == BluetoothGatt.GATT_SUCCESS && response.operation == 3 && response.status == 0) {
            Log("Full Sector Table received !");
            // Operation 3 with status 0 means the sector table is complete. The parser builds
            // per-sector packets, CRCs and checksums from it before programming starts.
            sectorsTableUpdated = parser.createSectorsData(sectorsTable);
            if (startProgram()) {
                Log("Start program sent");
            }
        }

        if (status == BluetoothGatt.GATT_SUCCESS && response.operation == 7 && response.status == 3) {
            // Status 3 means the device has no CRC support. The flag is cleared and the current
            // sector is compared again with a checksum request.
            Log("CRC Request NOT SUPPORTED");
            crcSupported = false;
            jumpToState(FOTAStateMachineCompare);
        }
        if (status == BluetoothGatt.GATT_SUCCESS && response.operation == 7 && response.status == 0) {
            Log("CRC Request Success");
            crcSupported = true;
            // The compare flag, set by whichever method posted the request, tells whether this CRC
            // answers a pre-flash compare or a post-flash check.
            mResponseCrc = response.crc;
            if (compare) {
                jumpToState(FOTAStateMachineDidCompare);
            } else {
                jumpToState(FOTAStateMachineDidCRC);
            }
        }


        // verification success
        if (status == BluetoothGatt.GATT_SUCCESS && response.operation == 5 && response.status == 0) {
            Log("Verify operation success CRC = " + response.checksum);
            // A checksum answer is routed the same way: to DidCompare before flashing and to
            // DidChecksum after.
            mResponseChecksum = response.checksum;

            if (compare) {
                jumpToState(FOTAStateMachineDidCompare);
            } else {
                jumpToState(FOTAStateMachineDidChecksum);
            }

        } else if (status == BluetoothGatt.GATT_SUCCESS && response.operation == 5 && response.status == 1) {
            Log("Verify operation failed!!!");
            // A failed verify stops the procedure with 32768; no state transition follows.
            mCallback.onFOTAManagerErrors(32768);
        }

        // erase operation success
        if (response.operation == 6 && response.status == 0) {
            // Erase and program responses are handled whatever the GATT status. Status 2 means
            // pending, so nothing is sent and the code waits for a later response.
            Log("Erase operation success !!");
            jumpToState(FOTAStateMachineDidErase);

        } else if (response.operation == 6 && response.status == 2) {
            Log("Erase operation pending...");

        } else if (response.operation == 6 && response.status == 1) {
            Log("Erase operation failed!!!");
            mCallback.onFOTAManagerErrors(131072);
        }

        // program operation success
        if (response.operation == 4 && response.status == 0) {
            Log.i(TAG, "Program operation success");

            // Programming starts at the first sector marked with availability 1. For example,
            // availabilities 0, 0, 1, 1 give index 2. If none matches, mSectorIndex keeps its
            // current value.
            for (int i = 0; i < sectorsTableUpdated.size(); i++) {
                if (sectorsTableUpdated.get(i).availability == 1) {
                    Log("First sector free found: " + i);
                    mSectorIndex = i;
                    break;
                }
            }
            jumpToState(FOTAStateMachineCompare);
            return;

        } else if (response.operation == 4 && response.status == 2) {
            Log.i(TAG, "Program operation pending...");

        } else if (response.operation == 4 && response.status == 1) {
            Log.i(TAG, "Program operation failed!!!");
            mCallback.onFOTAManagerErrors(262144);
        }


    }


    /**
     * We parse the manufacturer specific data of the incoming broadcast packet.
     * If it matches the FOTA code, we stop the scan and connect to the device
     * in a special mode where we can send data.
     */
    private void compareScanResults(final BluetoothDevice device, final byte[] scanRecord) {

        // we parse the incoming broadcasted packets AdvData
        if (scanRecord == null || !Arrays.equals(BleAdvertisementDataParser.getManufacturerSpecificData(scanRecord), mCode)) {
            // Both a missing record and a mismatch end here. Only manufacturer data equal to mCode
            // in every byte and in length stops the scan and connects.
            Log("No manufacturer specific data found");
            return;
        }

        // we found a device has the FOTA Mode required, we stop the scan and connect to it
        scanLeDevice(false);

        // The connect request goes through the core service with the stored auto-reconnect flag
        // and runs on the main looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothLeService.connect(device.getAddress(), mAutoRecoFlag)) {
                    Log("Connect request send to the FOTA device " + device.getAddress());
                }
            }
        });
    }

    /**
     * The {@code scanLeDevice} function starts or stops the LE scan
     */
    private void scanLeDevice(final boolean enable) {
        // Lollipop and newer use BluetoothLeScanner, and older versions use the adapter's LeScan
        // methods. A null scanner or adapter surfaces as a NullPointerException, which is only
        // logged.
        try {
            if (enable) {
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                } else {
                    mLEScanner.startScan(mLeScanCallback_M);
                }
            } else
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                } else {
                    mLEScanner.stopScan(mLeScanCallback_M);
                }
            }
        } catch (NullPointerException e) {
            Log("API 21 err");
        }
    }


    /**
     * Drives the update one step at a time. Request states post a device request and return, and
     * the response handlers re-enter here with the matching Did state. The usual path is Compare,
     * DidCompare, then either the next sector or Erase, DidErase, Flash, DidFlash, CRC or
     * Checksum, and DidCRC or DidChecksum.
     */
    private void jumpToState(int state) {
        Log.i(TAG, "jumpToState");

        switch (state) {
            // Asks for the device's current CRC, or checksum, of the sector, so a sector that
            // already matches is skipped without being erased.
            case FOTAStateMachineCompare:
                if(crcSupported) {
                    compareCRC();
                } else {
                    compare();
                }
                break;
            case FOTAStateMachineChecksum:
                verify();
                break;
            // After flashing, a checksum mismatch is final and reports 32768; it does not go back
            // to erase.
            case FOTAStateMachineDidChecksum:
                // compare
                if (onCompare()) {
                    jumpToNextSector();
                } else {
                    mCallback.onFOTAManagerErrors(32768);
                }
                break;
            case FOTAStateMachineErase:
                erase();
                break;
            case FOTAStateMachineDidErase:
                // re flash
                jumpToState(FOTAStateMachineFlash);
                break;
            case FOTAStateMachineFlash:
                flash();
                break;
            case FOTAStateMachineDidFlash:
                // verify
                if(!crcSupported) {
                    // The post-flash check uses the same method as the compare did: checksum when
                    // CRC is unsupported, CRC otherwise.
                    jumpToState(FOTAStateMachineChecksum);
                }else {
                    jumpToState(FOTAStateMachineCRC);
                }
                break;


            // Before flashing, a mismatch only means the sector needs rewriting, so it leads to
            // erase rather than to an error.
            case FOTAStateMachineDidCompare:
                //compare crc
                boolean compareSuccess = false;
                if (crcSupported) {
                    compareSuccess = onCompareCRC();
                } else {
                    compareSuccess = onCompare();
                }

                if (compareSuccess) {
                    jumpToNextSector();
                } else {
                    jumpToState(FOTAStateMachineErase);
                }
                break;

            case FOTAStateMachineCRC:
                //compute CRC
                crc();
                break;
            case FOTAStateMachineDidCRC:
                // compare CRC
                if (onCompareCRC()) {
                    // A CRC match after flashing moves to the next sector; a mismatch stops the
                    // procedure with 32768.
                    jumpToNextSector();
                } else {
                    mCallback.onFOTAManagerErrors(32768);
                }

                break;
            default:
                mCallback.onFOTAManagerErrors(512);
                // transistion out of range
                break;
        }


    }

    /**
     * Compares the device CRC with the CRC the parser computed for the current sector; only an
     * exact match returns true.
     */
    private boolean onCompareCRC() {
        Log("mResponseCrc: " + mResponseCrc + "   local computed CRC: " + sectorsTableUpdated.get(mSectorIndex).crc);
        if (mResponseCrc == sectorsTableUpdated.get(mSectorIndex).crc) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check as onCompareCRC, but for the checksum from a verify response.
     */
    private boolean onCompare() {
        Log("mResponseChecksum: " + mResponseChecksum + "   local computed checksum: " + sectorsTableUpdated.get(mSectorIndex).checksum);
        if (mResponseChecksum == sectorsTableUpdated.get(mSectorIndex).checksum) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the verify range. An end address whose low 16 bits are all ones is sent as is, and
     * any other end is sent as end + 1. For example, end 0x0800FFFF is sent unchanged, while end
     * 0x08001FFF becomes 0x08002000.
     */
    private boolean compare() {
        if ((sectorsTableUpdated.get(mSectorIndex).endAddress & 0xffff) == 0xffff) {
            return compareAddressFrom(sectorsTableUpdated.get(mSectorIndex).startAddress, sectorsTableUpdated.get(mSectorIndex).endAddress);
        }
        return compareAddressFrom(sectorsTableUpdated.get(mSectorIndex).startAddress, (sectorsTableUpdated.get(mSectorIndex).endAddress + 1));
    }

    /**
     * Post-flash checksum check with the same range rule as compare. Here compare is set false, so
     * the answer goes to DidChecksum.
     */
    private boolean verify() {
        if ((sectorsTableUpdated.get(mSectorIndex).endAddress & 0xffff) == 0xffff) {
            return verifyAddressFrom(sectorsTableUpdated.get(mSectorIndex).startAddress, sectorsTableUpdated.get(mSectorIndex).endAddress);
        }
        return verifyAddressFrom(sectorsTableUpdated.get(mSectorIndex).startAddress, (sectorsTableUpdated.get(mSectorIndex).endAddress + 1));
    }

    /**
     * The CRC compare always sends endAddress + 1, without the 0xFFFF rule that compare and verify
     * apply.
     */
    private boolean compareCRC() {
        Log("compareCRC");
        return compareCRCAddressFrom(sectorsTableUpdated.get(mSectorIndex).startAddress,
                (sectorsTableUpdated.get(mSectorIndex).endAddress + 1));
    }

    private boolean compareAddressFrom(final int start, final int end) {
        // Set before posting, so that the operation 5 answer is routed to DidCompare.
        compare = true;
        Log("Compare compareAddressFrom: " + start + "  subSectorEndAddress: " + end);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ret = mFota.startVerify(start, end);
            }
        });
        return ret;
    }

    private boolean verifyAddressFrom(final int start, final int end) {
        compare = false;
        Log("Verify verifyAddressFrom start: " + start + "  end: " + end);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ret = mFota.startVerify(start, end);
            }
        });
        return ret;
    }

    private boolean crcRequestFrom(final int start, final int end) {
        // Used after flashing; clearing compare routes the operation 7 answer to DidCRC.
        compare = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ret = mFota.startCRCRequest(start, end);
            }
        });
        return ret;
    }


    private boolean compareCRCAddressFrom(final int start, final int end) {
        // Set before posting, so that the operation 7 answer is routed to DidCompare.
        compare = true;
        Log("Compare compareCRCAddressFrom: " + start + "  subSectorEndAddress: " + end);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ret = mFota.startCRCRequest(start, end);
            }
        });
        return ret;
    }


    /**
     * Erases from startAddress to endAddress exactly as stored, with no + 1 adjustment.
     */
    private boolean erase() {
        Log("Erase subSectorStartAddress: " + sectorsTableUpdated.get(mSectorIndex).startAddress + "  subSectorEndAddress: "
                + sectorsTableUpdated.get(mSectorIndex).endAddress);
        return eraseAddressFrom(sectorsTableUpdated.get(mSectorIndex).startAddress, sectorsTableUpdated.get(mSectorIndex).endAddress);
    }

    private boolean eraseAddressFrom(final int start, final int end) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ret = mFota.startErase(start, end);
            }
        });
        return ret;
    }

    /**
     * Flashing starts at mPacketIndex. It is 0 on first use, and jumpToNextSector resets it for
     * each later sector.
     */
    private void flash() {
        sendNextPacket();
    }

    private void sendNextPacket() {
        Log("sendNextPacket packet index: " + mPacketIndex
                + "  sector index: " + mSectorIndex
                + "  packet num:  " + sectorsTableUpdated.get(mSectorIndex).dataPacket.get(mPacketIndex).packetID);

        // Packets go out one at a time: the next one is sent only from onSendPacketComplete after
        // this write finishes.
        final FOTAPacket currentPacket = sectorsTableUpdated.get(mSectorIndex).dataPacket.get(mPacketIndex);
        Log("DATA[0]: " + currentPacket.data[0]);
        byte[] buffer = new byte[currentPacket.data.length];
        // A packet made only of 0xFF bytes is not written but still advances the index and
        // counters through didSendPacket. A run of such packets therefore recurses here once per
        // packet.
        Arrays.fill(buffer, (byte) 0xFF);
        if (Arrays.equals(buffer, currentPacket.data)) {
            Log("Data equals to 0xFF so don't send it");
            if (mPacketIndex == sectorsTableUpdated.get(mSectorIndex).dataPacket.size() - 1) {
                jumpToState(FOTAStateMachineDidFlash);
            } else {
                // didSendPacket() tells whether the next packet has to be sent
                Log("onSendPacketComplete didSendPacket");
                try {
                    if (didSendPacket()) {
                        sendNextPacket();
                    }
                } catch (ArithmeticException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // post a runnable with the packet and in the callback send the next one if success
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFota.sendPacket(currentPacket);
            }
        });
    }

    private boolean crc() {

        // The post-flash CRC covers startAddress to enAddressOfDataInSector, which ends at the
        // written data, not at the sector end used by the compare.
        Log.d(TAG, "DBG CRC ADDR start " + sectorsTableUpdated.get(mSectorIndex).startAddress + "  end " + sectorsTableUpdated.get(mSectorIndex).enAddressOfDataInSector);
        return crcRequestFrom(sectorsTableUpdated.get(mSectorIndex).startAddress,
                sectorsTableUpdated.get(mSectorIndex).enAddressOfDataInSector);

    }


    /**
     * Counts one packet, recomputes the integer percentage and advances mPacketIndex. For example,
     * 37 sent out of 200 gives 3700 / 200 = 18. A zero total throws ArithmeticException, which is
     * caught and leaves mPercent unchanged.
     */
    private boolean didSendPacket() {
        mTotalPacketSent = mTotalPacketSent + 1;
        try {
            mPercent = (mTotalPacketSent * 100) / parser.mTotalDataPacketToBeSend;
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }

        mPacketIndex++;
        Log("Percent: " + mPercent);
        // Only a value of exactly 100 stops the transfer: progress is posted, FOTA mode off is
        // requested, and false tells the caller to send no further packet. Lower values are
        // posted, and true is returned.
        if (mPercent == 100) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onProgramStatusReceived(mPercent);
                }
            });
            // we reach 100% of the program operation
            if (!setFOTAmodeOFF()) {
                Log("Set FOTA mode OFF Failed");
            }
            return false;
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onProgramStatusReceived(mPercent);
                }
            });
            return true;
        }

    }

    private boolean setFOTAmodeOFF() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ret = mFota.setFotaModeOff();
            }
        });
        return ret;
    }

    /**
     * Called after a sector matches. The update ends once the packet count equals the parser's
     * total or the matched-sector count reaches mTotalSectorsToBeUpdated. For example, with 3
     * sectors to update, the third match posts 100 and requests FOTA mode off.
     */
    private void jumpToNextSector() {
        mTotalSectorFlashed++;
        mSectorIndex = mSectorIndex + 1;
        boolean isEndOfFlashProcedure = mTotalPacketSent == parser.mTotalDataPacketToBeSend;
        boolean isEndOfSectorLoop = (mTotalSectorFlashed == parser.mTotalSectorsToBeUpdated);
        Log("jumpToNextSector (totalPacketSent == parser.mTotalDataPacket) = " + (mTotalPacketSent == parser.mTotalDataPacketToBeSend));
        Log("jumpToNextSector (parser.mTotalSectorsToBeUpdated == mSectorIndex) = " + (mTotalSectorFlashed == parser.mTotalSectorsToBeUpdated));

        if (isEndOfFlashProcedure || isEndOfSectorLoop) {
            Log("Complete 100%");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onProgramStatusReceived(100);
                }
            });

            // we reach 100% of the program operation
            if (!setFOTAmodeOFF()) {
                Log("Set FOTA mode OFF Failed");
            }
        } else {
            // mPacketIndex restarts for the new sector. mSectorIndex has already moved one entry
            // forward, with no check of that entry's availability.
            mPacketIndex = 0;
            Log("Sector number: " + mSectorIndex
                    + " Total Flashed: " + mTotalSectorFlashed);
            jumpToState(FOTAStateMachineCompare);
        }
    }

    /**
     * The BleSALPWFotaManagerCallback provides feedback when the FOTA procedure is running
     * or in case of error returns the error code
     */
    public interface BleSALPWFotaManagerCallback {
        /**
         * This callback returns the FOTA error code
         *
         * @param errorCode FOTA error code
         */
        void onFOTAManagerErrors(int errorCode);

        /**
         * This callback returns the FOTA percentage progress status
         *
         * @param percent progress in percent
         */
        void onProgramStatusReceived(int percent);

        /**
         * This callback notify the user if a write operation has been performed correctly
         *  of the vendor specific if it supports it
         *
         * @param status status of the write operation
         */
        void onWriteVendorSpecific(int status);

        /**
         * This callback notify the user if a read operation has been performed correctly
         *  of the vendor specific if it supports it
         *
         * @param mData data read
         */
        void onReadVendorSpecific(byte[] mData);
    }


}
