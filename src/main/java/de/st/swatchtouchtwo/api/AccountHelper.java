/*
 * Static helpers that look up accounts of an AccountType in the Android AccountManager, fetch an
 * auth token for the first such account, and build the hash sent with a highscore event. The
 * account type string is read from the type's resource id and also serves as the token type. The
 * hash is SHA-1 of the text, written as lowercase hex and then Base64-encoded.
 */
package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import de.st.swatchtouchtwo.api.sync.AccountType;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class AccountHelper {
	// Returns the account of the given type with the given name, or the first one if no name is given
	@Nullable
	public static Account getAccountForType(Context context, AccountType type, String userName) {

		Account accounts[] =
				AccountManager.get(context).getAccountsByType(context.getString(type.getAccountTypeRessourceId()));

		if (accounts.length == 0)
			return null;
		if (TextUtils.isEmpty(userName)) {
			return accounts[0];
		} else {
			// Names are compared exactly and case-sensitively; no match gives null.
			for (Account account : accounts) {
				if (userName.equals(account.name)) {
					return account;
				}
			}
		}
		return null;
	}

	@Nullable
	public static String getTokenForAccount(Context context, AccountType type, Boolean blocking) {
		String tokenType = context.getString(type.getAccountTypeRessourceId());
		// A null name picks the first account of the type.
		Account account = getAccountForType(context, type, null);
		if (account == null)
			return null;
		try {
			if (blocking) {
				// true asks the AccountManager to notify the user if authentication fails.
				return AccountManager.get(context).blockingGetAuthToken(account, tokenType, true);
			} else {
				AccountManagerFuture<Bundle> accFuture =
						AccountManager.get(context).getAuthToken(account, tokenType, null, false, null, null);
				// getResult waits for the future; the token is read from the result bundle under
				// KEY_AUTHTOKEN.
				Bundle bundle = accFuture.getResult();
				return bundle.getString(AccountManager.KEY_AUTHTOKEN);
			}
		} catch (OperationCanceledException | IOException | AuthenticatorException e) {


			// Cancel, I/O and authenticator failures are only logged, and the method returns null.
			Timber.e("AccountHelper.getTokenForAccount() failed: %s", e);
		}
		return null;
	}

	public static String createHashForString(String message)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		byte[] sha1hash;

		// getBytes uses the platform default charset, so non-ASCII input is hashed in that
		// encoding.
		sha1hash = md.digest(message.getBytes());
		message = byteToHex(sha1hash);

		// 20 digest bytes become 40 hex characters, which Base64 turns into 56 characters; the
		// DEFAULT flag adds a trailing line break that trim removes.
		return new String(Base64.encode(message.getBytes(), 0)).trim();

	}

	private static String byteToHex(byte[] bytes) {
		StringBuilder hexString = new StringBuilder();
		for (byte aByte : bytes) {
			// Adding 0x100 forces three hex digits so substring drops the leading 1 and keeps a
			// zero pad: byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, "1ff", then
			// "ff".
			String h = Integer.toString((0xFF & aByte) + 0x100, 16).substring(1);
			hexString.append(h);
		}
		return hexString.toString();
	}

	@DebugLog
	public static String createHighscoreEventHash(String username, String country, String points, String timestamp,
													String fanToken)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {

		// Builds "username=u&country=c&points=p&timestamp=t&" followed by the token with no key.
		// Any change of order or separators changes the hash.
		StringBuilder builder = new StringBuilder();
		builder.append(ApiConstants.HASH_USERNAME);
		builder.append(ApiConstants.HASH_ALLOCATION);
		builder.append(username);
		builder.append(ApiConstants.HASH_SEPERATOR);

		builder.append(ApiConstants.HASH_COUNTRY);
		builder.append(ApiConstants.HASH_ALLOCATION);
		builder.append(country);
		builder.append(ApiConstants.HASH_SEPERATOR);

		builder.append(ApiConstants.HASH_POINTS);
		builder.append(ApiConstants.HASH_ALLOCATION);
		builder.append(points);
		builder.append(ApiConstants.HASH_SEPERATOR);

		builder.append(ApiConstants.HASH_TIMESTAMP);
		builder.append(ApiConstants.HASH_ALLOCATION);
		builder.append(timestamp);
		builder.append(ApiConstants.HASH_SEPERATOR);

		builder.append(fanToken);

		Timber.d("createHighscoreEventHash for user: %s", username);

		return createHashForString(builder.toString());
	}

}
