/*
 * Static helpers that start content-provider syncs for the highscore and backup accounts, and keep
 * per-type "last synced" timestamps in a private preferences file. syncBackupData turns automatic
 * sync on for every backup authority and requests a sync of each. Sync adapters such as
 * ActivitySyncAdapter read their timestamp with getLastSynced to choose what to upload, and write
 * it back with setLastSynced after a successful send.
 */
package de.st.swatchtouchtwo.api.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;

import timber.log.Timber;

public class SyncHelper {

    public enum HighscoreSyncType {
        ACTIVITY,
        PEDO,
        FAN
    }

    /**
     * Each constant carries the preference key that stores its last sync time in milliseconds.
     */
    public enum BackupSyncType {
        PEDO("keyPedoLastsync"),
        VOLLEY_GAME("keyVolleyGameLastsync"),
        VOLLEY_FAN("keyVolleyFanLastsync"),
        ACTIVITY("keyActivityLastsync"),
        FAN("keyFanLastsync");

        String mKey;

        BackupSyncType(String key) {
            mKey = key;
        }

        public String getKey() {
            return mKey;
        }
    }

    /**
     * A null context is ignored silently. A missing highscore account is only logged and no sync
     * is requested.
     */
    public static void syncHighscoreData(Context context) {
        if(context != null) {
            Account account = AccountHelper.getAccountForType(context, AccountType.HIGSCORE, null);
            if(account != null) {
                ContentResolver.requestSync(account,
                        context.getString(R.string.content_provider_highscore),
                        Bundle.EMPTY);
            } else {
                Timber.e("syncHighscoreData() failed: Account was null");
            }
        }
    }

    /**
     * Unlike the highscore path, a null context or missing backup account does nothing and logs
     * nothing.
     */
    public static void syncBackupData(Context context) {
        if(context != null) {
            Account account = AccountHelper.getAccountForType(context, AccountType.BACKUP, null);
            if(account != null) {
                // Automatic sync is switched on before the requests. ActivitySyncAdapter switches
                // it off again for its own authority once a run finishes without error.
                enableSync(account,context);

                ContentResolver.requestSync(account,
                        context.getString(R.string.content_provider_user),
                        Bundle.EMPTY);

                ContentResolver.requestSync(account,
                        context.getString(R.string.content_provider_pedo),
                        Bundle.EMPTY);

                ContentResolver.requestSync(account,
                        context.getString(R.string.content_provider_fan),
                        Bundle.EMPTY);

                ContentResolver.requestSync(account,
                        context.getString(R.string.content_provider_volley),
                        Bundle.EMPTY);

                ContentResolver.requestSync(account,
                        context.getString(R.string.content_provider_activity),
                        Bundle.EMPTY);

                ContentResolver.requestSync(account,
                        context.getString(R.string.content_provider_zero_two_fan),
                        Bundle.EMPTY);

            }
        }
    }

    /**
     * Enables automatic sync for the same six authorities that syncBackupData requests. A new
     * backup authority must be added in both places.
     */
    private static void enableSync(Account account,Context appContext) {
        ContentResolver.setSyncAutomatically(account, appContext.getString(R.string.content_provider_user), true);
        ContentResolver.setSyncAutomatically(account, appContext.getString(R.string.content_provider_fan), true);
        ContentResolver.setSyncAutomatically(account, appContext.getString(R.string.content_provider_volley), true);
        ContentResolver.setSyncAutomatically(account, appContext.getString(R.string.content_provider_pedo), true);
        ContentResolver.setSyncAutomatically(account, appContext.getString(R.string.content_provider_activity), true);
        ContentResolver.setSyncAutomatically(account, appContext.getString(R.string.content_provider_zero_two_fan), true);
    }

    /**
     * Every timestamp lives in the single "syncSettings" file, so clearing it resets all backup
     * types together.
     */
    private static SharedPreferences getSyncPreferences(Context appContext) {
        return appContext.getSharedPreferences("syncSettings",Context.MODE_PRIVATE);
    }

    /**
     * After clearing, getLastSynced returns 0 for every type, so the next sync treats everything
     * since the epoch as new.
     */
    public static void clearBackupSyncSettings(Context context) {
        getSyncPreferences(context).edit().clear().apply();
    }

    /**
     * Returns 0 when a type has never been synced. ActivitySyncAdapter turns that into 1970-01-01
     * UTC.
     */
    public static long getLastSynced(Context appContext,BackupSyncType type) {
        return getSyncPreferences(appContext).getLong(type.getKey(),0);
    }

    /**
     * apply() writes asynchronously, so a read straight afterwards in the same process still sees
     * the new value from memory.
     */
    public static void setLastSynced(Context appContext,BackupSyncType type,long newLastSyncTimeStamp) {
        getSyncPreferences(appContext).edit().putLong(type.getKey(),newLastSyncTimeStamp).apply();
    }

}
