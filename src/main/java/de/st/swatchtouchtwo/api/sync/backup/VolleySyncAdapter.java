/*
 * Backs up volley games played since the last successful volley game backup, sending them to the
 * server in one VolleyApi request. The stored millisecond watermark is read as a UTC DateTime and
 * passed to DataManager. Each row is converted with BackupVolleyGameItem. A 200 reply adds the
 * list size to the insert stats and advances the watermark to the last item's event time in
 * milliseconds. An auth failure or a caught exception returns before automatic sync is turned off.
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
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyGame;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupVolleyGameItem;
import de.st.swatchtouchtwo.api.retrofit.backup.VolleyApi;
import de.st.swatchtouchtwo.api.retrofit.backup.VolleyApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.BaseSyncAdapter;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class VolleySyncAdapter extends BaseSyncAdapter {

    public VolleySyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync - %s", getClass().getSimpleName());

        long lastSync = SyncHelper.getLastSynced(getContext(), SyncHelper.BackupSyncType.VOLLEY_GAME);
        // Treating the stored value as UTC milliseconds keeps the selection independent of the
        // device's time zone.
        DateTime lastSyncTime = new DateTime(lastSync, DateTimeZone.UTC);
        List<DbVolleyGame> volleyGames = DataManager.getInstance().loadVolleyGamesAfter(lastSyncTime);
        List<BackendVolleyGame> volleyGameList = new ArrayList<>();

        for (DbVolleyGame volleyGame : volleyGames) {
            // The order from loadVolleyGamesAfter is kept, and the final game supplies the
            // watermark after a successful send.
            volleyGameList.add(new BackupVolleyGameItem().getItemForBackup(this.getContext(), volleyGame));
        }

        final String token = AccountHelper.getTokenForAccount(getContext(), AccountType.BACKUP, true);

        // An empty result skips the request and the watermark update, but automatic sync is still
        // disabled at the end.
        if (volleyGameList.size() > 0) {
            VolleyApi api = new VolleyApiFactory().createService();
            Call<List<BackendVolleyGame>> apiCall = api.sendVolleyGames(token, volleyGameList);

            try {
                Response<List<BackendVolleyGame>> response = apiCall.execute();

                if (response.code() == 200) {
                    Timber.d("%d volley games has been backuped", volleyGameList.size());
                    syncResult.stats.numInserts += volleyGameList.size();
                    // The event time is multiplied by 1000 into milliseconds, so 900 is stored as
                    // 900000, and the next run loads games after it.
                    SyncHelper.setLastSynced(getContext(), SyncHelper.BackupSyncType.VOLLEY_GAME, volleyGameList.get(volleyGameList.size() - 1).getEventTimeStamp() * 1000L);
                } else if (!checkResponseCode(response.code(), token, getContext().getString(R.string.account_type_sync))) {
                    // Reached only when checkResponseCode rejects the code. An accepted non-200
                    // code leaves the watermark alone and disables automatic sync.
                    syncResult.stats.numAuthExceptions++;
                    return;
                }

            } catch (IOException | IllegalStateException e) {
                Timber.e(e, "sendVolleyGames() failed!");
                // Counted as an I/O failure. The early return keeps automatic sync enabled and the
                // same games pending for the next run.
                syncResult.stats.numIoExceptions++;
                return;
            }


        } else {
            Timber.d("No volley games to sync");
        }

        ContentResolver.setSyncAutomatically(account, authority, false);
        Timber.d("VolleySync finished");
    }
}
