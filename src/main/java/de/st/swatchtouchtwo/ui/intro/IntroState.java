package de.st.swatchtouchtwo.ui.intro;

import android.support.v4.app.Fragment;

/**
 * Interface to define the available states of the intro tutorial layer
 */
public interface IntroState {

    /**
     * change to the next state of the statemachine
     */
    void nextState();

    /**
     * change to the previous state
     */
    void prevState();

    /**
     * returns a reference to the fragment to display the view
     * @return the fragment corresponding to the current state
     */
    Fragment getContentFragment();

}
