package de.st.swatchtouchtwo.data;

/**
 * The types of Observable we can request from {@link ObservableFactory}
 *
 */

public enum ObservableType {
    /**
     * One entry per screen; passed to ObservableFactory.getObservable to choose which stream is
     * built.
     */
    HOME_SCREEN_OBSERVABLE,
    STEP_SCREEN_OBSERVABLE,
    ACTIVITY_SCREEN_OBSERVABLE,
    VOLLEY_SCREEN_OBSERVABLE,
    FAN_SCREEN_OBSERVABLE
}
