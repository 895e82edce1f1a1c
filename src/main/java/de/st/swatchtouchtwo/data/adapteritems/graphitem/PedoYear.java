/*
 * Year period whose axis maximum rounds up to a multiple of 5000, so 50001 gives 55000.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.util.Util;

public class PedoYear extends Year {

  @Override
  public float getMaxValue(float[] data) {
    return (float) Math.ceil(Util.max(data) / 5000f) * 5000f;
  }
}
