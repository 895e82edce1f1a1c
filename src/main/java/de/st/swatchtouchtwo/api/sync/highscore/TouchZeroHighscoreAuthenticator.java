/*
 * Lets the Android account framework add highscore accounts and fetch their tokens without any
 * user input. addAccount asks the server for a new user and turns it into a stored account through
 * HighscoreAccountProvider, blocking until done. getAuthToken sends the account name and stored
 * password to the OAuth token endpoint as a password grant. Non-200 replies become a
 * BAD_AUTHENTICATION bundle, and request failures become NetworkErrorException.
 */
package de.st.swatchtouchtwo.api.sync.highscore;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import de.st.swatchtouchtwo.api.ApiConstants;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreToken;
import de.st.swatchtouchtwo.api.retrofit.highscore.AccountApiFactory;
import de.st.swatchtouchtwo.api.retrofit.highscore.HighscoreAccountProvider;
import de.st.swatchtouchtwo.api.retrofit.highscore.OauthApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.InvalidateTokenReceiver;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import retrofit2.Response;


import timber.log.Timber;

/**
 * Authenticator of the highscore account (R.string.account_type_highscore). addAccount needs no
 * screen: the highscore server creates a user and the account is stored under its name; its
 * password is the hash HighscoreAccountProvider stores, which the token request sends.
 */
public class TouchZeroHighscoreAuthenticator extends AbstractAccountAuthenticator {

    private Context mContext;

    public TouchZeroHighscoreAuthenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        Bundle result = new Bundle();
        try {
            // createUser emits the new user, flatMap stores it as an account, and
            // toBlocking().first() waits on this thread for that account; an error or an empty
            // stream ends up as the RuntimeException caught below.
            Account account = new AccountApiFactory().createService().createUser()
                    .flatMap(createdUser -> HighscoreAccountProvider.createHighscoreAccount(mContext, createdUser, null))
                    .toBlocking().first();
            // Returning name and type, with no KEY_INTENT, tells AccountManager the account now
            // exists.
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        } catch (RuntimeException e) {
            // Any failure surfacing as a RuntimeException, whether from the request or from
            // storing the account, is reported to the caller as a network error.
            Timber.e(e, "addAccount() failed");
            throw new NetworkErrorException(e);
        }
        return result;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) throws NetworkErrorException {
        String password = AccountManager.get(mContext).getPassword(account);
        Bundle result = new Bundle();
        try {
            // the password field is sent as given (encoded = true), so it is URL-encoded here
            Response<HighscoreToken> tokenResponse = new OauthApiFactory().createService()
                    .getToken(account.name, URLEncoder.encode(password, "UTF-8"), ApiConstants.GRANT_TYPE_PASSWORD)
                    .execute();
            // Only a 200 counts as success; a 401, for example, takes the else branch and yields
            // an error bundle instead of an exception.
            if (tokenResponse.code() == HttpURLConnection.HTTP_OK) {
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                // The stored auth token is the combined type-and-token string, and the body's
                // expires-in value goes to InvalidateTokenReceiver tagged as a highscore token.
                result.putString(AccountManager.KEY_AUTHTOKEN, tokenResponse.body().getCombinedToken());
                InvalidateTokenReceiver.setInvalidateToken(mContext, tokenResponse.body().getExpiresIn(), AccountType.HIGSCORE);
            } else {
                Timber.e("getAuthToken() for %s returned %d", account.name, tokenResponse.code());
                // Any non-200 code, 5xx included, maps to BAD_AUTHENTICATION with a fixed message;
                // the server's reply body is not read.
                result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_AUTHENTICATION);
                result.putString(AccountManager.KEY_ERROR_MESSAGE, "API.getToken() returned no HTTP_OK");
            }
        } catch (IOException e) {
            throw new NetworkErrorException(e);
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
        // Any feature query is answered false.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
