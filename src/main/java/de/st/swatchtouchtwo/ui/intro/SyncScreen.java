/*
 * Intro state for the sync step: it shows a new SyncFragment linked to itself, goes forward to
 * ProfileIntroScreen and back to PairingExplanationScreen, and builds each new state with the same
 * manager.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.support.v4.app.Fragment;

public class SyncScreen extends BaseIntroState {
    public SyncScreen(IntroStateManager stateManager) {
        super(stateManager);
    }

    @Override protected IntroState getNextState() {
        return new ProfileIntroScreen(getStateManager());
    }

    @Override protected IntroState getPrevState() {
        return new PairingExplanationScreen(getStateManager());
    }

    @Override public Fragment getContentFragment() {
        BaseIntroFragment fragment = new SyncFragment();
        fragment.setState(this);
        return fragment;
    }
}
