/*
 * Month period whose axis maximum rounds up to a multiple of 5000, so 12001 gives 15000.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.util.Util;

public class PedoMonth extends Month {

  @Override
  public float getMaxValue(float[] data) {
    return (float) Math.ceil(Util.max(data) / 5000f) * 5000f;
  }

}
