package de.st.swatchtouchtwo;

import android.app.Application;

import de.st.swatchtouchtwo.api.requests.RequestProvider;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.PreferenceHelper;
import de.st.swatchtouchtwo.data.UpdateManager;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;

import timber.log.Timber;

/**
 * Sets up logging, preferences, the database and tracking before any screen starts, then runs the
 * update hook of a new app version.
 */
public class SwatchTouchTwoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        PreferenceHelper.init(this);
        DataManager.init(this);
        RequestProvider.init(this);
        AnalyticsTracker.init(this);
        new UpdateManager(this).checkForUpdate();
    }
}
