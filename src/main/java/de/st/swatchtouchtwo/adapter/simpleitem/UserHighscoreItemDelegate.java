/*
 * Adapter delegate that claims list positions holding a FanScoreCardItem and shows them with a
 * UserHighscoreItemViewHolder built on the same card_simple_data layout the simple card uses.
 * Binding passes the item and update listener to the holder and returns the holder's item view;
 * the inflater is taken once from the activity given at construction.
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
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.fan.FanScoreCardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.cards.simpleitem.UserHighscoreItemViewHolder;

import hugo.weaving.DebugLog;

import java.util.List;

public class UserHighscoreItemDelegate extends BaseAdapterDelegate<List<CardItem>> {

    private LayoutInflater mInflater;

    public UserHighscoreItemDelegate(Activity activity, int viewType) {
        super(viewType);
        mInflater = activity.getLayoutInflater();

    }

    @DebugLog
    @Override
    public boolean isForViewType(@NonNull List<CardItem> items, int position) {
        // Matches FanScoreCardItem and its subclasses; a null entry does not match.
        return items.get(position) instanceof FanScoreCardItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.card_simple_data, parent, false);
        return  UserHighscoreItemViewHolder.create(itemView, viewType);
    }

    @Override
    public View onBindViewHolder(@NonNull List<CardItem> items, int position, @NonNull RecyclerView.ViewHolder holder, BaseViewHolder.UpdateListener updateListener) {
        // cast to the correct ViewHolder type.
        ((UserHighscoreItemViewHolder)holder).bind(items.get(position), updateListener);
        // The holder must also be a BaseViewHolder or this cast throws ClassCastException.
        return ((BaseViewHolder)holder).getItemView();
    }
}
