/*
 * Background worker started by InvalidateTokenReceiver. It reads an account type from its intent,
 * looks up that app account and invalidates its cached auth token, if one exists. It always
 * releases the receiver's wake lock when done.
 */
package de.st.swatchtouchtwo.api.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.st.swatchtouchtwo.api.AccountHelper;

import timber.log.Timber;

public class InvalidateService extends IntentService {

    public InvalidateService() {
        super("InvalidateToken");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            Bundle messageBundle = intent.getExtras();

            // The extra holds an AccountType ordinal, written by getInvalidateIntent. A missing
            // extra reads as 0, and an out-of-range value throws, which the catch below logs.
            AccountType accountType = AccountType.values()[messageBundle.getInt("keyAccountType")];

            AccountManager manager = AccountManager.get(this);
            Account acc = AccountHelper.getAccountForType(this, accountType, null);

            if (acc != null) {
                Timber.d("Current Account: %s",acc);
                // peekAuthToken only returns an already cached token and never prompts. A null
                // result means there is nothing to invalidate.
                String oldToken = manager.peekAuthToken(acc,getString(accountType.getAccountTypeRessourceId()));
                Timber.d("Old token == null = %b",oldToken == null);
                if(oldToken != null) {
                    manager.invalidateAuthToken(getString(accountType.getAccountTypeRessourceId()), oldToken);
                    Timber.d("Token for %s-Account invalidated",accountType.name());
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error on invalidation");
        } finally {
            // This runs in finally so that the wake lock taken by startWakefulService is released
            // even when lookup or invalidation throws.
            InvalidateTokenReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Stores the ordinal rather than the enum, so the enum's constant order must stay stable
     * between sending and reading.
     */
    public static Intent getInvalidateIntent(Context context, AccountType accountType) {
        Intent inv = new Intent(context, InvalidateService.class);
        inv.putExtra("keyAccountType", accountType.ordinal());
        return inv;
    }

}
