/*
 * Item data that names the graph data type periods load for it.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.data.adapteritems.ItemData;

public interface GraphItemData extends ItemData {

  GraphPeriod.DataType getType();
}
