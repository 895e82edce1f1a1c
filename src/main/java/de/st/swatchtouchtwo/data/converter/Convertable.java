package de.st.swatchtouchtwo.data.converter;

/**
 * @param <T>: The type you want to get when calling {@link #convert()}
 */
public interface Convertable<T> {

    /**
     * Converts you item to type T
     *
     * @return Object of type T
     */
    T convert();

    /**
     * @return true if object must be converted
     */
    boolean isRequired();
}
