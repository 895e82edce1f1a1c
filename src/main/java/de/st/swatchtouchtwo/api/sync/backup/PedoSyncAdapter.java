/*
 * Backs up pedometer days to the server, starting from the day of the last successful step backup.
 * The millisecond watermark from SyncHelper is cut to the start of its UTC day, and only its day,
 * month and year are passed to DataManager. Each loaded day is converted with BackupPedoItem, and
 * all days are sent in one sendSteps call. A 200 reply adds the count to the insert stats and
 * moves the watermark to the last item's event time scaled to milliseconds. Auth failures and
 * caught exceptions return before automatic sync is turned off.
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
import de.st.swatchtouchtwo.api.model.backup.BackendPedo;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupPedoItem;
import de.st.swatchtouchtwo.api.retrofit.backup.PedoApi;
import de.st.swatchtouchtwo.api.retrofit.backup.PedoApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.BaseSyncAdapter;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class PedoSyncAdapter extends BaseSyncAdapter {

    public PedoSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync - %s", getClass().getSimpleName());

        long lastSync = SyncHelper.getLastSynced(this.getContext(), SyncHelper.BackupSyncType.PEDO);
        // The time of day is dropped, so a watermark at 14:30 UTC becomes midnight of that same
        // UTC day before it is split into fields.
        DateTime lastSyncDate = new DateTime(lastSync, DateTimeZone.UTC).withTimeAtStartOfDay();
        // The query gets whole calendar fields rather than an instant, so pedometer data is
        // selected by day, not by exact time.
        List<DbPedoDay> pedoDays = DataManager.getInstance().loadPedoDaysAfter(lastSyncDate.getDayOfMonth(),
                                                                lastSyncDate.getMonthOfYear(),
                                                                lastSyncDate.getYear());
        List<BackendPedo> pedoList = new ArrayList<>();
        for (DbPedoDay day : pedoDays) {
            // Days are added in the order DataManager returns them, and the last one becomes the
            // source of the stored watermark.
            pedoList.add(new BackupPedoItem().getItemForBackup(getContext(), day));
        }

        final String token = AccountHelper.getTokenForAccount(this.getContext(), AccountType.BACKUP, true);

        // With no days, no request is made and the watermark is not touched, yet automatic sync is
        // still disabled below.
        if (pedoList.size() > 0) {
            PedoApi api = new PedoApiFactory().createService();
            Call<List<BackendPedo>> apiCall = api.sendSteps(token, pedoList);

            try {
                Response<List<BackendPedo>> response = apiCall.execute();

                if (response.code() == 200) {
                    Timber.d("%d pedo days has been backuped", pedoList.size());
                    syncResult.stats.numInserts += pedoList.size();
                    // The multiplication by 1000 turns the event timestamp into the millisecond
                    // form that getLastSynced callers read back, so 86400 becomes 86400000.
                    SyncHelper.setLastSynced(this.getContext(), SyncHelper.BackupSyncType.PEDO,
                            pedoList.get(pedoList.size() - 1).getEventTimeStamp() * 1000L);
                } else if (!checkResponseCode(response.code(), token, getContext().getString(R.string.account_type_sync))) {
                    // Only a code that checkResponseCode refuses lands here. An accepted non-200
                    // code skips this, keeps the old watermark and continues to disable automatic
                    // sync.
                    syncResult.stats.numAuthExceptions++;
                    return;
                }

            } catch (IOException | IllegalStateException e) {
                Timber.e(e, "sendSteps() failed!");
                // Both network errors and IllegalStateException from execute are counted as I/O
                // failures. Returning keeps automatic sync enabled and the watermark unchanged.
                syncResult.stats.numIoExceptions++;
                return;
            }

        } else {
            Timber.d("No pedo days to sync");
        }

        ContentResolver.setSyncAutomatically(account, authority, false);
        Timber.d("PedoSync finished");
    }
}
