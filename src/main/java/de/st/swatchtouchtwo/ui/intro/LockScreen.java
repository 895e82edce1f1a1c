/*
 * First intro state: it shows LockFragment and moves forward to the terms and conditions state. It
 * returns itself as the previous state, so a back press reaches IntroPresenter.updateState with
 * the same class and closes the intro.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.support.v4.app.Fragment;

public class LockScreen extends BaseIntroState {

    /**
     *
     * @param stateManager the manager keeping the application in a consistent state
     */
    public LockScreen(IntroStateManager stateManager) {
        super(stateManager);
    }

    @Override
    protected IntroState getNextState() {
        return new TermsAndConditionsScreen(getStateManager());
    }

    @Override
    public Fragment getContentFragment() {
        BaseIntroFragment introFragment = new LockFragment();
        introFragment.setState(this);
        return introFragment;
    }

    @Override
    protected IntroState getPrevState() {
        return this;
    }
}
