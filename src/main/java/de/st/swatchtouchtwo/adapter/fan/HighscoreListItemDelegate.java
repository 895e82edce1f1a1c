/*
 * Plugs highscore list cards into a delegate-based RecyclerView adapter. isForViewType claims
 * positions that hold a HighscoreListCardItem. onCreateViewHolder inflates the highscore layout
 * into a HighscoreListItemViewHolder. onBindViewHolder hands the item and listener to that holder.
 * The inflater is taken from the activity once, at construction.
 */
package de.st.swatchtouchtwo.adapter.fan;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.base.BaseAdapterDelegate;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.fan.HighscoreListCardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.cards.fan.HighscoreListItemViewHolder;

import hugo.weaving.DebugLog;

import java.util.List;

/**
 * Delegate for an HighscoreListCardItem in an RecyclerView item
 */
public class HighscoreListItemDelegate extends BaseAdapterDelegate<List<CardItem>> {

    /**
     * Obtained once from the activity and reused for every view holder this delegate creates.
     */
    private LayoutInflater mInflater;

    /**
     * Create new HighscoreListItemDelegate with an itemViewType
     *
     * @param activity     used to get the LayoutInflater
     * @param itemViewType item ViewType of this delegate
     */
    public HighscoreListItemDelegate(Activity activity, int itemViewType) {
        // The view type goes to the base class, which returns it from getItemViewType.
        super(itemViewType);
        mInflater = activity.getLayoutInflater();
    }

    @Override
    @DebugLog
    public boolean isForViewType(@NonNull List<CardItem> items, int position) {
        // Decides by the runtime class of the item, so items of other classes at this position go
        // to other delegates. @DebugLog (Hugo) logs each call.
        return items.get(position) instanceof HighscoreListCardItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_highscore_list_content, parent, false);
        // The viewType is passed on to the holder's factory along with the inflated view.
        return HighscoreListItemViewHolder.create(view, viewType);
    }

    @Override
    public View onBindViewHolder(@NonNull List<CardItem> items, int position, @NonNull RecyclerView.ViewHolder holder, BaseViewHolder
            .UpdateListener listener) {
        ((HighscoreListItemViewHolder) holder).bind(items.get(position), listener);
        // The holder must come from this delegate's onCreateViewHolder, because it is cast to both
        // HighscoreListItemViewHolder and BaseViewHolder.
        return ((BaseViewHolder) holder).getItemView();
    }
}
