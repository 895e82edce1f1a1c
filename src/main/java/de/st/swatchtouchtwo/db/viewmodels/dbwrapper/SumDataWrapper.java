package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Accumulator of {@link ItemValueFactory}
 */
public class SumDataWrapper implements ItemValueFactory {

    /**
     * This field is package-visible and setItems can replace it, so it may be null. getItems and
     * getValue treat null as an empty list.
     */
    List<ItemValueFactory> mItems = new ArrayList<>();

    /**
     * Add a non null {@link ItemValueFactory} to the list
     * @param wrapper A non null ItemValueFactory
     */
    public void addSingleItem(ItemValueFactory wrapper) {
        if (wrapper != null) {
            mItems.add(wrapper);
        }
    }

    public List<ItemValueFactory> getItems() {
        return mItems != null ? mItems : Collections.<ItemValueFactory>emptyList();
    }

    public void setItems(List<ItemValueFactory> items) {
        // The list is kept as given, not copied, so later changes to it show up in getValue.
        mItems = items;
    }

    @Override
    public float getValue() {
        // Sum all values together
        float sum = 0;
        if(mItems != null) {
            for (ItemValueFactory f : mItems) {
                // A null list or an empty list sums to 0. Items placed through setItems must not
                // be null.
                sum += f.getValue();
            }
        }
        return sum;
    }
}
