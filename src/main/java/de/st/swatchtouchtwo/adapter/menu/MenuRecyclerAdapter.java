package de.st.swatchtouchtwo.adapter.menu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.base.MenuDividerItem;
import de.st.swatchtouchtwo.ui.menu.Menu;

/**
 * Rows of the drawer menu: one title row per item, a plain line for the divider item. The active
 * item's row is shown activated; a tap is handed to the MenuListener with the row's position.
 */
public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.MenuViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_DIVIDER = 1;

    private Menu mMenu;
    private Menu.MenuListener mListener;

    public MenuRecyclerAdapter(Menu menu, Menu.MenuListener listener) {
        mMenu = menu;
        mListener = listener;
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
        notifyDataSetChanged();
    }

    /**
     * Makes the item at position the only active one. Items that are not selectable leave the
     * current selection as it is; an unknown position is ignored.
     */
    public void selectItem(int position) {
        BaseMenuItem item = mMenu.getItem(position);
        if (item == null || !item.isSelectable()) {
            return;
        }
        for (int i = 0; i < mMenu.getItemCount(); i++) {
            mMenu.setItemInactive(i);
        }
        mMenu.setItemActive(position);
        notifyDataSetChanged();
    }

    public void selectItem(BaseMenuItem item) {
        selectItem(mMenu.getItemPosition(item));
    }

    @Override
    public int getItemViewType(int position) {
        return mMenu.getItem(position) instanceof MenuDividerItem ? VIEW_TYPE_DIVIDER : VIEW_TYPE_ITEM;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_DIVIDER ? R.layout.item_layout_menu_divider : R.layout.item_layout_menu;
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        BaseMenuItem item = mMenu.getItem(position);
        if (holder.mTitle != null) {
            holder.mTitle.setText(item.getTitle());
            holder.itemView.setActivated(item.isActive());
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mListener.onMenuItemClicked(mMenu.getItem(pos), pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mMenu != null ? mMenu.getItemCount() : 0;
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {

        /**
         * Null in the divider row.
         */
        final TextView mTitle;

        MenuViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.menu_item_title);
        }
    }
}
