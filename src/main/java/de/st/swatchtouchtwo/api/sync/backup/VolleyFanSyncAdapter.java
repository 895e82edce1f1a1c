/*
 * Backs up volley fan events recorded since the last successful volley fan backup, sending them to
 * the server through FanTzoApi in one request. The stored millisecond watermark becomes a UTC
 * DateTime for DataManager. Each loaded event is converted with BackupVolleyFanItem. On a 200
 * reply, the insert count grows by the list size and the watermark moves to the last item's event
 * time in milliseconds. Automatic sync is disabled only when neither an auth failure nor a caught
 * exception ended the run early.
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
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyFan;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupVolleyFanItem;
import de.st.swatchtouchtwo.api.retrofit.backup.FanTzoApi;
import de.st.swatchtouchtwo.api.retrofit.backup.FanTzoApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.BaseSyncAdapter;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class VolleyFanSyncAdapter extends BaseSyncAdapter {

    public VolleyFanSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync - %s", getClass().getSimpleName());

        long lastSync = SyncHelper.getLastSynced(getContext(), SyncHelper.BackupSyncType.VOLLEY_FAN);
        // The watermark is kept in UTC so the query boundary does not shift with the device's
        // zone.
        DateTime lastSyncTime = new DateTime(lastSync, DateTimeZone.UTC);
        List<DbVolleyFan> volleyFanEvents = DataManager.getInstance().loadVolleyFanEventsAfter(lastSyncTime);
        List<BackendVolleyFan> volleyFanList = new ArrayList<>();

        for (DbVolleyFan event : volleyFanEvents) {
            // List order follows loadVolleyFanEventsAfter, and the final element later determines
            // the new watermark.
            volleyFanList.add(new BackupVolleyFanItem().getItemForBackup(this.getContext(), event));
        }

        final String token = AccountHelper.getTokenForAccount(getContext(), AccountType.BACKUP, true);

        // No request is made for an empty list. The watermark stays put, but automatic sync is
        // still switched off afterwards.
        if (volleyFanList.size() > 0) {

            FanTzoApi api = new FanTzoApiFactory().createService();
            Call<List<BackendVolleyFan>> apiCall = api.sendVolleyFanEvents(token, volleyFanList);

            try {

                Response<List<BackendVolleyFan>> response = apiCall.execute();

                if (response.code() == 200) {
                    Timber.d("%d volley fan events has been backuped", volleyFanList.size());
                    syncResult.stats.numInserts += volleyFanList.size();
                    // The event timestamp is scaled by 1000 to match the millisecond watermark, so
                    // 1200 becomes 1200000. Using only the last element means the next run starts
                    // after that event.
                    SyncHelper.setLastSynced(getContext(), SyncHelper.BackupSyncType.VOLLEY_FAN,
                            volleyFanList.get(volleyFanList.size() - 1).getEventTimeStamp() * 1000L);
                } else if (!checkResponseCode(response.code(), token, getContext().getString(R.string.account_type_sync))) {
                    // Only when checkResponseCode refuses the code. Accepted non-200 codes keep
                    // the old watermark and still reach the line that disables automatic sync.
                    syncResult.stats.numAuthExceptions++;
                    return;
                }

            } catch (IOException | IllegalStateException e) {
                Timber.e(e, "sendVolleyFanEvents() failed!");
                // Returning here leaves both the watermark and automatic sync unchanged, so the
                // same events are sent again later.
                syncResult.stats.numIoExceptions++;
                return;
            }


        } else {
            Timber.d("No volley fan events to sync");
        }

        // disable automatic sync after transferring data
        ContentResolver.setSyncAutomatically(account, authority, false);
        Timber.d("VolleyFanSync finished");
    }
}
