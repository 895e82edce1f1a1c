/*
 * Single-method contract for loading graph data of a data type.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

public interface GraphDataDao {
  void loadData(GraphPeriod.DataType type);
}
