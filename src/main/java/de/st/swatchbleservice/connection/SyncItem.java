package de.st.swatchbleservice.connection;

/**
 * Simple interface that provides data of type <b>T</b>.
 */
public interface SyncItem<T> {

    /**
     * @return - An Object of type <b>T</b>
     */
    T getData();
}
