/*
 * Lets the Android account framework add backup accounts and fetch their tokens. addAccount hands
 * back an intent for BackupLoginActivity instead of an account, so that screen finishes the job.
 * getAuthToken trades the stored password and the account name for a token through
 * BackupTokenProvider, blocking until it arrives. A refused password comes back as a
 * BAD_AUTHENTICATION result bundle, and any other failure as NetworkErrorException.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.st.swatchtouchtwo.api.model.auth.AuthToken;
import de.st.swatchtouchtwo.api.retrofit.ApiUserError;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupTokenProvider;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.InvalidateTokenReceiver;
import de.st.swatchtouchtwo.ui.login.BackupLoginActivity;

import timber.log.Timber;

/**
 * Authenticator of the backup account (R.string.account_type_sync). New accounts are made on the
 * login/register screen; tokens come from the auth server with the e-mail (account name) and the
 * password stored with the account.
 */
public class BackupAuthenticator extends AbstractAccountAuthenticator {

    private Context mContext;

    public BackupAuthenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // Returning KEY_INTENT makes AccountManager start the login screen; the response object
        // rides along in the intent so that screen can report the added account or an error back
        // to the caller.
        Intent intent = new Intent(mContext, BackupLoginActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) throws NetworkErrorException {
        String password = AccountManager.get(mContext).getPassword(account);
        Bundle result = new Bundle();
        try {
            // toBlocking().first() waits on this thread for the first token; an error in the
            // stream, or a stream that ends empty, surfaces here as a RuntimeException.
            AuthToken token = BackupTokenProvider.get(password, account.name).toBlocking().first();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, token.getCombinedToken());
            // The token's expires-in value goes to InvalidateTokenReceiver, tagged as a backup
            // token, once the result bundle is filled.
            InvalidateTokenReceiver.setInvalidateToken(mContext, token.getExpiresIn(), AccountType.BACKUP);
        } catch (RuntimeException e) {
            // Checked errors arrive wrapped in a RuntimeException, so the cause is tested first;
            // with no cause the exception itself is tested. Anything that is not an ApiUserError
            // is reported as a network error.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (!(cause instanceof ApiUserError)) {
                throw new NetworkErrorException(cause);
            }
            // the stored password was refused: the user has to log in again
            Timber.e(cause, "getAuthToken() failed for %s", account.name);
            // An ERROR_CODE bundle instead of an exception lets AccountManager give the caller a
            // bad-authentication result with the server's message.
            result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_AUTHENTICATION);
            result.putString(AccountManager.KEY_ERROR_MESSAGE, ((ApiUserError) cause).getErrorMessage());
        }
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return authTokenType;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        // Any feature query, even an empty list, is answered false.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
