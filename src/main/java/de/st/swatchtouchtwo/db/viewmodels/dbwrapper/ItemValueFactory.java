package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

/**
 * Interface for Database entities that have only a single numeric value
 */
public interface ItemValueFactory {

    /**
     * Returns some value of the underlying data.
     * @return Some value.
     */
    public float getValue();
}
