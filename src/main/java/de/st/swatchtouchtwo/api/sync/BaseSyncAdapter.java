/*
 * Base class for the app's sync adapters. It gives subclasses a shared AccountManager and one way
 * to handle a failed HTTP response. A 401 invalidates the cached token, and any other failure
 * aborts the sync.
 */
package de.st.swatchtouchtwo.api.sync;

import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.Context;

import java.net.HttpURLConnection;

import timber.log.Timber;

public abstract class BaseSyncAdapter extends AbstractThreadedSyncAdapter {

    private AccountManager mAccountManager;

    /**
     * The shorter constructors chain down to the full one with auto-initialize on and parallel
     * syncs off.
     */
    public BaseSyncAdapter(Context context) {
        this(context,true);
    }

    public BaseSyncAdapter(Context context, boolean autoInitialize) {
        this(context,autoInitialize,false);
    }

    public BaseSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mAccountManager = AccountManager.get(context);
    }

    protected AccountManager getAccountManager() {
        return mAccountManager;
    }

    /**
     * Meant for non-200 responses. On 401 it invalidates the token in the given account type and
     * returns false so the caller can stop. Any other code throws IllegalStateException, which
     * callers such as ActivitySyncAdapter catch and count as an I/O failure.
     */
    protected boolean checkResponseCode(int responseCode,String authToken,String accountType) {
        if(responseCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new IllegalStateException("Server returned no HTTP_OK! Sync was stopped");
        } else {
            Timber.d("Authorization has been denied. Invalidated token!");
            getAccountManager().invalidateAuthToken(accountType,authToken);
            return false;
        }
    }

}
