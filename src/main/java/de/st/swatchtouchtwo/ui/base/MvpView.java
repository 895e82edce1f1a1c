package de.st.swatchtouchtwo.ui.base;

import android.content.Context;

/**
 * Base for views a Presenter attaches to. showError is the shared error path for both view and
 * presenter.
 */
public interface MvpView {

    /**
     * @return Context of the current view.
     */
    Context getViewContext();

    /**
     * Called either when an error occurs in the view itself
     * or when the presenter detects an error on its end.
     *
     * @param errorMessage Message associated with the error.
     */
    void showError(String errorMessage);
}
