package de.st.swatchtouchtwo.api.sync.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * <p>
 *     This service provides implements an {@link android.accounts.AccountManager}
 *     for our application.
 * </p>
 * <p>
 *     The AccountManager is responsible for managing
 *     Swatch-Accounts and authenticates the user.
 * </p>
 * <p>
 *     The service is bound by the Android-System when
 *     calling certain system-apis!
 * </p>
 *
 * @see de.st.swatchtouchtwo.api.AccountHelper
 */
public class BackupSyncService extends Service {
    private BackupAuthenticator mSwatchAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so every bind returns the same authenticator.
        mSwatchAuthenticator = new BackupAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder is returned for any bind intent; the intent is not inspected.
        return mSwatchAuthenticator.getIBinder();
    }
}
