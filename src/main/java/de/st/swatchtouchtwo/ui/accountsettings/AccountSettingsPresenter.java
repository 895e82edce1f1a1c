/*
 * Runs the account settings actions for the backup account and reports results to an attached
 * AccountSettingsMvpView. Each action looks the backup account up again and shows a generic error
 * when it is missing. Account removal goes through AccountManager and reports through the shared
 * callback. The password change and backup restore run as Rx chains on the io scheduler and
 * deliver results on the main thread. Their subscriptions are kept in fields so that
 * clearSubscriptions can cancel them.
 */
package de.st.swatchtouchtwo.ui.accountsettings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.ResultSubscriber;
import de.st.swatchtouchtwo.api.model.auth.AuthToken;
import de.st.swatchtouchtwo.api.model.backup.ChangePasswordRequest;
import de.st.swatchtouchtwo.api.retrofit.ApiUserError;
import de.st.swatchtouchtwo.api.retrofit.InvalidTokenException;
import de.st.swatchtouchtwo.api.retrofit.backup.AuthApi;
import de.st.swatchtouchtwo.api.retrofit.backup.AuthApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupTokenProvider;
import de.st.swatchtouchtwo.api.retrofit.highscore.TokenProvider;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.api.sync.backup.BackupProvider;
import de.st.swatchtouchtwo.api.sync.backup.ChangePasswordProvider;
import de.st.swatchtouchtwo.db.DbItemPersistor;
import de.st.swatchtouchtwo.ui.base.BasePresenter;
import de.st.swatchtouchtwo.ui.view.ChangePasswordDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Provides common action which can be used with ${@link de.st.swatchtouchtwo.R.layout#activity_account_settings}
 */
public class AccountSettingsPresenter extends BasePresenter<AccountSettingsMvpView> {

    /**
     * Shared by both removeAccount overloads. getResult throws if the removal failed or was
     * cancelled, or reports false if it was declined; then onAccountDeleted is skipped and the
     * failure is only logged.
     */
    private AccountManagerCallback mCallback = future -> {
        try {
            Object result = future.getResult();
            // The four-argument removeAccount overload yields a Bundle holding KEY_BOOLEAN_RESULT;
            // the older overload yields a Boolean. A null or any other result counts as not
            // removed, because Boolean.TRUE.equals(null) is false.
            boolean removed = result instanceof Bundle
                    ? ((Bundle) result).getBoolean(AccountManager.KEY_BOOLEAN_RESULT)
                    : Boolean.TRUE.equals(result);
            if (removed) {
                getMvpView().onAccountDeleted();
            } else {
                Timber.e("deleteAccount() failed!");
            }
        } catch (Exception e) {
            Timber.e(e, "deleteAccount() failed!");
        }
    };
    private ChangePasswordDialog mPasswordDialog;
    /**
     * Starting both subscriptions as already unsubscribed lets clearSubscriptions run before any
     * action without null checks.
     */
    private Subscription restoreSubscription = Subscriptions.unsubscribed();
    private Subscription changePasswordSubscription = Subscriptions.unsubscribed();

    public void deleteAccount(Context context) {
        Account account = AccountHelper.getAccountForType(context, AccountType.BACKUP, null);

        if (account == null) {
            getMvpView().showError(context.getString(R.string.something_went_wrong_pls_try_again));
        } else {
            // Only SDK_INT 22 or higher takes the overload with the Activity argument, which is
            // passed as null. Both overloads get a null handler, so the callback runs on the main
            // thread.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                AccountManager.get(context).removeAccount(account, null, mCallback, null);
            } else {
                AccountManager.get(context).removeAccount(account, mCallback, null);
            }
        }
    }

    public void startSync(Context context) {
        Account account = AccountHelper.getAccountForType(context, AccountType.BACKUP, null);

        if (account == null) {
            getMvpView().showError(context.getString(R.string.something_went_wrong_pls_try_again));
        } else {
            Toast.makeText(context, context.getString(R.string.backup_sync_started), Toast.LENGTH_LONG).show();
            SyncHelper.syncBackupData(context);
        }
    }

    public void changePassword(Context context) {

        Account currentAccount = AccountHelper.getAccountForType(context, AccountType.BACKUP, null);

        // The lambda runs when the dialog is confirmed. It reads both passwords from the
        // mPasswordDialog field, so the field must already hold the dialog returned here.
        mPasswordDialog = ChangePasswordDialog.showDialog(context, (dialog, which) -> {
            ChangePasswordRequest request =
                    new ChangePasswordRequest(mPasswordDialog.getNewPassword(), mPasswordDialog
                            .getOldPassword());

            // Order matters: fetch the current backup token, call changePassword with it, validate
            // the response, then request a fresh token using the new password. A failure at any
            // step skips the rest and arrives in onError.
            changePasswordSubscription =  TokenProvider.getToken(context, AccountType.BACKUP)
                    .flatMap(token -> ((AuthApi) new AuthApiFactory().createService()).changePassword(token, request))
                    .flatMap(ChangePasswordProvider.checkResponse())
                    .flatMap(response -> BackupTokenProvider.get(mPasswordDialog.getNewPassword(),
                            currentAccount != null ? currentAccount.name : ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<AuthToken>(context) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Runs after the base subscriber's own error handling so the view also
                            // gets a user-facing message.
                            AccountSettingsPresenter.this.handleError(context, e);
                        }

                        @Override
                        public void onNext(AuthToken token) {
                            super.onNext(token);
                            //change password in AccountManager
                            AccountManager.get(context).setPassword(currentAccount, mPasswordDialog.getNewPassword());
                            AccountManager.get(context).setAuthToken(currentAccount, currentAccount.type, token
                                    .getCombinedToken());
                            Timber.d("Password changed");
                        }
                    });
        });
    }

    /**
     * An ApiUserError with a non-empty message shows that message and returns. Any other error, or
     * an ApiUserError with an empty message, shows the generic retry text. For example, an
     * ApiUserError whose message is "" falls through to the generic text.
     */
    final void handleError(Context context, Throwable e) {
        Timber.e(e, "change Password failed!");
        if (e instanceof ApiUserError) {
            ApiUserError error = (ApiUserError) e;
            //ApiUserError contains an account message that can be passed to the user
            if (!TextUtils.isEmpty(error.getErrorMessage())) {
                getMvpView().showError(error.getErrorMessage());
                return;
            }
        }
        getMvpView().showError(context.getString(R.string.something_went_wrong_pls_try_again));
    }

    public void restoreBackup(Context context) {
        Account backupAccount = AccountHelper.getAccountForType(context, AccountType.BACKUP, null);

        if (backupAccount != null) {
            startBackupProcess(context);
        } else {
            getMvpView().showError(context.getString(R.string.something_went_wrong_pls_try_again));
        }
    }

    private void startBackupProcess(Context context) {
        // subscribeOn puts the backend download and the database write on the io scheduler.
        // observeOn moves the subscriber callbacks to the main thread. writeItemsToDb turns the
        // loaded item list into the Boolean that onNext logs.
        restoreSubscription = BackupProvider.restoreBackup(context)
                .subscribeOn(Schedulers.io())
                .doOnNext(items -> Timber.d("loaded %d items from Backend", items.size()))
                .flatMap(DbItemPersistor::writeItemsToDb)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Boolean>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e, "restoreBackup() failed");
                        // Only an invalid token leads to a retry. The token is invalidated under
                        // the sync account type, and restoreBackup starts a new process, which
                        // replaces restoreSubscription. Other errors are only logged after the
                        // base handling.
                        if (e instanceof InvalidTokenException) {
                            Timber.d("retry restoring backup because of invalid token");
                            AccountManager.get(context).invalidateAuthToken(context.getString(R.string
                                            .account_type_sync), ((InvalidTokenException) e)
                                    .getToken());
                            AccountSettingsPresenter.this.restoreBackup(context);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        Timber.d("Items have been written to DB: %b", aBoolean);
                    }
                });
    }

    public void clearSubscriptions() {
        // Each subscription is unsubscribed only if it is still active, so calling this twice or
        // before any action is harmless.
        if (!restoreSubscription.isUnsubscribed()) {
            restoreSubscription.unsubscribe();
        }
        if(!changePasswordSubscription.isUnsubscribed()) {
            changePasswordSubscription.unsubscribe();
        }
    }
}
