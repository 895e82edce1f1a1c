package de.st.swatchtouchtwo.data;

import android.accounts.Account;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchbleservice.client.SyncManager;
import de.st.swatchbleservice.client.callbacks.SyncDelegate;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.util.ZeroTwoWatchHelper;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.achievements.AchievementManager;
import de.st.swatchtouchtwo.util.TimeHelper;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

/**
 * Base class for a sync from one specific watch
 */
public abstract class WatchSyncDelegate implements SyncDelegate {

    /**
     * The last log date at the beginning of this sync
     */
    protected DateTime lastLogDate;

    protected SyncProgress mProgress;
    protected BtService mService;
    protected BleDeviceWrapper mDeviceWrapper;
    private SyncManager mSyncManager;

    private Runnable syncFinishedRunnable;
    private Runnable syncFailedRunnable;

    private String mSyncError = "";

    protected boolean wrongDate = false;

    private long mSyncstartTime;
    private WrongDateCallback mWrongDateCallback;

    /**
     * Creates a new {@link de.st.swatchtouchtwo.data.WatchSyncDelegate}
     * @param service the {@link de.st.swatchbleservice.connection.BtService} from which the connection retrieved
     * @param progress the progress display of this sync
     */
    public WatchSyncDelegate(BtService service, SyncProgress progress){
        mProgress = progress;
        mService = service;
    }

    /**
     * Update the current sync progress
     */
    protected void updateProgress(){
        // Needs mSyncManager, so it must not be called before initialized().
        mProgress.updateProgress(!mSyncManager.isSyncStarted(),
                                    mSyncManager.getFinishedItemCount(),
                                    mSyncManager.getMaxItemCount());
    }

    /**
     * Called from {@link de.st.swatchbleservice.client.SyncManager} when the sync is initialized and could be started
     * @param syncManager the {@link de.st.swatchbleservice.client.SyncManager} of this sync
     * @param deviceWrapper the {@link de.st.swatchbleservice.connection.BleDeviceWrapper} of this sync
     */
    @Override
    public void initialized(SyncManager syncManager, BleDeviceWrapper deviceWrapper) {
        // Start time of this sync, used in syncFinished to report the sync duration in whole
        // seconds.
        mSyncstartTime = System.currentTimeMillis();
        mProgress.showProgress(true);
        mSyncManager = syncManager;
        mDeviceWrapper = deviceWrapper;
        // Truncated to midnight UTC, so records from the same day as the last log are read again.
        // For example, a last log at 14:30 UTC gives 00:00 UTC of that day.
        lastLogDate = new DateTime(DataManager.getInstance().lastLogTimestamp(
                                                                deviceWrapper.getMacAdress()),
                                                                DateTimeZone.UTC).withTimeAtStartOfDay();
        // Runs after mSyncManager and mDeviceWrapper are set, so subclasses may use both while
        // adding repositories.
        prepareSync();
    }

    /**
     * This method is called from {@link #initialized(SyncManager, BleDeviceWrapper)} once the sync is initialized.
     * Use it to add sync repositories to the {@link #mSyncManager}.
     */
    protected abstract void prepareSync();

    /**
     * Called from the {@link #mSyncManager} when the sync started
     */
    @Override
    public void syncStarted() {
        // Clears any wrong-date state from an earlier sync before new data arrives.
        DataManager.getInstance().clearWrongWatchDate();
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Synchronization,AnalyticsTracker.Action.Synchronization,"Starts",null);
        updateProgress();
    }

    /**
     * Set the callback which is executed if the configured Watch date is wrong
     * @param wrongDateCallback the callback
     */
    public void setWrongDateCallback(WrongDateCallback wrongDateCallback){
        mWrongDateCallback = wrongDateCallback;
    }

    /**
     * Set the runnable who should be executed when the sync finished successfully
     * @param runnable
     */
    public void runOnSyncFinished(Runnable runnable){
        syncFinishedRunnable = runnable;
    }

    /**
     * Set the runnable who should be executed when the sync failed
     * @param runnable
     */
    public void runOnSyncFailed(Runnable runnable){
        syncFailedRunnable = runnable;
    }

    /**
     * Is called from the {@link #mSyncManager} when an error occurs during sync.
     * Executes the runnable registered by {@link #runOnSyncFailed(Runnable)} and clears the sync data
     *
     * @param error an error description
     */
    @Override
    public void syncError(String error) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Synchronization,AnalyticsTracker.Action.Synchronization,"FinishedError",null);
        // Kept until the next error replaces it; it starts as an empty string.
        mSyncError = error;
        mProgress.close();
        // The failure runnable runs before clearSyncData, so it can still read the synced data.
        if(syncFailedRunnable != null){
            syncFailedRunnable.run();
        }
        clearSyncData();
    }

    /**
     * @return <code>true</code> if this delegate is attached to a {@link de.st.swatchbleservice.client.SyncManager} and has the sync initialized.
     */
    public boolean isSyncInitialized(){
        return mSyncManager != null;
    }

    /**
     * Is called from the {@link #mSyncManager} when all repositories were successfully synchronized.
     * Executes the runnable registered by {@link #runOnSyncFinished(Runnable)} and clears the sync data
     */
    @Override
    public void syncFinished() {
        // Elapsed time is truncated to whole seconds, so 12,750 ms is reported as 12.
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Synchronization,AnalyticsTracker.Action.Synchronization,
                "SyncTime",(long) ((double)(System.currentTimeMillis() - mSyncstartTime)/1000.0d),null);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Synchronization,AnalyticsTracker.Action.Synchronization,"FinishedOK",null);
        mProgress.close();
        // Taken before syncError, whose clearSyncData drops mDeviceWrapper.
        BleDeviceWrapper.WatchType watchType = mDeviceWrapper.getWatchType();
        // Incomplete data goes through syncError, which runs the failure runnable and clears the
        // data. clearSyncData then runs a second time below.
        if(syncDataComplete()) {
            if (syncFinishedRunnable != null) {
                syncFinishedRunnable.run();
            }
        } else {
            syncError("Synced data not complete");
        }
        // Runs after the finished or failed runnable, whether or not the data was complete.
        if(mWrongDateCallback != null && wrongDate){
            mWrongDateCallback.onWrongDateConfigured(watchType);
        }

        DataManager.getInstance().clearCachedPeriods();
        clearSyncData();
    }

    /**
     * Writes the synced data to the local db.
     * This writes all entities which have been synced by this {@link de.st.swatchtouchtwo.data.WatchSyncDelegate} and are
     * retrievable by {@link #getSyncedData()}
     *
     * @return <code>true</code> if the data was successfully written to database, <code>false</code>
     * otherwise
     */
    public boolean writeSyncedDataToDb() {
        // Throws SyncNotCompleteException if the sync is incomplete; this method does not catch
        // it.
        List<DbPersistable> data = getSyncedData();
        // With no data, nothing is written, and achievements and highscores are not checked.
        if(data == null || data.size() == 0){
            return false;
        }

        // Entries before a null are already written when the method returns false. Achievements
        // and highscores are then skipped.
        for (DbPersistable d : data) {
            if(d != null){
                d.writeToDb();
            } else{
                return false;
            }
        }

        AchievementManager.getInstance().checkAllLocal(lastLogDate);

        Account higscoreAccount = AccountHelper.getAccountForType(mService, AccountType.HIGSCORE, null);
        FanAccount fanAccount = DataManager.getInstance().getFanAccount();
        // Highscore upload needs both a highscore account and a fan account in state SYNCED.
        if(higscoreAccount != null && fanAccount.getState() == FanAccount.State.SYNCED){
            SyncHelper.syncHighscoreData(mService);
        }
        return true;
    }

    /**
     * Retrieves the synced data if it is complete
     *
     * @return the List of synced {@link de.st.swatchtouchtwo.data.DbPersistable} objects.
     * Throws a {@link de.st.swatchtouchtwo.data.WatchSyncDelegate.SyncNotCompleteException}
     * if the data is not complete
     */
    public List<DbPersistable> getSyncedData(){
        checkSyncComplete();
        return getSyncedDataList();
    }

    /**
     * Starts the sync
     */
    protected void startSync(){
        // Requires initialized() to have set mSyncManager.
        mSyncManager.startSync();
    }

    /**
     * @return an error of the last sync
     */
    public String getSyncError() {
        return mSyncError;
    }

    /**
     * @return <code>true</code> if all data for this sync is retrieved. For example if this
     * {@link de.st.swatchtouchtwo.data.WatchSyncDelegate} should sync a sleep-, an activity-
     * and a Move-Log this should return true if all repositories successfully finished the
     * download.
     */
    public abstract boolean syncDataComplete();

    /**
     * @return the list of synced entities read from the repositories (sync threads).
     * Don't call {@link #checkSyncComplete()} from this method. It is already done
     */
    protected abstract List<DbPersistable> getSyncedDataList();

    public abstract void clearSyncData();

    /**
     * Checks if the current Sync is complete.
     * Throws an {@link de.st.swatchtouchtwo.data.WatchSyncDelegate.SyncNotCompleteException} if not
     */
    protected void checkSyncComplete(){
        if(!syncDataComplete()){
            throw new SyncNotCompleteException();
        }
    }

    /**
     * Checks if the currently read data is recent enough to be added to the db.
     *
     * @param date the day or Data related to a read data object
     * @return <code>true</code> if this date is valid and on or after the {@link #lastLogDate}
     */
    protected boolean shouldLoadData(LogCommandsTypes.SZ2LogDate_t date){
        // A zero day, month or year marks an unset date. Before initialized() there is no
        // lastLogDate, so nothing is loaded.
        if(!validDate(date)){
            return false;
        } else if(lastLogDate == null) {
            return false;
        }
        // Joda's withDate throws if the month or day is out of range.
        DateTime dt = new DateTime(DateTimeZone.UTC)
                .withDate(date.year, date.month, date.day)
                .withTimeAtStartOfDay();
        return shouldLoadDate(dt);
    }

    /**
     * Check if the given date is recent enough to be added to the db
     * @param dt the date  to check
     * @return <code>true</code> if this date should be added to the db
     */
    private boolean shouldLoadDate(DateTime dt){
        // Includes the whole day of lastLogDate. isAfter already covers later times that day, and
        // sameDays covers exactly midnight.
        return dt.isAfter(lastLogDate) || sameDays(dt,lastLogDate);
    }

    /**
     * Checks whether this game should be loaded or not.
     * The game won't load if:
     * <ul>
     *     <li>the game has an invalid date</li>
     *     <li>It is older than the {@link #lastLogDate}</li>
     *     <li>The game already exists in the database</li>
     * </ul>
     *
     * @param game the game data
     * @return has the same semantics as {@link #shouldLoadData(LogCommandsTypes.SZ2LogDate_t)}
     */
    protected boolean shouldLoadGameData(LogCommandsTypes.SZ2LogFanGame_t game){
        // Copies the game's date into a log date so it passes the same checks as other records.
        LogCommandsTypes.SZ2LogDate_t date = new LogCommandsTypes.SZ2LogDate_t();
        date.year = game.year;
        date.month = game.month;
        date.day = game.day;
        // The existence lookup runs only when the date check passes. Games are matched by the
        // millis that millisFromFanGame derives.
        return shouldLoadData(date) && !DataManager.getInstance().gameExists(ZeroTwoWatchHelper.millisFromFanGame(game));
    }

    /**
     * Checks whether this hit should be loaded or not.
     * The hit won't load if:
     * <ul>
     *     <li>the hit has an invalid date</li>
     *     <li>It is older than the {@link #lastLogDate}</li>
     *     <li>The hit already exists in the database</li>
     * </ul>
     *
     * @param hit the hit data
     * @return has the same semantics as {@link #shouldLoadData(LogCommandsTypes.SZ2LogDate_t)}
     */
    protected boolean shouldLoadHits(SWATCHFitnessTypes.FitnessVolleyMovementFanType hit){
        // Unlike shouldLoadData, hour and minute are kept. Duplicates are then matched by the
        // exact minute in UTC.
        if(lastLogDate == null){
            return false;
        }

        // The non-short-circuit | evaluates all three tests, but the result is the same as with
        // ||.
        if(hit.day == 0 | hit.month == 0 | hit.year == 0){
            return false;
        }

        // Joda throws here if any field is out of range.
        DateTime dt = new DateTime(hit.year, hit.month, hit.day, hit.hour, hit.minute, DateTimeZone.UTC);
        return shouldLoadDate(dt) && !DataManager.getInstance().volleyGameExists(dt.getMillis());
    }

    /**
     * Checks if a given date is before or after the current day.
     *
     * @param dayOfMonth the day of the data
     * @param monthOfYear the month of the data
     * @param year the year of the data
     *
     * @return <code>true</code> if the given date is not <code>today</code>
     */
    protected boolean hasWrongDate(int dayOfMonth, int monthOfYear, int year){
        // Year, month and day are set together, so the day is checked against the given month
        // and year rather than the current one.
        DateTime date = new DateTime(DateTimeZone.UTC).withTimeAtStartOfDay()
                .withDate(year, monthOfYear, dayOfMonth);
        DateTime today = TimeHelper.today(true);
        boolean isAfter = date.isAfter(today);
        boolean isBefore = date.isBefore(today);
        // Returns false only when both instants are equal, so today must also be a start-of-day
        // value in UTC.
        return isAfter | isBefore;
    }

    /**
     * Fields are read in each value's own zone. All callers here pass UTC values.
     */
    private boolean sameDays(DateTime dt1, DateTime dt2){
        return (dt1.getYear() == dt2.getYear()) && (dt1.getMonthOfYear() == dt2.getMonthOfYear()) && (dt1.getDayOfMonth() == dt2.getDayOfMonth());
    }

    protected boolean validDate(LogCommandsTypes.SZ2LogDate_t date){
        return date.day != 0 && date.month != 0 && date.year != 0;
    }

    /**
     * A {@link de.st.swatchtouchtwo.data.WatchSyncDelegate.BaseSyncCommandCallback} is the base
     * callback for sync messages which query data from the watch.
     * <p/>
     * It logs the status of the {@link de.st.swatchbleservice.command.CommandResult}
     * when a command finished
     */
    protected abstract class BaseSyncCommandCallback<T> implements CommandCallback<T> {
        @Override
        public void onCommandFinished(CommandResult result) {
            // Only logs the status; subclasses handle the result data themselves.
            Timber.d("onCommandFinished - CommandResult = %s", result.getCommandStatus().name());
        }
    }

    /**
     * Unchecked and private, so callers outside this class can only catch it as a
     * RuntimeException.
     */
    private static class SyncNotCompleteException extends RuntimeException{

        public SyncNotCompleteException() {
            super("The sync has not finished. Please check if the sync has finished before accessing the data.");
        }
    }

    public static interface WrongDateCallback {

        public void onWrongDateConfigured(BleDeviceWrapper.WatchType type);

    }

}
