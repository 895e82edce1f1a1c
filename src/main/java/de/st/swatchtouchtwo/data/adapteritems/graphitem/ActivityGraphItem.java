package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.style.ActivityCardStyle;

/**
 * complex graph item to display data with a dropdown to change the type
 * of displayed dateset
 */
public class ActivityGraphItem extends GraphCardItem<ActivityData> {

    /**
     * create a graph card item for displaying different type of data with a spinner dropdown
     * in the graph card header
     */
    public ActivityGraphItem() {
        super(new ActivityCardStyle());
    }

    @Override
    public int getTitleStringArrayId() {
        // Entries of the spinner used to choose the displayed data set.
        return R.array.card_graph_spinner_items;
    }
}
