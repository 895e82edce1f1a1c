/*
 * Hands the sync framework the binder of a new TouchZeroHighscoreAuthenticator, built with this
 * service as its context, each time a client binds.
 */
package de.st.swatchtouchtwo.api.sync.highscore;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class HighscoreAuthenticatorService extends Service {

    public HighscoreAuthenticatorService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        TouchZeroHighscoreAuthenticator authenticator = new TouchZeroHighscoreAuthenticator(this);
        return authenticator.getIBinder();
    }

}
