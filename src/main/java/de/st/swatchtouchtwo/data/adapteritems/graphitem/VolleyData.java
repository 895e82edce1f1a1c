/*
 * Graph item data that reports the VOLLEY data type.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

public class VolleyData implements GraphItemData {

  @Override
  public GraphPeriod.DataType getType() {
    return GraphPeriod.DataType.VOLLEY;
  }
}
