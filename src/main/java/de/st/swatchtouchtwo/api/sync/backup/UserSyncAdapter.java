/*
 * Sends the user's data to the backup server in a single request on every run, with no watermark
 * and no list of items. The payload comes from BackupUserItem and the token from AccountHelper for
 * the backup account type. A 200 reply counts one insert. An auth failure or a caught exception
 * returns early, and every other outcome turns automatic sync off for the account and authority.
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
import de.st.swatchtouchtwo.api.BackupUserItem;
import de.st.swatchtouchtwo.api.model.backup.BackendUser;
import de.st.swatchtouchtwo.api.retrofit.backup.UserApi;
import de.st.swatchtouchtwo.api.retrofit.backup.UserApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.BaseSyncAdapter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class UserSyncAdapter extends BaseSyncAdapter {

    public UserSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync - %s", getClass().getSimpleName());

        final String token = AccountHelper.getTokenForAccount(this.getContext(), AccountType.BACKUP, true);
        UserApi api = new UserApiFactory().createService();
        // getItemForBackup receives null here in the place where the other backup adapters pass a
        // loaded database row.
        Call<BackendUser> apiCall = api.sendUserData(token, new BackupUserItem().getItemForBackup(getContext(), null));


        try {
            Response<BackendUser> response = apiCall.execute();

            if (response.code() == 200) {
                Timber.d("UserData has been backuped");
                // Exactly one insert is counted per successful run, whatever the user payload
                // contains.
                syncResult.stats.numInserts++;
            } else if (!checkResponseCode(response.code(), token, getContext().getString(R.string.account_type_sync))) {
                // Return early, so an auth failure does not reach the line that switches
                // automatic sync off.
                syncResult.stats.numAuthExceptions++;
                return;
            }

        } catch (IOException | IllegalStateException e) {
            Timber.e(e, "sendUserData() failed!");
            // Network errors and IllegalStateException are both counted as I/O failures. Returning
            // leaves automatic sync enabled, so the whole user payload is sent again on the next
            // run.
            syncResult.stats.numIoExceptions++;
            return;
        }

        ContentResolver.setSyncAutomatically(account, authority, false);
        Timber.d("UserSync finished");
    }
}
