/*
 * Step-count graph card with PedoCardStyle that starts on a PedoDay period instead of the default
 * Day. Its spinner titles come from card_graph_spinner_items.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.style.PedoCardStyle;

public class PedoGraphItem extends GraphCardItem<PedoData>{

  public PedoGraphItem() {
    super(new PedoCardStyle());
    mPeriod = new PedoDay();
  }

  @Override public int getTitleStringArrayId() {
    return R.array.card_graph_spinner_items;
  }
}
