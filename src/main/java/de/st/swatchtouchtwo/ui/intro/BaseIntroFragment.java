/*
 * Base for intro screen fragments that carries the IntroState driving them. A state object builds
 * its fragment and passes itself in through setState, and subclasses later call
 * getState().nextState() to move the flow on. getState fails fast with an unchecked exception when
 * no state was set. getIntroActivity returns the hosting IntroActivity, or null when there is no
 * activity or it is of another type.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.ui.base.ContentObservableFragment;

public abstract class BaseIntroFragment extends ContentObservableFragment {

    /**
     * Set by the owning state before the fragment is shown, and null until then.
     */
    private IntroState mState;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void setState(IntroState state) {
        mState = state;
    }

    private void checkState() {
        if(mState == null) {
            throw new StateNotSetException();
        }
    }

    /**
     * The current State of this fragment
     * @return the state
     * @throws StateNotSetException
     */
    public IntroState getState() throws StateNotSetException {
        checkState();
        return mState;
    }

    @Nullable
    public IntroActivity getIntroActivity() {
        FragmentActivity activity = getActivity();
        if(activity instanceof IntroActivity) {
            return ((IntroActivity) activity);
        }
        return null;
    }


    /**
     * Unchecked, so callers of getState need no try block and a missing state shows up as a crash.
     */
    private static class StateNotSetException extends RuntimeException {

        public StateNotSetException() {
            super("State is not set. Please call BaseIntroFragment.setState(IntroState) to switch states.");
        }

    }
}
