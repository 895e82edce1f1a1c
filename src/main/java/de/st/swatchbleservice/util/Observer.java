/*
 * Callback that Observable invokes on its handler thread with itself and each posted value.
 */
package de.st.swatchbleservice.util;

public interface Observer<T> {

    void update(Observable<T> observable, T value);

}
