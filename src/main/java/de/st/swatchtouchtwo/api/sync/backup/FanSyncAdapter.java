/*
 * Backs up fan games recorded since the last successful fan backup, sending them to the server in
 * one request. A stored watermark from SyncHelper is read as milliseconds, turned into a UTC
 * DateTime and handed to DataManager. Each loaded row is converted with BackupFanItem. After a 200
 * reply the watermark moves to the last item's event time. Automatic sync for the account and
 * authority is switched off only when the run ends without an auth failure or a caught exception.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.model.backup.BackendFan;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupFanItem;
import de.st.swatchtouchtwo.api.retrofit.backup.FanApi;
import de.st.swatchtouchtwo.api.retrofit.backup.FanApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.BaseSyncAdapter;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbFanGame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class FanSyncAdapter extends BaseSyncAdapter {

    public FanSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync - %s", getClass().getSimpleName());

        long lastSync = SyncHelper.getLastSynced(getContext(), SyncHelper.BackupSyncType.FAN);
        // The stored value is read as epoch milliseconds in UTC, so the same watermark selects the
        // same games whatever the device's time zone is.
        DateTime timeStamp = new DateTime(lastSync, DateTimeZone.UTC);
        List<DbFanGame> fanGames = DataManager.getInstance().loadFanGamesAfter(timeStamp);
        List<BackendFan> backendFanList = new ArrayList<>();

        for (DbFanGame fanGame : fanGames) {
            // Items keep the order that loadFanGamesAfter returns, and that order decides which
            // item supplies the next watermark below.
            backendFanList.add(new BackupFanItem().getItemForBackup(this.getContext(), fanGame));
        }

        final String token = AccountHelper.getTokenForAccount(this.getContext(), AccountType.BACKUP, true);

        // An empty list sends nothing and leaves the watermark as it is, but still falls through
        // to disabling automatic sync.
        if (backendFanList.size() > 0) {
            FanApi api = new FanApiFactory().createService();
            Call<List<BackendFan>> apiCall = api.sendFanGames(token, backendFanList);

            try {
                Response<List<BackendFan>> response = apiCall.execute();

                if (response.code() == 200) {
                    Timber.d("%d fan games has been backuped", backendFanList.size());
                    syncResult.stats.numInserts = syncResult.stats.numInserts + backendFanList.size();
                    // The event timestamp is multiplied by 1000 because the watermark is read back
                    // as milliseconds, so an event time of 1500 is stored as 1500000. Only the
                    // last list item sets it, and the next run loads games after that point.
                    SyncHelper.setLastSynced(this.getContext(), SyncHelper.BackupSyncType.FAN,
                            backendFanList.get(backendFanList.size() - 1).getEventTimeStamp() * 1000L);
                } else if (!checkResponseCode(response.code(), token, this.getContext().getString(R.string.account_type_sync))) {
                    // Reached only when checkResponseCode rejects a non-200 code. A non-200 code
                    // that it accepts skips these lines, keeps the old watermark and still
                    // disables automatic sync.
                    syncResult.stats.numAuthExceptions++;
                    return;
                }

            } catch (IOException | IllegalStateException e) {
                Timber.e(e, "sendFanGames() failed!");
                // Returning here keeps automatic sync on and the watermark unchanged, so the same
                // games are loaded and sent again on the next run.
                syncResult.stats.numIoExceptions++;
                return;
            }

        } else {
            Timber.d("No fan games to sync");
        }

        // disable automatic sync after transferring data
        ContentResolver.setSyncAutomatically(account, authority, false);
        Timber.d("FanSync finished");
    }
}
