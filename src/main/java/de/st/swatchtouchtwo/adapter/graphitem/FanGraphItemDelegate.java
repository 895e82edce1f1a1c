/*
 * Claims positions whose card's immediate superclass is GraphCardItem and creates a
 * FanGraphItemViewHolder for each. It inflates the same card_graph_data layout as the other graph
 * delegates, and binding comes from GraphItemDelegate.
 */
package de.st.swatchtouchtwo.adapter.graphitem;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphCardItem;
import de.st.swatchtouchtwo.ui.cards.graphitem.FanGraphItemViewHolder;

import hugo.weaving.DebugLog;

import java.util.List;

public class FanGraphItemDelegate extends GraphItemDelegate {

    public FanGraphItemDelegate(final Activity activity, final int viewType) {
        super(activity, viewType);
    }

    @Override
    @DebugLog
    public boolean isForViewType(@NonNull final List<CardItem> items, final int position) {
        // Tests only the direct superclass for equality. A class two levels below GraphCardItem
        // does not match, and neither does GraphCardItem itself. A null entry throws
        // NullPointerException.
        return items.get(position).getClass().getSuperclass().equals(GraphCardItem.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The view is inflated unattached, and the RecyclerView adds it later.
        return FanGraphItemViewHolder.create(mInflater.inflate(R.layout.card_graph_data,
                parent, false), viewType);
    }
}
