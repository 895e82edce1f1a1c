/*
 * Week period whose axis maximum rounds up to a multiple of 5000, so 4999 gives 5000.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.util.Util;

public class PedoWeek extends Week {

  @Override
  public float getMaxValue(float[] data) {
    return (float) Math.ceil(Util.max(data) / 5000f) * 5000f;
  }
}
