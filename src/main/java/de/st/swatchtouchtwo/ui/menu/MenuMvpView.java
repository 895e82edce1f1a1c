/*
 * Drawer operations MenuPresenter and the drawer toggle call on the menu view; MenuManager
 * implements them all.
 */
package de.st.swatchtouchtwo.ui.menu;

import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.base.MvpView;

public interface MenuMvpView extends MvpView {

    void showMenuItems(Menu menu);

    void openMenu();

    void updateMenu();

    void onDrawerOpened();

    void onDrawerClosed();

    void closeMenu();

    void selectMenuItem(BaseMenuItem menuItem, int position);

    void closeActivity();
}
