package de.st.swatchtouchtwo.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.PermissionBroadcastReceiver;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.ui.fota.FotaReceiver;
import de.st.swatchtouchtwo.ui.fota.WatchFotaReceiver;
import de.st.swatchtouchtwo.ui.menu.MenuManager;

/**
 * The main screen: the drawer menu built from the registered watches and a content container that
 * shows the screen of the selected menu item.
 */
public class MainActivity extends BtServiceActivity {

    /**
     * Keeps the selected menu item over a recreation, e.g. on rotation.
     */
    private static final String KEY_SELECTED_MENU_CLASS = "keySelectedMenuClass";

    private Toolbar mToolbar;
    private ViewGroup mInfoContainer;
    private MenuManager mMenuManager;

    /**
     * Asks for the permissions that the share action and the manual download need.
     */
    private PermissionBroadcastReceiver mPermissionReceiver;

    /**
     * Starts the firmware update of the connected watch when a FOTA broadcast names it.
     */
    private WatchFotaReceiver mFotaReceiver;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(root);
        mToolbar = (Toolbar) root.findViewById(R.id.toolbar);
        mInfoContainer = (ViewGroup) root.findViewById(R.id.info_container);
        mPermissionReceiver = new PermissionBroadcastReceiver(this);
        mFotaReceiver = new WatchFotaReceiver(this);

        mMenuManager = new MenuManager(root);
        mMenuManager.attachActivity(this);
        if (savedInstanceState != null) {
            mMenuManager.setSelectedMenuClass((Class) savedInstanceState.getSerializable(KEY_SELECTED_MENU_CLASS));
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mMenuManager.syncToggleState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mPermissionReceiver,
                new IntentFilter(PermissionBroadcastReceiver.ACTION_PERMISSION));
        // The FOTA broadcast comes from outside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mFotaReceiver, new IntentFilter(FotaReceiver.ACTION_FOTA), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mFotaReceiver, new IntentFilter(FotaReceiver.ACTION_FOTA));
        }
        // Builds the menu on the first resume and again after a watch was registered or removed.
        mMenuManager.updateMenu();
        // FotaActivity, shown in between, takes the scan listener and leaves the scan stopped.
        if (getService() != null) {
            getService().registerScanListener(this);
            getService().startScanningIfNotConnected();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPermissionReceiver);
        unregisterReceiver(mFotaReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SELECTED_MENU_CLASS, mMenuManager.getSelectedMenuClass());
    }

    @Override
    public void onBackPressed() {
        if (mMenuManager.isMenuOpened()) {
            mMenuManager.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected ViewGroup getInfoContainerView() {
        return mInfoContainer;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }
}
