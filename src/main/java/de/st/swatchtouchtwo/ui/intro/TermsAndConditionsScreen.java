/*
 * Intro state for the terms step: going forward it records the accepted terms version and picks
 * migration or pairing as the next screen.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.migration.MigrationManager;

public class TermsAndConditionsScreen extends BaseIntroState {
    public TermsAndConditionsScreen(IntroStateManager stateManager) {
        super(stateManager);
    }

    @Override protected IntroState getNextState() {
        int oldVersion = DataManager.getInstance().getTermsAndConditionsVersion();
        int currentVersion = 1;
        // The stored version is read into oldVersion before it is overwritten with 1. A stored 0
        // or any value of 1 or more continues; only a negative stored value returns null.
        DataManager.getInstance().upateTermsAndConditionsVersion(currentVersion);
        if (oldVersion == 0 || oldVersion >= currentVersion) {
            // If database.db exists and its zero-one data is not yet migrated, the flow goes to
            // MigrationScreen first.
            if(MigrationManager.databaseExists(getStateManager().getApplicationContext(), "database.db") && !DataManager.getInstance().isZeroOneDbMigrated()) {
                return new MigrationScreen(getStateManager());
            }
            return new PairingExplanationScreen(getStateManager());
        }
        return null;
    }

    @Override protected IntroState getPrevState() {
        // With a device already registered, going back stays on this state; otherwise it returns
        // to LockScreen.
        return DataManager.getInstance().isDeviceRegistered() ? this : new LockScreen(getStateManager());
    }

    @Override public Fragment getContentFragment() {
        BaseIntroFragment fragment = new TermsAndConditionsFragment();
        fragment.setState(this);
        return fragment;
    }
}
