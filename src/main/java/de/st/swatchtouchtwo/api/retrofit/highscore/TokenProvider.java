/*
 * Emits an auth token for the given account type from the AccountManager. It reads the current
 * token, invalidates it in the AccountManager, and then reads again, so the cached token is not
 * reused. getToken wraps this in Observable.defer, so the lookup happens on each subscription and
 * not when getToken is called.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import android.accounts.AccountManager;
import android.content.Context;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.sync.AccountType;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.functions.Func0;

import timber.log.Timber;

/**
 * Helper class to get token from AccountManager
 */
public class TokenProvider implements Func0<Observable<String>> {

    private WeakReference<Context> mContext;
    private AccountType mAccountType;

    public TokenProvider(Context context, AccountType accountType) {
        this.mContext = new WeakReference<Context>(context);
        this.mAccountType = accountType;
    }

    @Override
    public Observable<String> call() {
        // The context is held weakly. If it has been collected, the result is an error and no
        // token is emitted.
        if (mContext != null && mContext.get() != null) {
            AccountManager manager = AccountManager.get(mContext.get());

            // new fresh token
            String oldToken = AccountHelper.getTokenForAccount(mContext.get(), mAccountType, true);
            // The account type string passed here is resolved from the resource id that the
            // AccountType holds.
            manager.invalidateAuthToken(mContext.get().getString(mAccountType.getAccountTypeRessourceId()), oldToken);
            oldToken = AccountHelper.getTokenForAccount(mContext.get(), mAccountType, true);

            // Only the second lookup is checked. A null token there becomes an error rather than
            // an empty or null emission.
            if (oldToken == null) {
                return Observable.error(new IllegalStateException("AccountHelper.getTokenForAccount() returned null"));
            }
            Timber.d("Token available");
            return Observable.just(oldToken);
        } else {
            return Observable.error(new IllegalStateException("No context available to create Highscore-Account"));
        }
    }

    public static Observable<String> getToken(Context context, AccountType accountType) {
        return Observable.defer(new TokenProvider(context, accountType));
    }
}
