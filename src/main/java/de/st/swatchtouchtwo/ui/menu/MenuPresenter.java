/*
 * Builds the drawer menu from the watches registered in DataManager and hands it to the view. It
 * also provides the drawer toggle that turns a fully open or closed drawer into view callbacks.
 */
package de.st.swatchtouchtwo.ui.menu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.ui.base.BasePresenter;
import de.st.swatchtouchtwo.ui.base.MenuDividerItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.AboutItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.ActivityItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.FanItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.HomeItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.ManualItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.MenuFactory;
import de.st.swatchtouchtwo.ui.menu.menuitems.ProfileItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.SettingsItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.StepsItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.SwatchWebSiteItem;
import de.st.swatchtouchtwo.ui.menu.menuitems.VolleyItem;

import timber.log.Timber;

public class MenuPresenter extends BasePresenter<MenuMvpView> {

    /**
     * Holds the last built menu. Each loadMenu replaces it with a new instance.
     */
    private Menu mMenu;

    private MenuFactory mMenuFactory = new SwatchTwoMenuFactory();

    public MenuPresenter() {
    }

    /**
     * Builds the menu from scratch on each call, so it reflects the registrations at that moment,
     * and passes it to the view synchronously.
     */
    public void loadMenu(Activity activity) {
        Timber.d("loadMenu");
        mMenu = mMenuFactory.getMenu(activity);
        getMvpView().showMenuItems(mMenu);
    }

    private class SwatchTwoMenuFactory implements MenuFactory {

        public SwatchTwoMenuFactory() {
        }

        /**
         * Home always comes first and addBaseItems always comes last. The middle depends on which
         * of the two watch types has a registered device.
         */
        @Override
        public Menu getMenu(Activity activity) {
            Menu menu = new Menu();

            menu.addMenuItem(new HomeItem(activity));

            RegisteredDevice deviceZero = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE);
            RegisteredDevice deviceSW2 = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);

            if (deviceZero != null && deviceSW2 != null) {
                return handleBothVersions(menu, activity);
            } else {
                if (deviceZero != null) {
                    return handleVersionOne(menu, activity);
                } else if (deviceSW2 != null) {
                    return handleVersionTwo(menu, activity);
                } else {
                    return handleNoWatch(menu, activity);
                }
            }
        }

        /**
         * With no watch registered, the menu has 7 items: Home plus the six base items.
         */
        private Menu handleNoWatch(Menu menu, Activity activity) {
            return addBaseItems(menu, activity);

        }

        /**
         * Only type ONE registered gives 10 items: Home, Steps, Fan, Volley, then the base items.
         */
        private Menu handleVersionOne(Menu menu, Activity activity) {
            menu.addMenuItem(new StepsItem(activity));
            menu.addMenuItem(new FanItem(activity));
            menu.addMenuItem(new VolleyItem(activity));
            return addBaseItems(menu, activity);
        }

        /**
         * Only type TWO registered gives 9 items: Home, Activity, Fan, then the base items.
         */
        private Menu handleVersionTwo(Menu menu, Activity activity) {
            menu.addMenuItem(new ActivityItem(activity));
            menu.addMenuItem(new FanItem(activity));
            return addBaseItems(menu, activity);
        }

        /**
         * Both registered gives 11 items, with Fan listed only once, after Activity.
         */
        private Menu handleBothVersions(Menu menu, Activity activity) {
            menu.addMenuItem(new StepsItem(activity));
            menu.addMenuItem(new VolleyItem(activity));
            menu.addMenuItem(new ActivityItem(activity));
            menu.addMenuItem(new FanItem(activity));
            return addBaseItems(menu, activity);
        }

        /**
         * Shared tail of every menu: a divider, then the settings, profile, manual, website and
         * about entries.
         */
        private Menu addBaseItems(Menu menu, Activity activity) {
            menu.addMenuItem(new MenuDividerItem(activity));
            menu.addMenuItem(new SettingsItem(activity));
            menu.addMenuItem(new ProfileItem(activity));
            menu.addMenuItem(new ManualItem(activity));
            menu.addMenuItem(new SwatchWebSiteItem(activity));
            menu.addMenuItem(new AboutItem(activity));
            return menu;
        }
    }

    /**
     * Drawer toggle that also tells the menu view when the drawer is exactly fully open or fully
     * closed.
     */
    public static class MainActionBarToggle extends ActionBarDrawerToggle {

        private MenuMvpView mMenuMvpView;

        /**
         * Leaves mMenuMvpView unset, while onDrawerSlide calls into it; only the six-argument
         * constructor sets it.
         */
        public MainActionBarToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        public MainActionBarToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes, MenuMvpView menuMvpView) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
            this.mMenuMvpView = menuMvpView;
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Only the exact offsets 0 and 1 trigger callbacks, so the values in between only
            // animate the toggle. The superclass call runs after the callback in each case.
            if (slideOffset == 0) {
                mMenuMvpView.onDrawerClosed();
            } else if (slideOffset == 1) {
                mMenuMvpView.onDrawerOpened();
            }
            super.onDrawerSlide(drawerView, slideOffset);
        }
    }


}
