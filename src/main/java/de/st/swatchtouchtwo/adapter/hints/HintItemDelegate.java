/*
 * Handles hint cards in the card list. It matches HintsCardItem entries by type, inflates
 * layout_hints_card into a HintsItemViewHolder, and binds the item at the position together with
 * the update listener. It follows the same steps as the graph delegates but keeps its own inflater
 * and layout.
 */
package de.st.swatchtouchtwo.adapter.hints;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.base.BaseAdapterDelegate;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.hints.HintsCardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.cards.hints.HintsItemViewHolder;

import hugo.weaving.DebugLog;

import java.util.List;

public class HintItemDelegate extends BaseAdapterDelegate<List<CardItem>> {

    /**
     * Obtained from the activity once in the constructor and reused for every holder this delegate
     * creates.
     */
    private LayoutInflater mInflater;

    public HintItemDelegate(Activity activity, int viewType) {
        super(viewType);
        mInflater = activity.getLayoutInflater();
    }

    @DebugLog
    @Override
    public boolean isForViewType(@NonNull List<CardItem> items, int position) {
        // Matches HintsCardItem and its subclasses; a null entry returns false.
        return items.get(position) instanceof HintsCardItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to the RecyclerView, which still gets parent's
        // layout params.
        return HintsItemViewHolder.create(mInflater.inflate(R.layout.layout_hints_card, parent,
                                                            false), viewType);
    }

    @Override
    public View onBindViewHolder(@NonNull List<CardItem> items, int position, @NonNull RecyclerView.ViewHolder holder, BaseViewHolder.UpdateListener listener) {
        ((HintsItemViewHolder) holder).bind(items.get(position), listener);
        // The holder must be a HintsItemViewHolder and a BaseViewHolder, or the casts throw
        // ClassCastException. Its item view is returned after binding.
        return ((BaseViewHolder) holder).getItemView();
    }
}
