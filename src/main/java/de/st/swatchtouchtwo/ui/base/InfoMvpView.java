package de.st.swatchtouchtwo.ui.base;

/**
 * The resource id is both the layout to inflate and the key for removing it again.
 */
public interface InfoMvpView extends MvpView {

    /**
     * Shows the information provided by the resource id.
     * @param resourceId Id of a layout to be displayed as info.
     */
    void showInfo(int resourceId);

    /**
     * Removes the the info from the view.
     * @param resourceId Id of a layout to be displayed as info.
     */
    void removeInfo(int resourceId);

}
