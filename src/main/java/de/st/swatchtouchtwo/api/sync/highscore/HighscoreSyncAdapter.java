/*
 * Uploads locally stored activity days, step days and fan games as signed highscore events, one
 * HTTP call per item, and records how far each kind got. onPerformSync loads a three-entry
 * timestamp list and reads the items after each start point. It then gets the highscore account
 * and token and runs the activity, step and fan uploads in that order. Each upload loop stops at
 * the first non-200 reply; otherwise it moves its own entry of the shared list to the id of the
 * item just sent. The list is written back at the end of every run, and after fan games the rank
 * is refreshed and local achievements rechecked.
 */
package de.st.swatchtouchtwo.api.sync.highscore;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreEvent;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponse;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponseWrapper;
import de.st.swatchtouchtwo.api.retrofit.highscore.ActionApi;
import de.st.swatchtouchtwo.api.retrofit.highscore.ActionApiFactory;
import de.st.swatchtouchtwo.api.retrofit.highscore.FanEventApi;
import de.st.swatchtouchtwo.api.retrofit.highscore.FanEventApiFactory;
import de.st.swatchtouchtwo.api.retrofit.highscore.PedoApi;
import de.st.swatchtouchtwo.api.retrofit.highscore.PedoApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.BaseSyncAdapter;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.FanItemWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.ActivityDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoDayWrapper;
import de.st.swatchtouchtwo.ui.achievements.AchievementManager;
import de.st.swatchtouchtwo.util.WatchUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Response;

import timber.log.Timber;

public class HighscoreSyncAdapter extends BaseSyncAdapter {

    // secret used to sign highscore events
    private static final String CLIENT_SECRET = "HIGHSCORE_CLIENT_SECRET_PLACEHOLDER";

    /**
     * Per-kind progress list, filled at the start of onPerformSync and changed in place by
     * updateTimestamps; positions 0, 1 and 2 are read as the activity, step and fan start points.
     */
    private List<Long> syncedTimestamps;

    public HighscoreSyncAdapter(Context context) {
        super(context);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync for account [%s]", account.name);
        // The returned list must hold at least three entries, since indices 0 to 2 are read below
        // without a size check.
        syncedTimestamps = DataManager.getInstance().lastSyncedHighscoreTimestamp();

        // Each entry is read as epoch milliseconds. updateTimestamps writes at the ordinal of a
        // HighscoreSyncType, so ACTIVITY, PEDO and FAN must have ordinals 0, 1 and 2 to match
        // these reads.
        DateTime activityStart = new DateTime(syncedTimestamps.get(0));
        DateTime pedoStart = new DateTime(syncedTimestamps.get(1));
        DateTime fanStart = new DateTime(syncedTimestamps.get(2));

        // Only day, month and year of the start point are passed for steps and activities, so its
        // time of day plays no part here; fan games get the full DateTime.
        List<DbPedoDay> pedoDays = DataManager.getInstance().loadPedoDaysAfter(pedoStart.getDayOfMonth(), pedoStart.getMonthOfYear(), pedoStart.getYear());
        // numInserts counts every loaded item before any is sent, so it does not show how many
        // uploads succeeded.
        syncResult.stats.numInserts += pedoDays.size();
        List<DbActivityDay> activityDays = DataManager.getInstance().loadActivityDaysAfter(activityStart.getDayOfMonth(), activityStart.getMonthOfYear(), activityStart.getYear());
        syncResult.stats.numInserts += activityDays.size();
        List<DbFanGame> fanGames = DataManager.getInstance().loadFanGamesAfter(fanStart);
        syncResult.stats.numInserts += fanGames.size();

        // Without a highscore account nothing is uploaded, but the unchanged timestamps are still
        // written back at the end.
        Account highscoreAccount = AccountHelper.getAccountForType(getContext(), AccountType.HIGSCORE, null);
        if (highscoreAccount == null) {
            Timber.e("No account available to sync data");
            syncResult.stats.numAuthExceptions++;
        } else {
            try {
                // A null token counts as an auth exception and skips all three uploads.
                String token = AccountHelper.getTokenForAccount(getContext(), AccountType.HIGSCORE, true);
                if (token == null) {
                    syncResult.stats.numAuthExceptions++;
                } else {
                    FanAccount me = DataManager.getInstance().getFanAccount();
                    // The three uploads share one try block, so an exception in one skips those
                    // after it, while timestamps already advanced by earlier successes are kept.
                    updateActivityDays(token, activityDays, me, highscoreAccount, syncResult);
                    updatePedoDays(token, pedoDays, me, highscoreAccount, syncResult);
                    updateFanGames(token, fanGames, me, highscoreAccount, syncResult);
                }
            } catch (Exception e) {
                Timber.e(e, "Some unexpected error occured: %s", e.getMessage());
                syncResult.stats.numIoExceptions++;
            }
        }
        // Runs on every path, including errors, persisting whatever progress updateTimestamps
        // recorded, so items past the last acknowledged one stay after the stored point.
        DataManager.getInstance().highscoreDataSynced(syncedTimestamps);
        Timber.d("Highscoresync finished");
    }

    /**
     * Each activity day becomes an event whose value is the day's summed value and whose time is
     * in seconds. The hash is built from account name, country code, that value and that time as
     * strings, plus the client secret, so hash inputs and event fields must stay equal.
     */
    private void updateActivityDays(String token, List<DbActivityDay> activityDays, FanAccount me, Account highscoreAccount, SyncResult syncResult) throws IOException, NoSuchAlgorithmException {
        for (DbActivityDay day : activityDays) {
            ActivityDayWrapper wrapper = new ActivityDayWrapper(null, day, null);
            HighscoreEvent event = new HighscoreEvent(me.getCountryCode(), wrapper.getTimestampInSeconds(), wrapper.getSummValue(),
                    AccountHelper.createHighscoreEventHash(highscoreAccount.name, me.getCountryCode(), String.valueOf(wrapper.getSummValue()), String.valueOf(wrapper.getTimestampInSeconds()), CLIENT_SECRET));
            // A new service object is created for every item sent.
            ActionApi api = new ActionApiFactory().createService();
            int status = api.sendActivityEvent(token, event).execute().code();
            Timber.d("send activity-day %s | status=%d",new DateTime(day.getId()).toString(),status);
            // On any non-200 code, checkResponseCode decides whether to count an auth exception;
            // the loop stops either way.
            if (status != HttpURLConnection.HTTP_OK) {
                if (!checkResponseCode(status, token, getContext().getString(R.string.account_type_highscore))) {
                    syncResult.stats.numAuthExceptions++;
                }
                // Stopping at the first failure leaves the stored activity point at the last day
                // that got 200, so the failed day and the days after it are not marked as sent.
                break;
            } else {
                // day.getId() is stored as the new point, the same value logged as a DateTime
                // above.
                updateTimestamps(SyncHelper.HighscoreSyncType.ACTIVITY, day.getId());
            }
        }
    }

    /**
     * Same flow as updateActivityDays, with total steps as the event value and the PEDO entry
     * advanced.
     */
    private void updatePedoDays(String token, List<DbPedoDay> pedoDays, FanAccount me, Account highscoreAccount, SyncResult syncResult) throws IOException, NoSuchAlgorithmException {
        for (DbPedoDay day : pedoDays) {
            PedoDayWrapper wrapper = new PedoDayWrapper(null, day);
            HighscoreEvent event = new HighscoreEvent(me.getCountryCode(), wrapper.getTimestampInSeconds(), wrapper.getTotalSteps(),
                    AccountHelper.createHighscoreEventHash(highscoreAccount.name, me.getCountryCode(), String.valueOf(wrapper.getTotalSteps()), String.valueOf(wrapper.getTimestampInSeconds()), CLIENT_SECRET));
            PedoApi api = new PedoApiFactory().createService();
            int status = api.sendPedoEvent(token, event).execute().code();
            Timber.d("send pedo-day %s | status=%d",new DateTime(day.getId()).toString(),status);
            if(status != HttpURLConnection.HTTP_OK){
                if(!checkResponseCode(status,token,getContext().getString(R.string.account_type_highscore))) {
                    syncResult.stats.numAuthExceptions++;
                }
                break;
            }else{
                updateTimestamps(SyncHelper.HighscoreSyncType.PEDO,day.getId());
            }
        }
    }

    /**
     * Same per-item flow for fan games, using the peak heat value, then refreshes the rank if any
     * games were loaded.
     */
    private void updateFanGames(String token, List<DbFanGame> fanGames, FanAccount me, Account highscoreAccount, SyncResult syncResult) throws IOException, NoSuchAlgorithmException {
        for (DbFanGame game : fanGames) {
            int maxHeat = WatchUtil.maxHeatValue(game.getTimeslots(),game.getGameDuration());
            // Example: a computed peak of 1200 is sent and hashed as 999; capping before the hash
            // keeps event and hash on the same number.
            if (maxHeat > 999) {
                //max supported value
                maxHeat = 999;
            }

            FanItemWrapper wrapper = new FanItemWrapper(game);
            HighscoreEvent event = new HighscoreEvent(me.getCountryCode(), wrapper.getTimestampInSeconds(), maxHeat,
                    AccountHelper.createHighscoreEventHash(highscoreAccount.name, me.getCountryCode(), String.valueOf(maxHeat), String.valueOf(wrapper.getTimestampInSeconds()), CLIENT_SECRET));
            FanEventApi api = new FanEventApiFactory().createService();
            int status = api.sendFanEvent(token, event).execute().code();
            Timber.d("send fan-game %s | status=%d",new DateTime(game.getId()).toString(),status);
            if(status != HttpURLConnection.HTTP_OK){
                if(!checkResponseCode(status,token,getContext().getString(R.string.account_type_highscore))) {
                    syncResult.stats.numAuthExceptions++;
                }
                break;
            }else{
                updateTimestamps(SyncHelper.HighscoreSyncType.FAN,game.getId());
            }
        }

        // Checks the loaded count, not how many got 200, so the rank is fetched even when the
        // first game failed.
        if(fanGames.size() > 0){
            Timber.d("new games were send. Check if rank has changed");
            FanEventApi api = new FanEventApiFactory().createService();
            Response<HighscoreResponse> response = api.loadHighscore(token).execute();
            if(response.code() == HttpURLConnection.HTTP_OK){
                HighscoreResponseWrapper wrapper = new HighscoreResponseWrapper(response.body());
                // Only a registered watch of type TWO gets the new rank and the achievement check;
                // without one the response is dropped.
                RegisteredDevice device = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);
                if(device != null){
                    DbDeviceSettings deviceSettings = DataManager.getInstance().loadDeviceSettingsFromDb(device.getAddress());
                    // Settings are written only when the rank differs from the stored one.
                    if(wrapper.getMyRank() != deviceSettings.getDbUserSettings().getRank()){
                        Timber.d("update new rank in DB: %d",wrapper.getMyRank());
                        deviceSettings.getDbUserSettings().setRank(wrapper.getMyRank());
                        DataManager.getInstance().writeDeviceSettingsToDb(deviceSettings);
                    }
                    //check local if achievement is completed
                    long lastTimestamp = DataManager.getInstance().lastLogTimestamp(device.getAddress());
                    // The last log timestamp is cut to the start of its UTC day, e.g. an evening
                    // timestamp maps to midnight of the same UTC date, and achievements are
                    // checked for that day.
                    DateTime day = new DateTime(lastTimestamp,DateTimeZone.UTC).withTimeAtStartOfDay();
                    AchievementManager.getInstance().checkAllLocal(day);
                }
            }
        }
    }

    /**
     * Replaces the entry at the type's ordinal while keeping the list size: for [a, b, c] and
     * ordinal 2, remove(2) then add(2, t) gives [a, b, t]. Because position is an int, remove
     * takes an index, not a Long value; the list must be mutable.
     */
    private void updateTimestamps(SyncHelper.HighscoreSyncType type,long timestamp) {
        int position = type.ordinal();
        syncedTimestamps.remove(position);
        syncedTimestamps.add(position,timestamp);
    }
}
