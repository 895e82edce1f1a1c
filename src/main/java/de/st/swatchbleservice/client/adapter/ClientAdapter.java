/*
 * Marker interface with no methods, extended by the core and watch adapter interfaces.
 */
package de.st.swatchbleservice.client.adapter;

public interface ClientAdapter {
}
