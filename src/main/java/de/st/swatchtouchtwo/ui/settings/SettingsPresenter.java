/*
 * Drives the general settings view: it reads hint visibility and registered devices from
 * DataManager, caches the backup account found by checkBackupAccount, and either opens account
 * settings or asks AccountManager to add a sync account. checkBackupAccount must run before
 * handleBackupAccount, since a null cache always takes the add-account path. When adding finishes,
 * the callback tells the view to reload unless its fragment view is gone.
 */
package de.st.swatchtouchtwo.ui.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.accountsettings.AccountSettingsActivity;
import de.st.swatchtouchtwo.ui.base.BasePresenter;

import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SettingsPresenter extends BasePresenter<SettingsMvpView> {

    private Account mBackupAccount;
    private AccountManagerCallback<Bundle> mCallback;

    public SettingsPresenter(){
        super();
        mCallback = future -> {
            try {
                // getResult throws if the add was cancelled or failed, so the view is only
                // refreshed after success.
                future.getResult();
                SettingsMvpView view = getMvpView();
                if (view instanceof Fragment && ((Fragment) view).getView() == null) {
                    return;
                }
                view.onAccountChanged();
            } catch (AuthenticatorException | IOException | OperationCanceledException e) {
                Timber.e(e,"AccountManagerError");
            }
        };
    }

    public void initSettings(Fragment context) {
        getMvpView().showHints(DataManager.getInstance().isHintsVisible());

        // Devices load on the io scheduler and arrive on the main thread, so the view is updated
        // on the UI thread; a failure is only logged.
        DataManager.getInstance().getRegisteredDevicesObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        devices -> getMvpView().showRegisteredDevices(devices),
                        e -> Timber.e(e, "initSettings - loading devices failed")
        );
    }

    public void checkBackupAccount(Context context) {
        mBackupAccount = AccountHelper.getAccountForType(context, AccountType.BACKUP, null);
        getMvpView().showBackAccount(mBackupAccount);
    }

    public void handleBackupAccount(Activity activity) {
        if (mBackupAccount != null) {
            AccountSettingsActivity.start(activity);
        } else {
            AccountManager am = AccountManager.get(activity);
            // The same string serves as account type and auth token type; passing the activity
            // lets AccountManager start the account UI itself, and a null handler runs mCallback
            // on the main thread.
            am.addAccount(activity.getString(R.string.account_type_sync), activity.getString(R.string.account_type_sync), null, Bundle.EMPTY, activity, mCallback, null);
        }
    }

    public void showHints(boolean visible) {
        DataManager.getInstance().setHintsVisible(visible);
        getMvpView().showHints(visible);
    }
}
