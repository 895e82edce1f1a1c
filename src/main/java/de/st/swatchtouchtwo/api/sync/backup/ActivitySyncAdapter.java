/*
 * Uploads locally stored activity days to the backup backend. It reads the last synced time, loads
 * the days after it from DataManager, converts each one to the backend format and sends them in
 * one call with the backup account's token. On success it records the last item's time as the new
 * sync point. On failure it updates the SyncResult counts and returns early.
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
import de.st.swatchtouchtwo.api.model.backup.BackendActivity;
import de.st.swatchtouchtwo.api.retrofit.backup.ActivityApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupActivityItem;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.BaseSyncAdapter;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ActivitySyncAdapter extends BaseSyncAdapter {

    public ActivitySyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync - %s", getClass().getSimpleName());

        // The last timestamp we have synced before
        DateTime lastTimeStamp = new DateTime(SyncHelper.getLastSynced(getContext(),SyncHelper.BackupSyncType.ACTIVITY), DateTimeZone.UTC).withTimeAtStartOfDay();

        // Load all activity days that are newer then the last sync
        List<DbActivityDay> daysToSync = DataManager.getInstance().loadActivityDaysAfter(lastTimeStamp.getDayOfMonth(),lastTimeStamp.getMonthOfYear(),lastTimeStamp.getYear());

        List<BackendActivity> convertedActivityItems = new ArrayList<>();

        // Convert them to a syncable format
        for(DbActivityDay dbActivityDay : daysToSync) {
            // getItemForBackup turns each DbActivityDay into the BackendActivity shape that
            // sendActivities expects.
            convertedActivityItems.add(new BackupActivityItem().getItemForBackup(getContext(),dbActivityDay));
        }

        // Load the current token
        String token = AccountHelper.getTokenForAccount(getContext(), AccountType.BACKUP,true);

        // With nothing to send, no request is made, and the run goes straight to disabling
        // automatic sync.
        if(convertedActivityItems.size() > 0) {

            Call<List<BackendActivity>> sendCall = new ActivityApiFactory().createService().sendActivities(token, convertedActivityItems);

            try {
                Response<List<BackendActivity>> response = sendCall.execute();

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    Timber.d("%d activity days has been backuped", convertedActivityItems.size());
                    syncResult.stats.numInserts += convertedActivityItems.size();
                    // The last converted item's event timestamp is in seconds and is stored as
                    // millis. For example, 1,500,000,000 becomes 1,500,000,000,000. This relies on
                    // daysToSync ending with the newest day.
                    SyncHelper.setLastSynced(getContext(),SyncHelper.BackupSyncType.ACTIVITY,
                            convertedActivityItems.get(convertedActivityItems.size()-1).getEventTimeStamp()*1000L);
                }else if(!checkResponseCode(response.code(),token,getContext().getString(R.string.account_type_sync))) {
                    syncResult.stats.numAuthExceptions++;
                    return;
                }
            } catch (IOException | IllegalStateException e) {
                Timber.e(e, "sendActivities() failed!");
                syncResult.stats.numIoExceptions++;
                // Returning early skips the line that disables automatic sync, so it stays on
                // after a failed run.
                return;
            }
        } else {
            Timber.d("No activity days to sync");
        }

        // Reached only after a successful send or when there was nothing to send.
        ContentResolver.setSyncAutomatically(account, authority, false);
        Timber.d("ActivitySync finished");

    }

}
