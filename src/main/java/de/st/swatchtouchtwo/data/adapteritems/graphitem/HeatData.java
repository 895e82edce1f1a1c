/*
 * Graph item data that reports the FAN data type.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

public class HeatData implements GraphItemData{
  @Override
  public GraphPeriod.DataType getType() {
    return GraphPeriod.DataType.FAN;
  }
}
