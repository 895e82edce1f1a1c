/*
 * Queues watch commands and runs them one at a time through a chain of clients. The head of the
 * chain is a core-service client, with a watch-specific client linked behind it and, for
 * WatchType.TWO, a log-command client behind that. nextCommand hands the queue head to
 * firstClient.processCommand. The watch clients report back through the three inner delegates,
 * which turn the Bluetooth status into a CommandResult, tell an active SyncManager that a step
 * finished, and call commandFinished. commandFinished completes the command, logs it, removes it
 * and dispatches the next one, while mCurrentCommand serves as the shared busy flag. For command
 * logging, setLoggingEnabled(true) must run before construction and before initCoreClient, so each
 * finished command is pushed into a replaying observable and written to a CSV log and a log file.
 */
package de.st.swatchbleservice.client;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Environment;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.Appender;
import com.google.code.microlog4android.appender.FileAppender;
import com.google.code.microlog4android.config.PropertyConfigurator;

import de.st.swatchbleservice.R;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessServiceClient;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessAlarmType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessDateType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessPedometerSettingsType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessPedometerStepsDayType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessPedometerStepsHourType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessSettingsType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessTimeType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessVolleyConfigType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessVolleyMovementFanType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.ReadIndexControlPointResponse;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogActivityDayMessage_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogActivityTimeSlot_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogFanGame_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogFanTimeSlot_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogPedometerDayMessage_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogPedometerTimeSlot_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2ServiceClient;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsGoals_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsTime_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsUser_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsWatch_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2VersionInformation_t;
import de.st.swatchbleservice.client.callbacks.LogCommandCallback;
import de.st.swatchbleservice.client.callbacks.SwatchOneClientCallback;
import de.st.swatchbleservice.client.callbacks.SwatchTwoClientCallback;
import de.st.swatchbleservice.client.callbacks.SyncDelegate;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.connection.BleConnectionState;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.swatchbleservice.util.Constants;
import de.st.swatchbleservice.util.CsvLogger;
import de.st.swatchbleservice.util.FileConstants;
import de.st.swatchbleservice.watchwrapper.ZeroTwoActivityDayWrapper;
import de.st.swatchbleservice.watchwrapper.ZeroTwoActivityTimeslotWrapper;
import de.st.swatchbleservice.watchwrapper.ZeroTwoFanGameWrapper;
import de.st.swatchbleservice.watchwrapper.ZeroTwoFanTimeslotWrapper;
import de.st.swatchbleservice.watchwrapper.ZeroTwoGoalsSettingsWrapper;
import de.st.swatchbleservice.watchwrapper.ZeroTwoPedoDayWrapper;
import de.st.swatchbleservice.watchwrapper.ZeroTwoPedoTimeslotWrapper;
import de.st.swatchbleservice.watchwrapper.ZeroTwoTimeSettingsWrapper;
import de.st.swatchbleservice.watchwrapper.ZeroTwoUserSettingsWrapper;
import de.st.swatchbleservice.watchwrapper.ZeroTwoWatchSettingsWrapper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observables.ConnectableObservable;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Holds no locks: the queue, the current command and the client chain are plain fields that every
 * public method and every delegate callback reads and writes.
 */
public class SwatchClient {

	/**
	 * Static microlog logger shared by every instance; logToDisk writes through it, and initLogger
	 * points its file appenders at the session log file.
	 */
	private final static Logger logger = LoggerFactory.getLogger(); 
	
    /**
     * Head of the client chain. It stays null until initCoreClient finds the core service
     * connected, and nextCommand throws ClientsNotInitializedException while it is null.
     */
    private BaseClient firstClient;
    /**
     * Field initializers run in order, so this starts as null as well; addNextClient ignores every
     * client until initCoreClient sets both ends of the chain.
     */
    private BaseClient lastClient = firstClient;

    /**
     * The command handed to the clients. It stays in mCommands until commandFinished
     * removes it. While it is non-null the queue counts as busy and new commands only wait.
     */
    private BaseCommand mCurrentCommand = null;
    /**
     * Set through setAutthenticationFailedAndRetryIfBonded; cleared when repeatIfAuthFailed
     * resends the command and again whenever any command finishes.
     */
    private boolean mAuthenticationFailed = false;
    /**
     * FIFO of pending commands. The head is the command in progress and leaves the list only
     * through commandFinished or stopSync.
     */
    private LinkedList<BaseCommand> mCommands;
    private BtService mService;
    /**
     * Created by initSync and nulled by stopSync; delegate callbacks notify it only while
     * syncStarted() holds.
     */
    private SyncManager mSyncManager;

    /**
     * Starts as an already unsubscribed subscription, so shutdownWatchClients skips unsubscribing
     * when the logging pipeline was never started.
     */
    private Subscription mCommandSubsription = Subscriptions.unsubscribed();

    /**
     * Static, so a later instance that runs initCommandObservable replaces the stream that
     * getCommandObservable returns for everyone.
     */
    private static ConnectableObservable<BaseCommand> mCommandObservable;
    /**
     * Read by the constructor and by initCoreClient, so setLoggingEnabled(true) only affects
     * instances and core clients created after it.
     */
    private static boolean mCommandLoggingEnabled;
    /**
     * Replaced each time logging is enabled; the CSV log and the microlog file name are both
     * derived from it.
     */
    private static String sessionId; 
    /**
     * One delegate instance per callback type, reused for every client that linkupClient or the
     * SwatchTwo link-up creates.
     */
    private SwatchTwoWatchDelegate mSwatchTwoWatchDelegate = new SwatchTwoWatchDelegate();
    private SwatchOneWatchDelegate mSwatchOneWatchDelegate = new SwatchOneWatchDelegate();
    private LogCommandWatchDelegate mLogCommandWatchDelegate = new LogCommandWatchDelegate();

    public static String getSessionId(){
    	return SwatchClient.sessionId;
    }
    
    /**
     * Throws IllegalArgumentException for a null service. With logging enabled it also redirects
     * the file log, which uses the sessionId set by an earlier setLoggingEnabled(true).
     */
    public SwatchClient(BtService service){
        if(service == null){
            throw new IllegalArgumentException("SwatchClient - constructor: BtService must not be null.");
        }
        mCommands = new LinkedList<>();
        mService = service;

        // The flag is checked once here; enabling logging later does not reconfigure this
        // instance's file appenders.
        if (mCommandLoggingEnabled) {
            initLogger();
        }
    }

    /**
     * Loads the microlog configuration from the service context, then gives every FileAppender the
     * session's log file name inside LOGGER_DIR.
     */
    private void initLogger(){
    	//Set filename for logger
        // fill out the default configuration
        PropertyConfigurator.getConfigurator(mService).configure();
        for (int i = 0; i < logger.getNumberOfAppenders(); i++){
        	Appender a = logger.getAppender(i);
        	if (a instanceof FileAppender){
        		//set correct filename
        		File dir = new File(Environment.getExternalStorageDirectory(),FileConstants.LOGGER_DIR);
        		Timber.d("Check log dir %s",dir.getAbsolutePath());
        		if (!dir.exists()){
        			if (dir.mkdirs()){
        				Timber.d("Created log dir %s",dir.getAbsolutePath());
        			}else{
        				Timber.d("Could not creat log dir");
        			}
        		}else{
        			Timber.d("Log dir already exists");
        		}
        		((FileAppender)a).setFileName(FileConstants.LOGGER_DIR+File.separator+FileConstants.getLoggerFileName(sessionId)+".log");
        	}
        }
    }
    
    /**
     * Persistently log the given command
     * @param commandAsString String representation of the command
     */
    public static void logToDisk(String commandAsString){
    	// Each line is the base log info from Constants followed by the command text. It goes to
    	// Timber and, at debug level, to the microlog appenders.
    	StringBuilder line = new StringBuilder();
		line.append(Constants.getBaseLogInfoLine());
		line.append(commandAsString);
		Timber.d("logToDisk: %s", line);
		logger.debug(line);
    }

    /**
     * Initialize the synchronization process.
     * @param syncCallback delegate that is informed about the sync state
     */
    public  void initSync(SyncDelegate syncCallback){
    	// A new SyncManager replaces any earlier one. Without a connected device the error is
    	// reported through this new manager before stopSync drops the queue and nulls it, so the
    	// callback never receives initialized.
    	mSyncManager = new SyncManager(syncCallback,this);
    	if (mService.getConnectedDevice() == null){
    		mSyncManager.syncError("No device connected");
    		stopSync();
    	} else{
    		syncCallback.initialized(mSyncManager,mService.getConnectedDevice());
    	}
    }

    /**
     * Queues the commands in list order and returns the device they will run against. When no
     * device is connected, nothing is queued and null is returned. Only the first addCommand finds
     * the queue idle and dispatches; the rest wait for commandFinished.
     */
    public  BleDeviceWrapper startSync(List<BaseCommand> syncCommands){
    	if (mService.isDeviceConnected()){
    		BleDeviceWrapper device = mService.getConnectedDevice();
    		for (BaseCommand cmd : syncCommands){
    			addCommand(cmd);
    		}
    		return device;
    	}
    	return null;
    }

    /**
     * Stop synchronization.
     * All commands in the queue will be dropped!!
     */
    public void stopSync(){
    	// Drops every queued command, including the head. mCurrentCommand is left set, so the
    	// command already sent still ends through commandFinished.
    	mCommands.clear();
    	// From here on syncStarted() is false, so later delegate callbacks stop notifying the sync
    	// manager.
    	mSyncManager = null;
    	Timber.d("Sync stopped");
    }

    /**
     * Enabling creates a fresh session id and starts the CSV logger for it; disabling only clears
     * the flag and keeps the old session id.
     */
    public static void setLoggingEnabled(boolean loggingEnabled){
        if(loggingEnabled){
            sessionId = FileConstants.getSessionId();
        	CsvLogger.init(sessionId);
        }
        mCommandLoggingEnabled = loggingEnabled;
    }



    /**
     * Appends a client behind the current tail. A null client, or a chain not yet started by
     * initCoreClient, leaves everything unchanged.
     */
    public void addNextClient(BaseClient client){
        if(lastClient != null && client != null){
            lastClient.nextClient(client);
            lastClient = client;
        }
    }


    private boolean isAuthenticationFailed() {
        return mAuthenticationFailed;
    }

    /**
     * Stores the flag and resends the current command at once only when the GATT device is already
     * bonded; otherwise the flag waits for a later repeatIfAuthFailed. Without a GATT object it
     * returns early and leaves the flag set.
     */
    public void setAutthenticationFailedAndRetryIfBonded(boolean isAuthFailed) {
        mAuthenticationFailed = isAuthFailed;

        if(mService.getBleGatt() == null) return;
        BluetoothDevice device = mService.getBleGatt().getDevice();
        if(device != null && device.getBondState() == BluetoothDevice.BOND_BONDED) {
            repeatIfAuthFailed();
        }
    }

    /**
     * Clears every client after firstClient, following getNext until it returns null, then points
     * lastClient back at firstClient. The core client itself is not cleared.
     */
    public void shutdownWatchClients(){


        if(firstClient.hasNext()){
            Client currentClient = firstClient.getNext();
            do{
                Timber.i("Clear client:%s",currentClient.getClass().getSimpleName());
                currentClient.clear();
                currentClient = currentClient.getNext();
            } while(currentClient != null);
            resetClients();
        }
        // Only during a service shutdown is the logging subscription ended, and only then does the
        // service shut down.
        if(mService.isShuttingDown()){
            if(!mCommandSubsription.isUnsubscribed()) {
                mCommandSubsription.unsubscribe();
            }
            mService .shutdown(true);
        }
    }

    /**
     * Initialize the correct Watch-Client according to the WatchType
     * @param watchType Type of currently connected watch
     * @param gatt BluetoothGatt
     */
    public void linkupClient(BleDeviceWrapper.WatchType watchType, BluetoothGatt gatt){
        // The new client is linked into the chain before linkUp starts. A failed link-up finishes
        // the pending command as failed. On success the SwatchOne delegate finishes it directly,
        // while the SwatchTwo delegate first links a log-command client and leaves the finishing
        // to the log-command delegate.
        if(watchType == BleDeviceWrapper.WatchType.ONE){

            SwatchOneClient oneClient = new SwatchOneClient(mService, gatt, mSwatchOneWatchDelegate);
            addNextClient(oneClient);
            oneClient.linkUp();

        } else if(watchType == BleDeviceWrapper.WatchType.TWO){

            SwatchTwoWatchClient twoClient = new SwatchTwoWatchClient(mService, gatt, mSwatchTwoWatchDelegate);
            addNextClient(twoClient);
            twoClient.linkUp();


        }else {
            // Any other watch type fails the pending command without adding a client.
            Timber.e("Unknown Watch. Cannot establish BaseClient.");
            commandFinished(CommandResult.commandFailed("Unknown Watch. Cannot establish BaseClient for Watch-type: " + watchType.name()));
        }
    }


    /**
     * Acts only while firstClient is null and the core service is connected. A second call leaves
     * the chain and the logging pipeline as they are.
     */
    public void initCoreClient(){
        if(firstClient == null && mService.isCoreServiceConnected()) {
            Timber.d("initCoreClient - new CoreServiceClient()");

            firstClient = new CoreServiceClient(mService);
            // Both ends point at the core client, so the first addNextClient links directly behind
            // it.
            lastClient = firstClient;

            if (mCommandLoggingEnabled) {
                initCommandObservable();
            }
        }
    }

    /**
     * Builds the replaying observable and subscribes to it at once. autoConnect connects on this
     * first subscriber, which makes CommandObservable capture the upstream subscriber in
     * mCommandCall.
     */
    private void initCommandObservable(){
        Timber.d("initCommandObservable - create CommandObservable");
        mCommandObservable = getReplayedCommandObservable();
        // Each command later pushed through mCommandCall reaches this action on the Android main
        // thread and is written to the CSV log and to disk.
        mCommandSubsription = mCommandObservable.autoConnect().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCommand>() {
            @Override
            public void call(BaseCommand command) {
                CsvLogger.log(command.toCsv());
                SwatchClient.logToDisk(command.toString());
            }
        });
    }

    /**
     * A null command adds nothing but still dispatches the queue head when idle. While a command
     * is in progress, the new one only waits until commandFinished reaches it.
     */
    public void addCommand(BaseCommand command){

        if(command != null) mCommands.add(command);
        if(!isProcessing()) {
            nextCommand();
        }
    }

    /**
     * Inserts at pos and appends when pos is at or past the end; for example, with three queued
     * commands pos 5 lands at index 3. A negative pos makes LinkedList.add throw
     * IndexOutOfBoundsException.
     */
    public void addCommand(BaseCommand command, int pos){

        if(command != null) {
            if(pos >= mCommands.size()) {
                mCommands.add(command);
            } else {
                // Position 0 while busy places the command ahead of the running head.
                // commandFinished removes the running command by equality, so the inserted one
                // runs next.
                mCommands.add(pos, command);
            }
        }
        if(!isProcessing()) {
            nextCommand();
        }
    }



    /**
     * Dispatches the queue head without removing it. An empty queue clears mCurrentCommand, and
     * this is the only place where the busy state ends.
     */
    private void nextCommand() {
        if(isCommandStackEmpty()){
            clearCurrentCommand();
            return;
        }

        // Throws before mCurrentCommand is set, so the command stays queued and the queue stays
        // idle.
        checkClientInit();
        BaseCommand nextExcuter = mCommands.peek();
        Timber.d("Commands on Stack: %d NexCommand: %s", mCommands.size(), nextExcuter.getClass().getSimpleName());
        mCurrentCommand = nextExcuter;

        // Every command enters the chain at the core client.
        firstClient.processCommand(mCurrentCommand);
    }

    public void commandFinished(CommandResult result){
        commandFinished(result, null);
    }

    public void commandFinished(CommandResult result, SyncItem syncData){
        // Callbacks that arrive while no command is in progress are ignored.
        if(mCurrentCommand != null) {
            mAuthenticationFailed = false;
            // mCurrentCommand still refers to this command while finished runs, so any addCommand
            // made from there only queues.
            mCurrentCommand.finished(result, syncData);
            // Pushed to the logging subscriber only when logging is on and a subscriber has been
            // captured.
            if (mCommandLoggingEnabled && mCommandCall != null) {
                mCommandCall.onLogCommand(mCurrentCommand);
            }
            // Removes the finished command, then starts the next command.
            mCommands.remove(mCurrentCommand);
            // After stopSync the queue is empty, so this call clears the busy state instead of
            // dispatching.
            nextCommand();
        }
    }
    
    /**
     * False when no sync manager exists or its sync has not started.
     */
    private boolean syncStarted(){
    	return (mSyncManager!= null && mSyncManager.isSyncStarted());
    }
    
    private boolean isProcessing(){
        return mCurrentCommand != null;
    }

    private void clearCurrentCommand(){
        mCurrentCommand = null;
    }

    public boolean isCommandStackEmpty(){
        return mCommands.size() == 0;
    }

    /**
     * Only drops the head; lastClient keeps its old value until initCoreClient sets both ends
     * again.
     */
    public void destroyClients(){
        firstClient = null;
    }

    /**
     * Resets the client elements to the first element
     * but does not delete the clients
     */
    public void resetClients() {
        // Afterwards, the next addNextClient links its client directly behind firstClient.
        if (firstClient != null){
	        if (lastClient != firstClient){
	        	lastClient = firstClient;
	    	}
        }
    }

    /**
     * ====================================================
     * Input method from CoreClient and other
     * ====================================================
     */
    
    private void checkClientInit(){
        // Checked by nextCommand on every dispatch.
        if(firstClient == null){
            throw new ClientsNotInitializedException();
        }
    }

    /**
     * Guards the static observable getter.
     */
    private static void checkLogging(){
        if(!mCommandLoggingEnabled){
            throw new LoggingDisabledException();
        }
    }
    
    /**
     * Ignored when no sync has been initialized.
     */
    public void syncError(String msg){
    	if (mSyncManager != null){
    		mSyncManager.syncError(msg);		
    	} 
    }
    
    /**
     * Resends the command still in progress through the head of the chain, then clears the flag,
     * so a second call does nothing until the flag is set again.
     */
    public void repeatIfAuthFailed() {
        if(isAuthenticationFailed()) {
        	Timber.d("Repeat current command");
            firstClient.processCommand(mCurrentCommand);
            mAuthenticationFailed = false;
        }
    }

    /**
     * ====================================================
     * Delegate methods called from concrete clients
     * ====================================================
     */


    /**
     * ===============================================
     * LogCommandWatchDelegate
     * ===============================================
     */
    private class LogCommandWatchDelegate extends LogCommandCallback {
        /**
         * Final step of a SwatchTwo link-up. On success the connection is marked established and
         * the service informed before the pending command finishes with the device address.
         */
        @Override
		public void onLogCommandsStatusMain(int status) {

			if(status == BluetoothGatt.GATT_SUCCESS) {
				mService.connectionStateChanged(BleConnectionState.CLIENT_ESTABLISHED);
				mService.onDeviceConnected();

				String address = mService.getConnectedDevice().getMacAdress();
				String msg = "Successfully connected to Device: " + address;
				commandFinished(getResultByStatus(msg, status));
			} else {
				commandFinished(getResultByStatus("LogCommand-Client linkUp was not successfull. Device connection not successfull.", status));
			}

		}

        @Override
		public void onLogCommandSentMain(int status) {
			Timber.d("LogCommands - LogCommand successfully sent");
		}

        @Override
		public void onLogPedometerDayReceivedMain(SZ2LogPedometerDayMessage_t pedoDay,
                                                  int status) {
            // Each received log record first advances the sync, then finishes the command with the
            // record wrapped in a SyncItem for the command's finished handler.
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            // The anonymous SyncItem captures the received struct, and getData returns that same
            // object.
            SyncItem<SZ2LogPedometerDayMessage_t> syncData = new SyncItem<SZ2LogPedometerDayMessage_t>() {
                @Override
                public SZ2LogPedometerDayMessage_t getData() {
                    return pedoDay;
                }
            };
			ZeroTwoPedoDayWrapper pDay = new ZeroTwoPedoDayWrapper(pedoDay);
			String msg = "Pedometer-Day: " +pDay.toString();
			// On success the wrapper's hashCode becomes the result hash; a failed status drops
			// both message and hash.
			commandFinished(getResultByStatus(msg, status, pDay.hashCode()), syncData);
		}

        @Override
		public void onLogPedometerTimeSlotReceivedMain(
				SZ2LogPedometerTimeSlot_t pedoTimeSlot, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SZ2LogPedometerTimeSlot_t> syncData = new SyncItem<SZ2LogPedometerTimeSlot_t>() {
                @Override
                public SZ2LogPedometerTimeSlot_t getData() {
                    return pedoTimeSlot;
                }
            };
			ZeroTwoPedoTimeslotWrapper pTimeslot = new ZeroTwoPedoTimeslotWrapper(pedoTimeSlot);
			String msg = "Pedometer-Timeslot: " +pTimeslot.toString();
			commandFinished(getResultByStatus(msg, status, pTimeslot.hashCode()), syncData);
		}

        @Override
		public void onLogActivityDayReceivedMain(SZ2LogActivityDayMessage_t activityDay,
                                                 int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SZ2LogActivityDayMessage_t> syncData = new SyncItem<SZ2LogActivityDayMessage_t>() {
                @Override
                public SZ2LogActivityDayMessage_t getData() {
                    return activityDay;
                }
            };
			ZeroTwoActivityDayWrapper aDay = new ZeroTwoActivityDayWrapper(activityDay);
			String msg = "Activity-Day: " +aDay.toString();
			commandFinished(getResultByStatus(msg, status, aDay.hashCode()), syncData);
		}

        @Override
		public void onLogActivityTimeSlotReceivedMain(
				SZ2LogActivityTimeSlot_t activityTimeSlot, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SZ2LogActivityTimeSlot_t> syncData = new SyncItem<SZ2LogActivityTimeSlot_t>() {
                @Override
                public SZ2LogActivityTimeSlot_t getData() {
                    return activityTimeSlot;
                }
            };
			ZeroTwoActivityTimeslotWrapper aTs = new ZeroTwoActivityTimeslotWrapper(activityTimeSlot);
			String msg = "Activity-Timeslot: " +aTs.toString();
			commandFinished(getResultByStatus(msg, status, aTs.hashCode()), syncData);
		}

        @Override
		public void onLogFanGameReceivedMain(SZ2LogFanGame_t fanGame, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SZ2LogFanGame_t> syncData = new SyncItem<SZ2LogFanGame_t>() {
                @Override
                public SZ2LogFanGame_t getData() {
                    return fanGame;
                }
            };
			ZeroTwoFanGameWrapper fGame = new ZeroTwoFanGameWrapper(fanGame);
			String msg = "Fan-Game: " +fGame.toString();
			commandFinished(getResultByStatus(msg, status, fGame.hashCode()), syncData);
		}

        @Override
		public void onLogFanTimeSlotReceivedMain(SZ2LogFanTimeSlot_t fanTimeSlot, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SZ2LogFanTimeSlot_t> syncData = new SyncItem<SZ2LogFanTimeSlot_t>() {
                @Override
                public SZ2LogFanTimeSlot_t getData() {
                    return fanTimeSlot;
                }
            };
			ZeroTwoFanTimeslotWrapper fTs = new ZeroTwoFanTimeslotWrapper(fanTimeSlot);
			String msg = "Fan-Timeslot: " +fTs.toString();
			commandFinished(getResultByStatus(msg, status, fTs.hashCode()), syncData);
		}
	}


    /**
     * ===============================================
     * SwatchTwoWatchDelegate
     * ===============================================
     */

    private class SwatchTwoWatchDelegate extends SwatchTwoClientCallback {

        @Override
		public void onServiceLinkUpMain(SwatchZero2ServiceClient client, int status) {
            // Success does not finish the pending command here: the log-command client is only
            // linked into the chain, and the log-command delegate's status callback finishes the
            // link-up with the connection result.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // add LogCommand Client to client chain
                SwatchTwoLogCommandClient logCommandClient = new SwatchTwoLogCommandClient(mService, mService.getBleGatt(), mLogCommandWatchDelegate);
                addNextClient(logCommandClient);
            } else {
                commandFinished(getResultByStatus("SwatchTwo-Client linkUp was not successfull. Device connectino not successfull.", status));
            }
        }

        @Override
		public void onWriteSettingsTimeMain(
				SwatchZero2ServiceClient client, int status) {
            // SwatchTwo write callbacks also advance the sync, unlike the SwatchOne write
            // callbacks.
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
			commandFinished(getResultByStatus("Time-Settings successfully written to watch", status));
		}

        @Override
		public void onReadSettingsTimeMain(
                SwatchZero2ServiceClient client, SZ2SettingsTime_t settingsTime, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            // Read settings are passed on as sync data, and the wrapper's hashCode becomes the
            // result hash.
            SyncItem<SZ2SettingsTime_t> syncData = new SyncItem<SwatchZero2Types.SZ2SettingsTime_t>() {
                @Override
                public SZ2SettingsTime_t getData() {
                    return settingsTime;
                }
            };
			ZeroTwoTimeSettingsWrapper sTime = new ZeroTwoTimeSettingsWrapper(settingsTime);
			String msg = "Time-Settings: " +sTime.toString();
			commandFinished(getResultByStatus(msg, status, sTime.hashCode()), syncData);
		}

        @Override
		public void onWriteSettingsWatchMain(
                SwatchZero2ServiceClient client, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
			commandFinished(getResultByStatus("Watch-Settings successfully written to watch", status));
		}

        @Override
		public void onReadSettingsWatchMain(
                SwatchZero2ServiceClient client,
                SZ2SettingsWatch_t settingsWatch, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SZ2SettingsWatch_t> syncData = new SyncItem<SwatchZero2Types.SZ2SettingsWatch_t>() {
                @Override
                public SZ2SettingsWatch_t getData() {
                    return settingsWatch;
                }
            };
			ZeroTwoWatchSettingsWrapper watchSettings = new ZeroTwoWatchSettingsWrapper(settingsWatch);
			String msg = "Watch-Settings: " +watchSettings.toString();
			commandFinished(getResultByStatus(msg, status, watchSettings.hashCode()), syncData);
		}

        @Override
		public void onWriteSettingsUserMain(
                SwatchZero2ServiceClient client, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
			commandFinished(getResultByStatus("User-Settings successfully written to watch", status));
		}

        @Override
		public void onReadSettingsUserMain(
                SwatchZero2ServiceClient client,
                SZ2SettingsUser_t userSettings, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SZ2SettingsUser_t> syncData = new SyncItem<SwatchZero2Types.SZ2SettingsUser_t>() {
                @Override
                public SZ2SettingsUser_t getData() {
                    return userSettings;
                }
            };
			ZeroTwoUserSettingsWrapper uSettings = new ZeroTwoUserSettingsWrapper(userSettings);
			String msg = "User-Settings: " +uSettings.toString();
			commandFinished(getResultByStatus(msg, status, uSettings.hashCode()), syncData);
		}

        @Override
		public void onReadVersionInformationMain(
                SwatchZero2ServiceClient client,
                SZ2VersionInformation_t versionInfo, int status) {
            // Version information finishes without sync data and with result hash 0.
            if(syncStarted()) {
                mSyncManager.commandFinished();
            }
			String msg = "Version-Information: " +versionInfo.toString();
			commandFinished(getResultByStatus(msg, status));
		}

        @Override
		public void onWriteSettingsGoalsMain(
				SwatchZero2ServiceClient client, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
			commandFinished(getResultByStatus("Goal-Settings successfully written to watch", status));
		}

        @Override
		public void onReadSettingsGoalsMain(
                SwatchZero2ServiceClient client,
                SZ2SettingsGoals_t settingsGoals, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SZ2SettingsGoals_t> syncData = new SyncItem<SwatchZero2Types.SZ2SettingsGoals_t>() {
                @Override
                public SZ2SettingsGoals_t getData() {
                    return settingsGoals;
                }
            };
			ZeroTwoGoalsSettingsWrapper gSettings = new ZeroTwoGoalsSettingsWrapper(settingsGoals);
			String msg = "Goal-Settings: " +gSettings.toString();
			commandFinished(getResultByStatus(msg, status, gSettings.hashCode()), syncData);
		}
	}

    /**
     * ===============================================
     * SwatchOneWatchDelegate
     * ===============================================
     */

    private class SwatchOneWatchDelegate extends SwatchOneClientCallback {
        @Override
		public void onServiceLinkUpMain(SWATCHFitnessServiceClient client, int status) {
			// Here the command finishes before the connection is marked established, so the next
			// queued command is handed to the chain before the service hears of the connection.
			if(status == BluetoothGatt.GATT_SUCCESS) {

				String address = mService.getConnectedDevice().getMacAdress();
				String msg = "Successfully connected to Device: " + address;
				commandFinished(getResultByStatus(msg, status));
				mService.connectionStateChanged(BleConnectionState.CLIENT_ESTABLISHED);
				mService.onDeviceConnected();
			} else {
				commandFinished(getResultByStatus("SwatchOne-Client linkUp was not successfull",status));
			}
		}

        /**
         * Only logs; no command is finished here.
         */
        @Override
		public void onServiceUnlinkMain(SWATCHFitnessServiceClient client, int status) {
			Timber.d("onServiceUnlink - successfully unlinked SwatchOneClient");
		}

        /**
         * SwatchOne write callbacks finish the command without notifying the sync manager; the
         * read callbacks below that carry data do notify it.
         */
        @Override
		public void onWriteDateMain(SWATCHFitnessServiceClient client, int status) {
			String msg = "SWATCHFitnessServiceClient - Date successfully written to watch";
			commandFinished(getResultByStatus(msg, status));
		}

        /**
         * SwatchOne reads attach sync data but no result hash, so successful results carry 0.
         */
        @Override
		public void onReadDateMain(SWATCHFitnessServiceClient client, FitnessDateType date, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<FitnessDateType> syncData = new SyncItem<FitnessDateType>() {
                @Override
                public FitnessDateType getData() {
                    return date;
                }
            };
			String msg = "SWATCHFitnessServiceClient - Date: " +date.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onWriteTimeAMain(SWATCHFitnessServiceClient client, int status) {
			String msg = "SWATCHFitnessServiceClient - TimeA successfully written to watch";
			commandFinished(getResultByStatus(msg, status));
		}

        @Override
		public void onReadTimeAMain(SWATCHFitnessServiceClient client, FitnessTimeType time, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessTimeType> syncData = new SyncItem<FitnessTimeType>() {
                @Override
                public FitnessTimeType getData() {
                    return time;
                }
            };
			String msg = "SWATCHFitnessServiceClient - TimeA: " +time.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onWriteTimeBMain(SWATCHFitnessServiceClient client, int status) {
			String msg = "SWATCHFitnessServiceClient - TimeB successfully written to watch";
			commandFinished(getResultByStatus(msg, status));
		}

        @Override
		public void onReadTimeBMain(SWATCHFitnessServiceClient client, FitnessTimeType time, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessTimeType> syncData = new SyncItem<FitnessTimeType>() {
                @Override
                public FitnessTimeType getData() {
                    return time;
                }
            };
			String msg = "SWATCHFitnessServiceClient - TimeB: " +time.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onWriteAlarmMain(SWATCHFitnessServiceClient client, int status) {
			String msg = "SWATCHFitnessServiceClient - Alarm successfully written to watch";
			commandFinished(getResultByStatus(msg, status));
		}

        @Override
		public void onReadAlarmMain(SWATCHFitnessServiceClient client, FitnessAlarmType alarm, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessAlarmType> syncData = new SyncItem<FitnessAlarmType>() {
                @Override
                public FitnessAlarmType getData() {
                    return alarm;
                }
            };
			String msg = "SWATCHFitnessServiceClient - Alarm: " +alarm.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onWriteSettingsMain(SWATCHFitnessServiceClient client, int status) {
			String msg = "SWATCHFitnessServiceClient - Settings successfully written to watch";
			commandFinished(getResultByStatus(msg, status));
		}

        @Override
		public void onReadSettingsMain(SWATCHFitnessServiceClient client, FitnessSettingsType settings, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessSettingsType> syncData = new SyncItem<FitnessSettingsType>() {
                @Override
                public FitnessSettingsType getData() {
                    return settings;
                }
            };
			String msg = "SWATCHFitnessServiceClient - Settings: " +settings.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onWritePedometerSettingsMain(SWATCHFitnessServiceClient client, int status) {
			String msg = "SWATCHFitnessServiceClient - Pedometer-Settings successfully written to watch";
			commandFinished(getResultByStatus(msg, status));
		}

        @Override
		public void onReadPedometerSettingsMain(SWATCHFitnessServiceClient client, FitnessPedometerSettingsType settings, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessPedometerSettingsType> syncData = new SyncItem<FitnessPedometerSettingsType>() {
                @Override
                public FitnessPedometerSettingsType getData() {
                    return settings;
                }
            };
			String msg = "SWATCHFitnessServiceClient - Pedometer-Settings: " +settings.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onWriteVolleyConfigurationMain(SWATCHFitnessServiceClient client, int status) {
			String msg = "SWATCHFitnessServiceClient - Volley-Configuration successfully written to watch";
			commandFinished(getResultByStatus(msg, status));
		}

        @Override
		public void onReadVolleyConfigurationMain(SWATCHFitnessServiceClient client, FitnessVolleyConfigType configuration, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessVolleyConfigType> syncData = new SyncItem<FitnessVolleyConfigType>() {
                @Override
                public FitnessVolleyConfigType getData() {
                    return configuration;
                }
            };
			String msg = "SWATCHFitnessServiceClient - Configuration: " +configuration.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onWriteReadIndexControlPointMain(SWATCHFitnessServiceClient client, int status) {
			Timber.d("onWriteReadIndexControlPointMain - status = %d", status);
			// On success the indication that follows finishes the command. A failure goes to the
			// service's sync-error path and then fails the command, as no indication will come.
			if(status != BluetoothGatt.GATT_SUCCESS){
                mService.callSyncErroIfstarted("onWriteReadIndexControllPointMain - Staus not BluetoothGatt.GATT_SUCCESS");
                // For status 1, which getResultByStatus counts as success, the command finishes
                // successfully with an empty message. Any other status gets the generic failure
                // text.
                commandFinished(getResultByStatus("", status));
            }
       }

        /**
         * Finishes without sync data and without notifying the sync manager.
         */
        @Override
		public void onReadReadIndexControlPointMain(SWATCHFitnessServiceClient client, ReadIndexControlPointResponse response, int status) {
			String msg = "SWATCHFitnessServiceClient - IndexControlPoint: " + response.toString();
			commandFinished(getResultByStatus(msg, status));
		}

        /**
         * Overloaded by parameter type: this one receives day totals, the next one hourly records.
         */
        @Override
		public void onReadPedometerStepsMain(SWATCHFitnessServiceClient client, FitnessPedometerStepsDayType stepsType, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessPedometerStepsDayType> syncData = new SyncItem<FitnessPedometerStepsDayType>() {
                @Override
                public FitnessPedometerStepsDayType getData() {
                    return stepsType;
                }
            };
			String msg = "SWATCHFitnessServiceClient - Pedometer-Steps (day): " + stepsType.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onReadPedometerStepsMain(SWATCHFitnessServiceClient client, FitnessPedometerStepsHourType stepsType, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessPedometerStepsHourType> syncData = new SyncItem<FitnessPedometerStepsHourType>() {
                @Override
                public FitnessPedometerStepsHourType getData() {
                    return stepsType;
                }
            };
			String msg = "SWATCHFitnessServiceClient - Pedometer-Steps (hour): " + stepsType.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onReadVolleyMovementFanMain(SWATCHFitnessServiceClient client, FitnessVolleyMovementFanType mvtFan, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessVolleyMovementFanType> syncData = new SyncItem<FitnessVolleyMovementFanType>() {
                @Override
                public FitnessVolleyMovementFanType getData() {
                    return mvtFan;
                }
            };
			String msg = "SWATCHFitnessServiceClient - VolleyMovementFan: " + mvtFan.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onReadVolleyTimeStampRecordMain(SWATCHFitnessServiceClient client, FitnessVolleyTimeStampRecordType record, int status) {
            if(syncStarted()){
                mSyncManager.commandFinished();
            }
            SyncItem<SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType> syncData = new SyncItem<FitnessVolleyTimeStampRecordType>() {
                @Override
                public FitnessVolleyTimeStampRecordType getData() {
                    return record;
                }
            };
			String msg = "SWATCHFitnessServiceClient - Volley-Timestamp-record: " + record.toString();
			commandFinished(getResultByStatus(msg, status), syncData);
		}

        @Override
		public void onWriteFOTASecurityCodeMain(SWATCHFitnessServiceClient client, int status) {
			String msg = "SWATCHFitnessServiceClient - FOTA-Security code successfully written to watch";
			commandFinished(getResultByStatus(msg, status));
		}
	}

    /**
     * ===============================================
     * Command-Observable
     * ===============================================
     */


    private static class CommandCall {
        /**
         * Weak, so a captured subscriber that is otherwise unreferenced can be collected, after
         * which onLogCommand drops commands silently.
         */
        private final WeakReference<Subscriber<? super BaseCommand>> mSubscriber;

        public CommandCall(Subscriber<? super BaseCommand> cmdSubscriber) {
            this.mSubscriber = new WeakReference<>(cmdSubscriber);
        }

        /**
         * Emits only to a live, still subscribed subscriber, and never a null command.
         */
        public void onLogCommand(BaseCommand command) {
            if(mSubscriber.get() != null
                    && !mSubscriber.get().isUnsubscribed()
                    && command != null) {

                mSubscriber.get().onNext(command);
            }
        }
    }

    /**
     * Static and replaced on every subscription to the source, so only the latest upstream
     * subscriber receives commands. It is null until initCommandObservable has connected.
     */
    private static CommandCall mCommandCall;

    private ConnectableObservable<BaseCommand> getReplayedCommandObservable() {
        // replay keeps the last command_buffer_size commands, so a late subscriber of
        // getCommandObservable first receives that backlog.
        return Observable.create(new CommandObservable()).replay(mService.getResources().getInteger(R.integer.command_buffer_size));
    }

    /**
     * Throws LoggingDisabledException when logging is off. Returns null if no instance has run
     * initCommandObservable yet.
     */
    public static ConnectableObservable<BaseCommand> getCommandObservable(){
        checkLogging();
        return mCommandObservable;
    }

    private static class CommandObservable implements  Observable.OnSubscribe<BaseCommand>{
        @Override
        public void call(Subscriber<? super BaseCommand> s) {
            Timber.d("onSubscribe: %s", s);
            // The replay connection subscribes here once per connect, so this is the replay's
            // upstream subscriber, not the app's subscriber.
            mCommandCall = new CommandCall(s);
        }
    }

    /**
     * ===============================================
     * CommandResult
     * ===============================================
     */

    /**
     * Wrap the BleCallback-Status into a CommandResult
     * @param msg Message - written as readable result
     * @param status BleCallback-Status
     * @return CommandResult
     */
    private CommandResult getResultByStatus(String msg, int status){
        return getResultByStatus(msg, status, 0);
    }

    /**
     * GATT_SUCCESS and status 1 both map to success carrying the given message and hash. Any other
     * status fails with text holding only the status: status 8 gives "Callback status of the
     * command: 8", and the message and hash are dropped.
     */
    private CommandResult getResultByStatus(String msg, int status, int resultHash){

        CommandResult result = null;

        switch(status) {
            case BluetoothGatt.GATT_SUCCESS :
            case 1 :
                result = CommandResult.commandSucces(msg);
                result.setResultHash(resultHash);
                break;
            default:
                result = CommandResult.commandFailed("Callback status of the command: "
                    + status);

        }
        return result;
    }

    /**
     * ===============================================
     * Exceptions
     * ===============================================
     */

    private static class ClientsNotInitializedException extends RuntimeException {
        /**
         * Thrown by nextCommand when a command is dispatched before initCoreClient has created the
         * core client.
         */
        public ClientsNotInitializedException() {
            super("Please call SwatchClient.initCoreClient() before execute commands!");
        }
    }

    /**
     * Thrown by getCommandObservable while setLoggingEnabled(true) has not been called.
     */
    private static class LoggingDisabledException extends RuntimeException{
        LoggingDisabledException(){
            super("CommandLogging is disabled. To subscribe to the CommandObservable and get logged Commands please call SwatchClient.setLoggingEnabled(true)");
        }
    }

}
