/*
 * Claims list positions holding ActivityGraphItem cards and builds their view holders from the
 * shared graph card layout. Binding is inherited from GraphItemDelegate, which passes the item at
 * that position and the update listener to the holder.
 */
package de.st.swatchtouchtwo.adapter.graphitem;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.ActivityGraphItem;
import de.st.swatchtouchtwo.ui.cards.graphitem.ActivityGraphItemViewHolder;

import java.util.List;

public class ActivityGraphItemDelegate extends GraphItemDelegate {

    public ActivityGraphItemDelegate(final Activity activity, final int viewType) {
        super(activity, viewType);
    }

    @Override
    public boolean isForViewType(@NonNull final List<CardItem> items, final int position) {
        // Because this is an instanceof check, subclasses of ActivityGraphItem also match, and a
        // null entry returns false.
        return items.get(position) instanceof ActivityGraphItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The view is inflated with attachToRoot false so the RecyclerView can attach it itself,
        // while parent still supplies the layout params.
        return ActivityGraphItemViewHolder.create(mInflater.inflate(R.layout.card_graph_data,
                parent, false), viewType);
    }
}
