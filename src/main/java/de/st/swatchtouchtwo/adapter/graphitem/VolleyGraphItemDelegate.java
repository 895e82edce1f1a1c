/*
 * Claims positions holding VolleyGraphItem cards and creates a VolleyGraphItemViewHolder from the
 * shared card_graph_data layout. Binding comes from GraphItemDelegate, which casts the holder and
 * binds the item at the position.
 */
package de.st.swatchtouchtwo.adapter.graphitem;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.VolleyGraphItem;
import de.st.swatchtouchtwo.ui.cards.graphitem.VolleyGraphItemViewHolder;

import java.util.List;

public class VolleyGraphItemDelegate extends GraphItemDelegate {

    public VolleyGraphItemDelegate(final Activity activity, final int viewType) {
        super(activity, viewType);
    }

    @Override
    public boolean isForViewType(@NonNull final List<CardItem> items, final int position) {
        // Subclasses of VolleyGraphItem also match here, and a null entry returns false.
        return items.get(position) instanceof VolleyGraphItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated unattached; the RecyclerView adds the view to parent itself.
        return VolleyGraphItemViewHolder.create(mInflater.inflate(R.layout.card_graph_data,
                parent, false), viewType);
    }
}
