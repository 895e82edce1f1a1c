package de.st.swatchtouchtwo.ui.menu;

/**
 * Implementations do the navigation themselves and supply a display title.
 */
public interface Navigatable {
    /**
     * Triggers the actual navigation
     */
    void navigateTo();

    /**
     * returns the title of the Navigatable element
     * @return the title
     */
    String getTitle();
}
