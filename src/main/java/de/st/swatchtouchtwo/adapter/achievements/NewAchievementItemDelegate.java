/*
 * Adds the new-achievement card to the card list's AdapterDelegatesManager. It claims positions
 * that hold a NewAchievementCardItem and inflates layout_new_achievement_card for them. Binding is
 * left to NewAchievementItemViewHolder, and the bound item view goes back to the manager.
 */
package de.st.swatchtouchtwo.adapter.achievements;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.base.BaseAdapterDelegate;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.achievementitem.NewAchievementCardItem;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.cards.achievements.NewAchievementItemViewHolder;

import java.util.List;

/**
 * Delegate for the home screen card that pages through newly reached achievements.
 */
public class NewAchievementItemDelegate extends BaseAdapterDelegate<List<CardItem>> {

    private LayoutInflater mInflater;

    public NewAchievementItemDelegate(Activity activity, int viewType) {
        super(viewType);
        // Taken from the activity once and reused for every card this delegate inflates.
        mInflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<CardItem> items, int position) {
        // Returning false for other card types lets the manager try the next delegate in view type
        // order.
        return items.get(position) instanceof NewAchievementCardItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The second argument comes from the manager's viewType slot, which
        // AdapterDelegatesManager fills with the list position; the holder keeps that index.
        return NewAchievementItemViewHolder.create(mInflater.inflate(R.layout.layout_new_achievement_card, parent, false), viewType);
    }

    @Override
    public View onBindViewHolder(@NonNull List<CardItem> items, int position, @NonNull RecyclerView.ViewHolder holder, BaseViewHolder.UpdateListener listener) {
        ((NewAchievementItemViewHolder) holder).bind(items.get(position), listener);
        // The cast above works because the manager routes a view type only to the delegate that
        // claimed it, so this holder was made by onCreateViewHolder here.
        return ((BaseViewHolder) holder).getItemView();
    }
}
