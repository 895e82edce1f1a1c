package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import java.util.List;

/**
 * Interface for filtering out database entities
 * @param <T> Type
 */
public interface ItemFilter<T> {

    /**
     * Filter out data from the Database
     * @param data List to be filtered
     * @return Filtered list
     */
    public List<T> filter(List<T> data);
}
