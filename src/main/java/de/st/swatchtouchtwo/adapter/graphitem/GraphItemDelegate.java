/*
 * Shared base for the graph card delegates. It keeps the activity's LayoutInflater for the
 * subclasses' onCreateViewHolder and binds any graph holder with the item at the position and the
 * update listener. Each subclass supplies isForViewType and holder creation, and viewType goes to
 * BaseAdapterDelegate.
 */
package de.st.swatchtouchtwo.adapter.graphitem;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import de.st.swatchtouchtwo.adapter.base.BaseAdapterDelegate;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.cards.graphitem.GraphItemViewHolder;

import java.util.List;

public abstract class GraphItemDelegate extends BaseAdapterDelegate<List<CardItem>> {

    /**
     * Taken once from the activity in the constructor; subclasses inflate their card layouts with
     * it.
     */
    protected LayoutInflater mInflater;

    public GraphItemDelegate(final Activity activity, final int viewType) {
        super(viewType);
        this.mInflater = activity.getLayoutInflater();
    }

    @Override
    public View onBindViewHolder(@NonNull final List<CardItem> items, final int position,
                                 @NonNull final RecyclerView.ViewHolder holder, BaseViewHolder.UpdateListener listener) {
        ((GraphItemViewHolder) holder).bind(items.get(position), listener);
        // The holder must be both a GraphItemViewHolder and a BaseViewHolder, or the casts throw
        // ClassCastException. The holder's item view is returned to the caller after binding.
        return ((BaseViewHolder) holder).getItemView();
    }
}
