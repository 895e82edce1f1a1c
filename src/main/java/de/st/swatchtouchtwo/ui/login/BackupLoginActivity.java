/*
 * Either button reads the form and builds one Rx request, which runs on the io scheduler and
 * reports on the main thread. A token leads to onLoggedIn, which stores the account, schedules the
 * token's invalidation and finishes; an error shows a dialog and leaves the form open for another
 * try. finish answers the AccountManager request once, with mResult or a cancellation, and
 * onDestroy drops a request still running.
 */
package de.st.swatchtouchtwo.ui.login;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.ResultSubscriber;
import de.st.swatchtouchtwo.api.model.auth.AuthToken;
import de.st.swatchtouchtwo.api.model.backup.RegisterUser;
import de.st.swatchtouchtwo.api.retrofit.ApiUserError;
import de.st.swatchtouchtwo.api.retrofit.backup.AuthApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupTokenProvider;
import de.st.swatchtouchtwo.api.retrofit.backup.LoginUserProvider;
import de.st.swatchtouchtwo.api.retrofit.backup.RegisterUserProvider;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.InvalidateTokenReceiver;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Login/register screen of the backup account, opened by BackupAuthenticator.addAccount. Log in
 * fetches a token with e-mail and password; register creates the user first. Either way the
 * account is stored under the e-mail with its password and token, and the AccountManager caller
 * gets the account back.
 */
public class BackupLoginActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.backup_login_email)
    EditText mEmail;

    @Bind(R.id.backup_login_password)
    EditText mPassword;

    @Bind(R.id.backup_login_username)
    EditText mUserName;

    @Bind(R.id.backup_login_marketing)
    CheckBox mMarketing;

    /**
     * Null when the screen was not opened through AccountManager; finish sets it to null after
     * answering so the caller is never answered twice.
     */
    private AccountAuthenticatorResponse mResponse;
    /**
     * Stays null until a login or registration succeeds, which is how finish tells success from
     * cancellation.
     */
    private Bundle mResult;
    /**
     * Starts as an already-unsubscribed subscription, so onDestroy can unsubscribe even when no
     * button was pressed.
     */
    private Subscription mSubscription = Subscriptions.unsubscribed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_login);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        mResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (mResponse != null) {
            // Tells AccountManager that this activity now handles the request and will answer it
            // in finish.
            mResponse.onRequestContinued();
        }
    }

    @OnClick({R.id.backup_login_login, R.id.backup_login_register})
    void onClick(View view) {
        // The e-mail is trimmed, the password is not, so spaces in a password are kept.
        final String email = mEmail.getText().toString().trim();
        final String password = mPassword.getText().toString();
        boolean acceptMarketing = mMarketing.isChecked();

        Observable<AuthToken> login;
        // The register button creates the user first and then gets the token; any other view id
        // takes the plain login path.
        if (view.getId() == R.id.backup_login_register) {
            RegisterUser user = new RegisterUser(mUserName.getText().toString().trim(), password, email);
            login = new AuthApiFactory().createService().registerUser(user)
                    .flatMap(new RegisterUserProvider(user, acceptMarketing));
        } else {
            login = BackupTokenProvider.get(password, email)
                    .flatMap(new LoginUserProvider(acceptMarketing));
        }

        // The chain runs on the io scheduler, but results come back on the main thread because
        // onLoggedIn and showError touch the UI.
        mSubscription = login
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<AuthToken>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError(e);
                    }

                    @Override
                    public void onNext(AuthToken token) {
                        super.onNext(token);
                        onLoggedIn(email, password, token);
                    }
                });
    }

    private void onLoggedIn(String email, String password, AuthToken token) {
        String accountType = getString(R.string.account_type_sync);
        Account account = new Account(email, accountType);
        AccountManager accountManager = AccountManager.get(this);
        // The account is named after the trimmed e-mail and stores the password; no extra user
        // data is attached.
        accountManager.addAccountExplicitly(account, password, null);
        // The combined token is stored with the account type as its token type.
        accountManager.setAuthToken(account, accountType, token.getCombinedToken());
        // Schedules the invalidation of the backup token after the lifetime the server returned.
        InvalidateTokenReceiver.setInvalidateToken(this, token.getExpiresIn(), AccountType.BACKUP);
        Timber.d("Backup account %s added", email);

        mResult = new Bundle();
        mResult.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        mResult.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // The same bundle goes to setResult for an activity caller, and finish passes it to the
        // AccountManager response.
        setResult(RESULT_OK, new Intent().putExtras(mResult));
        finish();
    }

    private void showError(Throwable e) {
        String message = getString(R.string.something_went_wrong_pls_try_again);
        // the auth server's own text tells e.g. a wrong password or a taken e-mail
        if (e instanceof ApiUserError && !TextUtils.isEmpty(((ApiUserError) e).getErrorMessage())) {
            message = ((ApiUserError) e).getErrorMessage();
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error))
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void finish() {
        // tells the AccountManager caller the added account, or that adding was cancelled
        if (mResponse != null) {
            // A null mResult means the user left, for example with back, before any request
            // succeeded.
            if (mResult != null) {
                mResponse.onResult(mResult);
            } else {
                mResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            mResponse = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops a pending result, so onLoggedIn or the error dialog cannot run on a
        // destroyed activity.
        mSubscription.unsubscribe();
    }
}
