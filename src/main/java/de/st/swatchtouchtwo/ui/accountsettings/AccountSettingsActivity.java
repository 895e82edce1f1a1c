/*
 * Account settings screen for the backup account. It shows the account name in the toolbar and
 * sends its four buttons to AccountSettingsPresenter. onCreate binds the views, then requires an
 * existing backup account; if there is none, the screen closes before the presenter is attached.
 * The presenter reports back through onAccountDeleted and showError. onDestroy cancels the
 * presenter's pending restore and password work.
 */
package de.st.swatchtouchtwo.ui.accountsettings;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.util.Util;

import timber.log.Timber;

public class AccountSettingsActivity extends BtServiceActivity implements
        AccountSettingsMvpView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.info_container)
    FrameLayout mInfoContainer;

    /**
     * Created together with the activity, so each screen instance has its own presenter and
     * subscriptions.
     */
    private AccountSettingsPresenter mPresenter = new AccountSettingsPresenter();

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks views up in
        // the inflated layout.
        setContentView(R.layout.activity_account_settings);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        Account account = AccountHelper.getAccountForType(this, AccountType.BACKUP, null);

        // Returning here skips attachView, so the presenter never gets a view. onDestroy still
        // runs clearSubscriptions, which does nothing on the initial unsubscribed subscriptions.
        if (account == null) {
            Timber.e("No backup account exists! Account settings activity was closed");
            finish();
            return;
        }

        // Passes the backup account's name to the toolbar setup alongside the action bar.
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, true, account.name);

        mPresenter.attachView(this);
    }

    @OnClick({R.id.activity_account_settings_start_backup, R.id.activity_account_settings_logout, R.id
            .activity_account_settings_change_password, R.id.activity_account_settings_restore_backup})
    void onClick(View view) {
        // An id not in the four bound buttons falls to default and does nothing.
        switch (view.getId()) {
            case R.id.activity_account_settings_start_backup:
                mPresenter.startSync(this);
                break;
            case R.id.activity_account_settings_logout:
                mPresenter.deleteAccount(this);
                break;
            case R.id.activity_account_settings_change_password:
                mPresenter.changePassword(this);
                break;
            case R.id.activity_account_settings_restore_backup:
                mPresenter.restoreBackup(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes any running restore or password change so their callbacks no longer reach
        // this finished screen.
        mPresenter.clearSubscriptions();
    }

    @Override
    public void onAccountDeleted() {
        // Sync settings for the backup are cleared before the screen closes, after the presenter's
        // callback has confirmed the removal.
        SyncHelper.clearBackupSyncSettings(this);
        finish();
    }

    @Override
    protected ViewGroup getInfoContainerView() {
        // Supplies the bound container to the base activity.
        return mInfoContainer;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void showError(String message) {
        // Error dialog with a single OK button that only dismisses it.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error))
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
