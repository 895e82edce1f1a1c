package de.st.swatchtouchtwo.ui.menu;

import de.st.swatchtouchtwo.ui.base.BaseMenuItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Simple Helper class for selecting menu items by an combination of class and
 * position.
 */
public class MenuSelectionManager {

    private static MenuSelectionManager mInstance;
    private static MenuManager mMenuManager;


    /**
     * Keyed by runtime class, so each class holds one item. A later item of the same class
     * replaces the earlier one.
     */
    private static Map<Class, BaseMenuItem> mMenuItems = new HashMap<>();

    private MenuSelectionManager(MenuManager menuManager) {
        if (menuManager == null) throw new IllegalArgumentException("MenuManager must not be null");
        mMenuManager = menuManager;
    }

    /**
     * Only the first call creates the instance. Later calls keep it and just swap the MenuManager,
     * bypassing the constructor's null check.
     */
    public synchronized static MenuSelectionManager init(MenuManager menuManager) {
        if (mInstance == null) {
            mInstance = new MenuSelectionManager(menuManager);
        }else{
            mMenuManager = menuManager;
        }

        return mInstance;
    }

    /**
     * Set the menu items
     *
     * @param menuItems The menu items
     *
     * @throws IllegalStateException If {@link MenuSelectionManager#init(MenuManager)} was not called before.
     */
    public static void setMenutItems(List<BaseMenuItem> menuItems) throws IllegalStateException {
        checkInit();
        // A null list keeps the current items. An empty list clears them all.
        if (menuItems != null) {
            mMenuItems.clear();
            for (BaseMenuItem item : menuItems) {
                mMenuItems.put(item.getClass(), item);
            }
        }
    }


    /*
     Select a menu item by class and position
    */
    public static synchronized void selectMenuItem(Class menuItemClass, int position) throws IllegalStateException {
        checkInit();
        // An unknown class is only logged, never thrown, so selecting a missing item is a silent
        // no-op for callers.
        BaseMenuItem menuItem = mMenuItems.get(menuItemClass);
        if (menuItem != null) {
            mMenuManager.onMenuItemClicked(menuItem, position);
        } else {
            Timber.e("selectMenuItem - %s not found", menuItemClass.getSimpleName());
        }
    }

    /**
     * Check if {@link MenuSelectionManager#init(MenuManager)} was called
     */
    private static void checkInit() {
        // Initialisation is judged by the MenuManager alone, so a later init(null) makes every
        // call fail here.
        if (mMenuManager == null) {
            throw new IllegalStateException("Please call MenuSelectionManager.init() before set active Menu items");
        }
    }


}
