/*
 * Declares an empty class with no fields or methods.
 */
package de.st.swatchbleservice.connection;

public class BleDeviceConnectionObservable {
}
