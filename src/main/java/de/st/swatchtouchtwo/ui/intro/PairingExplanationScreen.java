/*
 * Intro step that shows PairingExplanationFragment and moves forward to WatchSelectionScreen.
 * Going back leads to TermsAndConditionsScreen, unless a device is already registered, in which
 * case getPrevState returns this same state. Each getContentFragment call builds a new fragment
 * linked to this state.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.data.DataManager;

public class PairingExplanationScreen extends BaseIntroState {
    public PairingExplanationScreen(IntroStateManager stateManager) {
        super(stateManager);
    }

    @Override
    protected IntroState getNextState() {
        return new WatchSelectionScreen(getStateManager());
    }

    @Override
    protected IntroState getPrevState() {
        if ( DataManager.getInstance().isDeviceRegistered() ) {
            return this;
        }
        return new TermsAndConditionsScreen(getStateManager());
    }

    @Override
    public Fragment getContentFragment() {
        BaseIntroFragment fragment = new PairingExplanationFragment();
        fragment.setState(this);
        return fragment;
    }
}
