/*
 * Observer that receives BleConnectionState values, specialising the generic Observer.
 */
package de.st.swatchbleservice.connection;

import de.st.swatchbleservice.util.Observer;

public interface BleConnectionObserver extends Observer<BleConnectionState> {
}
