package de.st.swatchtouchtwo.adapter.base;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;

import java.util.List;

/**
 * Keeps the AdapterDelegates of a card list by their view type and hands each call to the
 * delegate of the item's view type.
 *
 * @param <T> the item list
 */
public class AdapterDelegatesManager<T> {

    /**
     * Ordered by view type, so when two delegates claim an item the lower view type wins
     * (UserHighscoreItemDelegate 0 before SimpleItemDelegate 4 for a FanScoreCardItem).
     */
    private SparseArrayCompat<AdapterDelegate<T>> mDelegates = new SparseArrayCompat<>();

    /**
     * A delegate replaces an earlier one of the same view type.
     */
    public void addDelegates(List<AdapterDelegate<T>> delegates) {
        for (AdapterDelegate<T> delegate : delegates) {
            mDelegates.put(delegate.getItemViewType(), delegate);
        }
    }

    /**
     * @return the view type of the first delegate, in view type order, that claims the item.
     * @throws IllegalArgumentException if no delegate claims it.
     */
    public int getItemViewType(@NonNull T items, int position) {
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(items, position)) {
                return mDelegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No AdapterDelegate for the item at position " + position);
    }

    /**
     * The delegate gets the list position where AdapterDelegate names the view type: the holder
     * keeps it as the index it reports updates and removals under.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
        return getDelegate(viewType).onCreateViewHolder(parent, position);
    }

    public View onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 BaseViewHolder.UpdateListener listener, int viewType) {
        return getDelegate(viewType).onBindViewHolder(items, position, holder, listener);
    }

    private AdapterDelegate<T> getDelegate(int viewType) {
        AdapterDelegate<T> delegate = mDelegates.get(viewType);
        if (delegate == null) {
            throw new IllegalArgumentException("No AdapterDelegate for view type " + viewType);
        }
        return delegate;
    }
}
