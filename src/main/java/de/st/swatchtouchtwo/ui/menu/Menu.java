/*
 * Ordered list of drawer menu items with lookup by position or by item, and toggles for an item's
 * active flag. The adapter and selection logic address items by the indexes kept here.
 */
package de.st.swatchtouchtwo.ui.menu;

import android.support.annotation.Nullable;

import de.st.swatchtouchtwo.ui.base.BaseMenuItem;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class Menu {

    private List<BaseMenuItem> mItems = new ArrayList<>();

    public List<BaseMenuItem> getItems() {
        return mItems;
    }

    public void addMenuItem(BaseMenuItem menuItem) {
        mItems.add(menuItem);
    }

    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Nullable
    public BaseMenuItem getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        return null;
    }

    @Nullable
    public BaseMenuItem getItem(BaseMenuItem o) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).equals(o)) {
                return mItems.get(i);
            }
        }
        return null;
    }

    /**
     * Matches by equals or by compareTo returning 0, so an item that is equal in ordering but is
     * another instance is still found. Returns -1 when nothing matches.
     */
    public int getItemPosition(BaseMenuItem o) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).equals(o) || mItems.get(i).compareTo(o) == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * -1, the value getItemPosition returns for a missing item, is ignored here. Any other
     * position must be a valid index.
     */
    public void setItemActive(int position) {
        Timber.d("setItemActive() called with: position = [\"%d\"]", position);
        if (position != -1) {
            if (mItems.get(position) != null) {
                mItems.get(position).setActive(true);
            }
        }
    }

    /**
     * Has no -1 check, so the position must be a valid index.
     */
    public void setItemInactive(int position) {
        if (mItems.get(position) != null) {
            mItems.get(position).setActive(false);
        }
    }


    public interface MenuListener {

        void onMenuItemClicked(BaseMenuItem baseMenuItem, int position);
    }

}
