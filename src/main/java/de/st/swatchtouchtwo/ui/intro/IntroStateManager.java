package de.st.swatchtouchtwo.ui.intro;

import android.content.Context;

/**
 * Statemachine for the Intro Tutorial
 */
public interface IntroStateManager {

    /**
     * Triggers that the next state in the statemachine shall be fired
     *
     * @param newState the requested state
     * @param isBackwards indicator for direction of transaction animation
     */
    void updateState(IntroState newState, boolean isBackwards);

    /**
     * provides the application context
     * Allows the registration of UI components in tutorial states&changes
     *
     * @return the applicationcontext
     */
    Context getApplicationContext();


}
