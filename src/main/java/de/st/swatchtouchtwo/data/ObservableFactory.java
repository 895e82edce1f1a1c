package de.st.swatchtouchtwo.data;

import rx.Observable;

/**
 * Returns an {@link rx.Observable} instance
 *
 */
public interface ObservableFactory<T> {

    /**
     * Creates and returns an {@link rx.Observable}
     *
     * @return the created observable
     */
    Observable<T> getObservable(ObservableType type);
}
