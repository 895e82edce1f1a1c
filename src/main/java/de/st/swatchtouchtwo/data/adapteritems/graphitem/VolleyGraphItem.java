/*
 * Volley graph card with VolleyCardStyle that replaces the default Day period with a
 * VolleyGamePeriod. Its spinner titles come from card_game_graph_spinner_items.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.style.VolleyCardStyle;

public class VolleyGraphItem extends GraphCardItem<VolleyData> {


  public VolleyGraphItem() {
    super(new VolleyCardStyle());
    mPeriod = new VolleyGamePeriod();
  }


  @Override public int getTitleStringArrayId() {
    return R.array.card_game_graph_spinner_items;
  }

}
