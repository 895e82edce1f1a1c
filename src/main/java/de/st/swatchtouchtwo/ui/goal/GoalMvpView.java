package de.st.swatchtouchtwo.ui.goal;

import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.ui.base.InfoMvpView;

/**
 * MvpView of the goal screen
 * <p>
 * offers all functions with the goal screen user interactions
 * is implemented by {@link GoalActivity} -> shows fragments and error messages
 */
public interface GoalMvpView extends InfoMvpView {

    /**
     * show fragment for user interaction
     *
     * @param fragment which should be shown
     * @param showOverview selects the animation direction of the transition
     */
    void showFragment( Fragment fragment, boolean showOverview );

    /**
     * show an error message to the user
     *
     * @param errorMessage to show
     */
    void showError( String errorMessage );
}
