package de.st.swatchtouchtwo.adapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;

/**
 * Interface to define the mechanism to display items in an RecyclerView.Adapter in different ViewHolders depending on the
 * current item View Type.
 *
 * @param <T> List of ViewAdapter Items
 */
public interface AdapterDelegate<T> {

    /**
     * @param items    Items to search
     * @param position Position to check
     * @return True if this position and it's items are displayable with this delegate.
     */
    boolean isForViewType(@NonNull T items, int position);

    /**
     * Create the ViewHolder for the current RecyclerView display ViewType
     *
     * @param parent   Parent ViewGroup
     * @param viewType Display ViewType
     * @return ViewHolder for the position
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Bind the data to the given ViewHolder
     *
     * @param items    Given adapter data
     * @param position Adapter position
     * @param holder   Current ViewHolder
     * @param listener Optional UpdateListener for the items
     * @return the bound item view
     */
    View onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder, BaseViewHolder.UpdateListener listener);

    /**
     * Get the ItemViewType of this delegate
     *
     * @return the item view type
     */
    int getItemViewType();
}
