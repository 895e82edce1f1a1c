/*
 * Callbacks the goal presenter uses to show a goal's selection state, report errors and close the
 * host activity.
 */
package de.st.swatchtouchtwo.ui.goal;

import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;
import de.st.swatchtouchtwo.ui.base.MvpView;

public interface GoalSelectedMvpView extends MvpView {

    void showGoal(GoalZeroTwo.Intensity intensity, boolean isSelected);

    void closeGoalActivity();

    @Override
    void showError(String error);
}
