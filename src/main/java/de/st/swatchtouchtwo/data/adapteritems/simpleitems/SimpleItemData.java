/*
 * Item data giving a value string plus a unit format pattern.
 */
package de.st.swatchtouchtwo.data.adapteritems.simpleitems;

import de.st.swatchtouchtwo.data.adapteritems.ItemData;

public interface SimpleItemData extends ItemData {

    String getValue();

    String getUnit();
}
