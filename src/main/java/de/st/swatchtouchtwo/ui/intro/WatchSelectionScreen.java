/*
 * Intro state for choosing a watch: it shows a WatchSelectionFragment linked to itself, goes
 * forward to SyncScreen and back to PairingExplanationScreen, and builds each new state with the
 * same manager.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.support.v4.app.Fragment;

public class WatchSelectionScreen extends BaseIntroState {
    public WatchSelectionScreen(IntroStateManager stateManager) {
        super(stateManager);
    }

    @Override protected IntroState getNextState() {
        return new SyncScreen(getStateManager());
    }

    @Override protected IntroState getPrevState() {
        return new PairingExplanationScreen(getStateManager());
    }

    @Override public Fragment getContentFragment() {
        BaseIntroFragment fragment = new WatchSelectionFragment();
        fragment.setState(this);
        return fragment;
    }
}
