/*
 * Base screen for device-specific settings that keeps a no-connection header in step with the
 * Bluetooth state and reloads its content when shared data changes. Subclasses supply
 * loadSettings, which runs once after creation and again on each DataManager content change
 * delivered to update. The header is shown when no watch is connected or the connected watch's
 * address differs from the keyDeviceAddress extra, and it is removed when that watch connects or
 * the screen pauses.
 */
package de.st.swatchtouchtwo.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.ui.base.InfoMvpView;

import java.util.Observable;
import java.util.Observer;

/**
 * Activity containing the settings for the watch + plattform
 */
public abstract class SettingsActivity extends BtServiceActivity implements InfoMvpView, Observer {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so update can reload settings for the
        // whole lifetime of the activity.
        DataManager.getInstance().registerForContentChange(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadSettings();
    }

    protected abstract void loadSettings();

    @Override
    protected void onPause() {
        super.onPause();
        removeInfo(R.layout.layout_header_no_watch_connection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service may not be bound yet on resume; onBtServiceConnected repeats the check once
        // it is.
        if(getService() != null){
            showConnectionInfoIfNotConnected();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataManager.getInstance().unregisterForContentChange(this);
    }

    @Override
    public void onBackPressed() {
        // Returns to the declared parent activity rather than to whatever entry is below this one
        // on the back stack.
        NavUtils.navigateUpTo(this, getParentActivityIntent());
        finish();
    }

    private void showConnectionInfoIfNotConnected() {
        String macAddress = getIntent().getExtras().getString("keyDeviceAddress", "");

        if(!getService().isDeviceConnected()){
            showInfo(R.layout.layout_header_no_watch_connection);
        }else if(!getService().getConnectedDevice().getMacAdress().equals(macAddress)){
            showInfo(R.layout.layout_header_no_watch_connection);
        }
    }

    @Override
    protected void onBtServiceConnected() {
        super.onBtServiceConnected();
        showConnectionInfoIfNotConnected();
    }

    @Override
    protected void onDeviceConnected() {
        super.onDeviceConnected();
        String macAddress = getIntent().getExtras().getString("keyDeviceAddress", "");

        // A different watch connecting leaves the header in place.
        if(getService().getConnectedDevice().getMacAdress().equals(macAddress)){
            removeInfo(R.layout.layout_header_no_watch_connection);
        }
    }

    @Override
    protected void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        showConnectionInfoIfNotConnected();
    }

    @Override
    public void update(Observable observable, Object data) {
        loadSettings();
    }
}
