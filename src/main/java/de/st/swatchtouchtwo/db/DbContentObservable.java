package de.st.swatchtouchtwo.db;

import java.util.Observable;

/**
 * @brief Class for setting Observable changed from outside of original class
 **/
public class DbContentObservable extends Observable {

    /**
     * Call this to mark this Observable as changed.
     */
    public void setChangedNow() {
        // Exposes protected setChanged so notifyObservers from outside actually notifies.
        setChanged();
    }

}
