package de.st.swatchtouchtwo.data.adapteritems.graphitem;

/**
 * Placeholder data if graph is to be initialised with activity data.
 */
public class ActivityData implements GraphItemData {

    public ActivityData() {
    }

    @Override
    public GraphPeriod.DataType getType() {
        // Carries no values and only selects the activity data type.
        return GraphPeriod.DataType.ACTIVITY;
    }
}
