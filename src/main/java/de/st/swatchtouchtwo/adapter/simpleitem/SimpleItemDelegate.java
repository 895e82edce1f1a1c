/*
 * Adapter delegate for a list of CardItem that takes each position holding a SimpleCardItem,
 * inflates the card_simple_data layout into a SimpleItemViewHolder, and binds the item with the
 * given update listener. The inflater comes from the activity passed at construction, and the view
 * type given there is handed to the base delegate.
 */
package de.st.swatchtouchtwo.adapter.simpleitem;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.base.BaseAdapterDelegate;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.SimpleCardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.cards.simpleitem.SimpleItemViewHolder;

import hugo.weaving.DebugLog;

import java.util.List;

public class SimpleItemDelegate extends BaseAdapterDelegate<List<CardItem>> {

    private LayoutInflater mInflater;

    public SimpleItemDelegate(Activity activity, int viewType) {
        super(viewType);
        mInflater = activity.getLayoutInflater();

    }

    @DebugLog
    @Override
    public boolean isForViewType(@NonNull List<CardItem> items, int position) {
        // instanceof also matches subclasses of SimpleCardItem and is false for a null entry.
        return items.get(position) instanceof SimpleCardItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.card_simple_data, parent, false);
        // The row is not attached to parent here; the RecyclerView attaches it later.
        return  SimpleItemViewHolder.create(itemView, viewType);
    }

    @Override
    public View onBindViewHolder(@NonNull List<CardItem> items, int position, @NonNull RecyclerView.ViewHolder holder, BaseViewHolder.UpdateListener updateListener) {
        // cast to the correct ViewHolder type.
        ((SimpleItemViewHolder)holder).bind(items.get(position), updateListener);
        return ((BaseViewHolder)holder).getItemView();
    }
}
