package de.st.swatchtouchtwo.ui.intro;

/**
 * Hands the next or previous state to the manager. Returning this from getPrevState makes back
 * close the intro, because the manager treats a repeated state class as exit. Returning null opens
 * MainActivity.
 */
public abstract class BaseIntroState implements IntroState {

    private IntroStateManager mStateManager;

    /**
     * @param stateManager the manager keeping the application in a consistent state
     */
    public BaseIntroState(IntroStateManager stateManager) {
        mStateManager = stateManager;
    }


    @Override
    public void nextState() {
        boolean backwardsAnimation = false;
        mStateManager.updateState(getNextState(), backwardsAnimation);
    }


    @Override
    public void prevState() {
        boolean backwardsAnimation = true;
        mStateManager.updateState(getPrevState(), backwardsAnimation);
    }


    /**
     * Returns the next value from the state machine
     * @return the next state
     */
    protected abstract IntroState getNextState();

    /**
     * Returns the previous value from the state machine
     * @return the previous state
     */
    protected abstract IntroState getPrevState();

    /**
     * The {@link IntroStateManager} of this instance
     * @return the state manager
     */
    public IntroStateManager getStateManager() {
        return mStateManager;
    }
}
