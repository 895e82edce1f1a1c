/*
 * Claims positions holding PedoGraphItem cards and creates a PedoGraphItemViewHolder from the
 * shared card_graph_data layout. Binding is inherited from GraphItemDelegate.
 */
package de.st.swatchtouchtwo.adapter.graphitem;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.PedoGraphItem;
import de.st.swatchtouchtwo.ui.cards.graphitem.PedoGraphItemViewHolder;

import java.util.List;

public class PedoGraphItemDelegate extends GraphItemDelegate {

    public PedoGraphItemDelegate(final Activity activity, final int viewType) {
        super(activity, viewType);
    }

    @Override
    public boolean isForViewType(@NonNull final List<CardItem> items, final int position) {
        // Because this is an instanceof check, subclasses also match, and a null entry returns
        // false.
        return items.get(position) instanceof PedoGraphItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return PedoGraphItemViewHolder.create(mInflater.inflate(R.layout.card_graph_data,
                parent, false), viewType);
    }
}
