package de.st.swatchtouchtwo.ui.intro;

import android.content.Context;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.base.BasePresenter;
import de.st.swatchtouchtwo.util.Util;

import timber.log.Timber;

/**
 * Holds the current intro state and turns state requests into view changes.
 */
public class IntroPresenter extends BasePresenter<IntroMvpView> implements IntroStateManager{

    private IntroState currentState;

    /**
     * Initialize the statemachine of the intro UI with the corresponding state of the saved Bundle
     * @param step
     */
    public void init(int step) {
        // Any step other than 1 maps straight to its state through Util.getTutorialStateForId.
        if(step != 1) {
            updateState(Util.getTutorialStateForId(step, this), false);
        }

        //Fresh start of the application --> Check for registered devices
        else {
            DataManager.getInstance()
                    .getRegisteredDevicesObservable()
                    .subscribe(devices -> {
                        Timber.d("Number of registered devices: %d", devices.size());
                        // With no registered device the tutorial starts at step 1. Otherwise it is
                        // skipped and MainActivity opens.
                        if(devices.isEmpty()) {
                            updateState(Util.getTutorialStateForId(step, this), false);
                        }
                        else {
                            getMvpView().startMainActivity();
                        }

                    });
        }



    }

    /**
     * Starts the Main-Activity if there is no new state
     * Updates the view if the states are different.
     * Exist the Intro if the new state equals the current
     *
     * @param newState the requested state of the StateMachine
     * @param isBackwards flag for animation direction
     */
    @Override
    public void updateState(IntroState newState,boolean isBackwards) {
        // A null state ends the tutorial.
        if(newState == null) {
            getMvpView().startMainActivity();
            return;
        }

        //First call of UpdateState
        //Just replace the fragment!
        if(currentState == null) {
            currentState = newState;
            getMvpView().replaceContent(currentState.getContentFragment(), isBackwards);
        }

        //Subsequent calls of UpdateState --> Check state
        else if(!newState.getClass().getSimpleName()
                .equals(currentState.getClass().getSimpleName())){

            // States are compared by simple class name, so a new instance of the current class
            // counts as a repeat.
            currentState = newState;
            getMvpView().replaceContent(currentState.getContentFragment(), isBackwards);
        }
        else {
            // A repeated state closes the intro. LockScreen relies on this by returning itself as
            // its previous state.
            getMvpView().closeIntro();
        }

    }


    /**
     * {@inheritDoc}
     * @return
     */
    @Override
    public Context getApplicationContext() {
        return getMvpView().getActiviyContext();
    }

    /**
     * Trigger a state change on back-button events of the device
     */
    public void onBackPressed() {
        // Asks the current state for its previous one. A state must already have been set by
        // updateState.
        currentState.prevState();
    }



}
