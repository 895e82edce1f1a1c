package de.st.swatchtouchtwo.ui.base;

/**
 * Superinterface for all presenter classes.
 *
 */
public interface Presenter<V extends MvpView> {

    /**
     * Sets the view for this presenter and
     * initializes actions that need the view to be initialized.
     *
     * @param mvpView View of the specific type to take commands from the presenter.
     */
    void attachView(V mvpView);

    /**
     * Detaches the view from the presenter.
     * Prevents unused and held objects
     * that are independent of the wanted View for the user.
     */
    void detachView();


}
