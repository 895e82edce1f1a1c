package de.st.swatchtouchtwo.ui.goal;

import android.content.Context;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.base.BasePresenter;

/**
 * presenter to switch the states of the {@link GoalActivity}<br>
 * starts in the overview state, where the user can choose between all available goals
 * <p>
 * calls the selected fragment for user interaction
 */
public class GoalPresenter extends BasePresenter<GoalMvpView> {

    //region variables
    private int selectedGoalId;
    /**
     * OVERVIEW lists the goals, and SELECT shows the chosen one.
     */
    public enum ChooseGoalState {
        OVERVIEW,
        SELECT
    }

    /**
     * Every new presenter starts on the overview.
     */
    private ChooseGoalState currentState = ChooseGoalState.OVERVIEW;
    //endregion

    //region util
    public void updateState( Context context, ChooseGoalState newState, boolean startForRedirect ) {
        // The fragment is reloaded even when the state is unchanged, so asking for the current
        // state redraws it.
        if ( newState != currentState ) {
            currentState = newState;
        }

        loadFragmentForState( context, startForRedirect );
    }

    /**
     * set the goal the user selected
     *
     * @param goalId /goal index
     */
    public void setSelectedGoalId(int goalId) {
        selectedGoalId = goalId;
    }

    /**
     * @return the current state of the screen for updating frames
     */
    public ChooseGoalState getCurrentState() {
        return currentState;
    }

    /**
     * load the corresponding fragment of the current state
     *
     * @param context for strings access
     * @param startForRedirect selects the animation direction of the fragment transition
     */
    public void loadFragmentForState( Context context, boolean startForRedirect ) {

        switch ( currentState ) {

            case OVERVIEW:
                // The title is uppercased with the default locale.
                Fragment fragment = GoalOverviewFragment.get( context.getString( R.string.profile_choose_goal ).toUpperCase() );
                getMvpView().showFragment( fragment, startForRedirect );
                break;

            case SELECT:
                // Uses the last index passed to setSelectedGoalId, which is 0 if it was never set.
                fragment = GoalSelectedFragment.get(selectedGoalId, context.getString( R.string.daily_goal ) );
                getMvpView().showFragment( fragment, startForRedirect );
                break;

            default:
                break;
        }

    }
    //endregion
}
