/*
 * Intro state for the database migration: it shows MigrationFragment and moves on to the pairing
 * explanation. Going back returns itself when a device is registered, which makes IntroPresenter
 * close the intro; otherwise it goes back to the terms and conditions state.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.data.DataManager;

public class MigrationScreen extends BaseIntroState {


    public MigrationScreen(IntroStateManager stateManager) {
        super(stateManager);
    }

    @Override
    protected IntroState getNextState() {
        return new PairingExplanationScreen(getStateManager());
    }

    @Override
    protected IntroState getPrevState() {
        if(DataManager.getInstance().isDeviceRegistered()) {
            return this;
        }
        else {
            return new TermsAndConditionsScreen(getStateManager());
        }
    }

    @Override
    public Fragment getContentFragment() {
        MigrationFragment view = new MigrationFragment();
        view.setState(this);
        return view;
    }
}
