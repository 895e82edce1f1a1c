package de.st.swatchtouchtwo.data.adapteritems;

/**
 * base interface for the data to display on a card
 */
public interface ItemData {
}
