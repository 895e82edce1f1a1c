package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.style.FanCardStyle;

/**
 * complex graph item to display fan data with a dropdown to change the type
 * of displayed dateset
 */
public class FanGraphItem extends GraphCardItem<HeatData> {
    public FanGraphItem() {
        super(new FanCardStyle());
        // Assigned after super, so it replaces any period the base constructor sets.
        mPeriod = new FanGamePeriod();
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.card_game_graph_spinner_items;
    }
}
