/*
 * Creates an Android AccountManager account for highscore sync and emits it.
 * createHighscoreAccount wraps an instance in Observable.defer, so the work runs only when the
 * Observable is subscribed, and again on each subscription. The account name comes from the
 * CreatedUser when one is given, or else from accountName. The password is a hash of that name,
 * and automatic sync is switched on for the highscore content provider.
 */
package de.st.swatchtouchtwo.api.retrofit.highscore;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.model.highscore.CreatedUser;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;

import rx.Observable;
import rx.functions.Func0;

/**
 * Tries to create a new Account for the App to sync Highscore
 */
public class HighscoreAccountProvider implements Func0<Observable<Account>> {

    /**
     * The context is held weakly, so a pending Observable does not keep the Context alive. If the
     * Context has been collected, call emits an error.
     */
    private WeakReference<Context> mContext;
    @Nullable private String mAccountName;
    private CreatedUser mCreatedUser;

    private HighscoreAccountProvider(Context context, @Nullable CreatedUser createdUser, @Nullable String accountName) {
        this.mContext = new WeakReference<Context>(context);
        this.mAccountName = accountName;
        this.mCreatedUser = createdUser;
    }

    @Override
    public Observable<Account> call() {
        if (mContext == null || mContext.get() == null) {
            return Observable.error(new IllegalStateException("No context available to create Highscore-Account"));
        }

        AccountManager accountManager = AccountManager.get(mContext.get());
        String name;
        // A CreatedUser takes priority over mAccountName. With no CreatedUser and a null or empty
        // name, call emits an error instead.
        if (mCreatedUser != null) {
            name = mCreatedUser.getUserName();
        } else if (!TextUtils.isEmpty(mAccountName)) {
            name = mAccountName;
        } else {
            return Observable.error(new IllegalStateException("No account name available. Please pass a CreatedUser or an account name"));
        }

        Account newAccount = new Account(name, mContext.get().getString(R.string.account_type_highscore));
        boolean accountSuccessfullyCreated;

        try {
            accountSuccessfullyCreated = accountManager.addAccountExplicitly(newAccount, AccountHelper.createHashForString(name), null);
            // Automatic sync is switched on before the result of addAccountExplicitly is checked,
            // so this runs even when that call returned false.
            ContentResolver.setSyncAutomatically(newAccount, mContext.get().getString(R.string.content_provider_highscore), true);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return Observable.error(new IllegalStateException(e));
        }

        if (accountSuccessfullyCreated) {
            return Observable.just(newAccount);
        } else {
            return Observable.error(new IllegalStateException("AccountManager.addAccountExplicitly() returned false"));
        }
    }

    public static Observable<Account> createHighscoreAccount(Context context, @Nullable CreatedUser createdUser,
                                                             @Nullable String accountName) {
        return Observable.defer(new HighscoreAccountProvider(context, createdUser, accountName));
    }
}
