/*
 * Graph item data that reports the PEDO data type.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

public class PedoData implements GraphItemData {

  @Override
  public GraphPeriod.DataType getType() {
    return GraphPeriod.DataType.PEDO;
  }
}
