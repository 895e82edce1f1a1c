package de.st.swatchtouchtwo.ui.goal;

import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;
import de.st.swatchtouchtwo.ui.base.MvpView;

import java.util.List;

/**
 * MvpView of the available goals view
 * <p>
 * offers all functions with the goal overview screen user interactions
 * is implemented by {@link GoalOverviewFragment} -> shows available goals and error messages
 */
public interface GoalOverviewMvpView extends MvpView {

    /**
     * show all available goals
     *
     * @param availableGoals list of all goals
     */
    void showGoals(List<GoalZeroTwo> availableGoals);

    /**
     * show an error message to the user
     *
     * @param errorMessage to show
     */
    void showError(String errorMessage);
}
