/*
 * Runs the navigation drawer of an activity. It binds the drawer views, owns a MenuPresenter that
 * builds the menu, and handles item clicks by navigating and marking the selection. The
 * constructor binds views and attaches the presenter. attachActivity must follow before anything
 * uses the activity, and it also registers for preference changes. Changes to the registered-watch
 * keys mark the menu stale, and the next updateMenu rebuilds it through the presenter, which calls
 * showMenuItems back. The picture shown beside the menu is replaced at random on each rebuild and
 * each drawer close.
 */
package de.st.swatchtouchtwo.ui.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.menu.MenuRecyclerAdapter;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.BaseMonsterFactory;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BaseMenuItem;
import de.st.swatchtouchtwo.ui.intro.IntroActivity;
import de.st.swatchtouchtwo.ui.menu.menuitems.HomeItem;
import de.st.swatchtouchtwo.util.NavigationHelper;
import de.st.swatchtouchtwo.util.Util;

import java.util.Random;

import timber.log.Timber;

public class MenuManager implements MenuMvpView, Menu.MenuListener, SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "MenuManager";
    @Bind(R.id.main_activity_drawer)
    DrawerLayout mDrawer;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.navigation_list)
    RecyclerView mMenuList;
    @Bind(R.id.menu_zeetee)
    ImageView mZeetee;

    private ActionBarDrawerToggle mDrawerToggle;
    private AppCompatActivity mActivity;
    private MenuRecyclerAdapter mAdapter;
    private MenuPresenter mPresenter;
    /**
     * Starts true so the first updateMenu builds the menu. After that, only a watch-key preference
     * change sets it again.
     */
    private boolean menuHasChanged = true;

    private BaseMonsterFactory mZeeteeFactory = new MenuMonsterFactory();
    /**
     * Class of the last chosen item. Each rebuilt menu reselects it, and HomeItem is used while it
     * is null.
     */
    private Class selectedMenuClass = null;

    public MenuManager(View rootLayout) {
        ButterKnife.bind(this, rootLayout);
        mPresenter = new MenuPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Sets up the toolbar and drawer toggle and registers this object as a preference listener. It
     * must run before updateMenu or showMenuItems, since both use mActivity.
     */
    public void attachActivity(AppCompatActivity activity) {
        this.mActivity = activity;

        MenuSelectionManager.init(this);

        mActivity.setSupportActionBar(mToolbar);
        Util.setActionBarDisplayValues(mToolbar, mActivity.getSupportActionBar(), false, false, "");
        // The toggle reports a fully open or fully closed drawer back through this object as
        // onDrawerOpened and onDrawerClosed.
        mDrawerToggle = new MenuPresenter.MainActionBarToggle(mActivity, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close, this);
        mDrawer.setDrawerListener(mDrawerToggle);
        DataManager.getInstance().registerSharedPreferencesListener(this);
    }

    public Class getSelectedMenuClass() {
        return selectedMenuClass;
    }

    public void setSelectedMenuClass(Class selectedMenuClass) {
        Timber.d("setSelectedMenuClass() called with: selectedMenuClass = [%s]", selectedMenuClass);
        this.selectedMenuClass = selectedMenuClass;
    }

    public void syncToggleState() {
        mDrawerToggle.syncState();
    }


    @Override
    public void showMenuItems(Menu menu) {
        // The first call creates the adapter and list setup. Later calls only swap in the new
        // menu.
        if (mAdapter == null) {
            mAdapter = new MenuRecyclerAdapter(menu, this);
            mMenuList.setLayoutManager(new LinearLayoutManager(mActivity));
            mMenuList.setAdapter(mAdapter);
            mMenuList.setItemAnimator(null);
        } else {
            mAdapter.setMenu(menu);
        }
        // nextInt(count - 1) gives 0 to count - 2; with 5 pictures, the index is 0 to 3. The
        // factory must report at least two, since nextInt(0) throws.
        mZeetee.setBackground(mZeeteeFactory.getMonsterForValue(mActivity, new Random().nextInt(mZeeteeFactory.getMonsterCount(mActivity) - 1)));
        MenuSelectionManager.setMenutItems(menu.getItems());

        Timber.d("selectedMenuClass=%s", selectedMenuClass);

        // Position -1 is passed, so the selection is made by item class and not by index.
        if (selectedMenuClass != null) {
            MenuSelectionManager.selectMenuItem(selectedMenuClass, -1);
        } else {
            MenuSelectionManager.selectMenuItem(HomeItem.class, -1);
        }
    }

    @Override
    public Context getViewContext() {
        return mActivity;
    }

    @Override
    public void openMenu() {
        mDrawer.openDrawer(Gravity.START);
    }

    @Override
    public void updateMenu() {
        if (menuHasChanged) {
            mPresenter.loadMenu(mActivity);
            menuHasChanged = false;
        }
    }

    @Override
    public void onDrawerOpened() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.MainMenu, AnalyticsTracker.Action.Opened, null, null);
    }

    @Override
    public void onDrawerClosed() {
        mZeetee.setBackground(mZeeteeFactory.getMonsterForValue(mActivity, new Random().nextInt(mZeeteeFactory.getMonsterCount(mActivity) - 1)));
    }

    @Override
    public void closeMenu() {
        mDrawer.closeDrawers();
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void selectMenuItem(BaseMenuItem menuItem, int position) {
        // -1 means no index is known, so the adapter finds the item itself.
        if (position != -1) {
            mAdapter.selectItem(position);
        } else {
            mAdapter.selectItem(menuItem);
        }
    }

    @Override
    public void closeActivity() {
        mActivity.finish();
    }

    public boolean isMenuOpened() {
        return mDrawer.isDrawerOpen(Gravity.START);
    }


    @Override
    public void onMenuItemClicked(BaseMenuItem baseMenuItem, int position) {
        Timber.d("onMenuItemClicked() called with: item = [%s], position = [%d]", baseMenuItem.getClass().getSimpleName(), position);

        // Clicking the already active item does nothing. Otherwise the class is stored, and the
        // selection and drawer close happen at once, while navigation runs on this thread's looper
        // after the general_delay resource.
        if (!baseMenuItem.isActive()) {
            setSelectedMenuClass(baseMenuItem.getClass());
            new Handler().postDelayed(() -> {
                NavigationHelper.navigateTo(baseMenuItem);
            }, mActivity.getResources().getInteger(R.integer.general_delay));

            selectMenuItem(baseMenuItem, position);
            closeMenu();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the two watch-registration keys matter. If no device remains registered, the intro
        // is started with 3 and this activity finishes. The flag is still set, so any later
        // updateMenu rebuilds.
        if (key.equals("keyZeroOne") || key.equals("keyZeroTwo")) {

            if (!DataManager.getInstance().isDeviceRegistered()) {
                IntroActivity.start(mActivity, 3);
                mActivity.finish();
            }

            menuHasChanged = true;
        }
    }

    private class MenuMonsterFactory extends BaseMonsterFactory {

        public MenuMonsterFactory() {
            super(R.array.icons_menu_zeetee);
        }
    }

}
