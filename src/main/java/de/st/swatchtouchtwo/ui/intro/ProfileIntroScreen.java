/*
 * Final intro step that shows a new ProfileIntroFragment linked to this state. getNextState and
 * getPrevState both return null, so this state names no following or earlier step.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.support.v4.app.Fragment;

public class ProfileIntroScreen extends BaseIntroState {
    public ProfileIntroScreen(IntroStateManager stateManager) {
        super(stateManager);
    }

    @Override
    public Fragment getContentFragment() {
        BaseIntroFragment fragment = new ProfileIntroFragment();
        fragment.setState(this);
        return fragment;
    }

    @Override
    protected IntroState getNextState() {
        return null;
    }

    @Override
    protected IntroState getPrevState() {
        return null;
    }
}
