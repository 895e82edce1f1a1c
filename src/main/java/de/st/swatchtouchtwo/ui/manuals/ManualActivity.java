/*
 * Screen that lists the manual for each watch type and downloads it when tapped, acting as the
 * view half of a presenter pair. onCreate binds the views, attaches ManualPresenter and hands it
 * the two manual URLs passed in by start. The presenter then calls back through the ManualMvpView
 * methods to show an entry, report percent progress, signal completion, ask for storage permission
 * or show an error. A tapped container stays disabled until one of those callbacks enables it
 * again, so a second tap cannot start another load while one is pending. Permission requests
 * travel as local broadcasts to a receiver that is registered only between onResume and onPause.
 */
package de.st.swatchtouchtwo.ui.manuals;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.manuals.Manual;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.PermissionBroadcastReceiver;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.util.Util;

import java.util.Locale;

public class ManualActivity extends BtServiceActivity implements ManualMvpView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.info_container)
    FrameLayout mInfoContainer;

    @Bind(R.id.activity_manual_zero_one_container)
    RelativeLayout mZeroOneContainer;

    @Bind(R.id.activity_manual_zero_two_container)
    RelativeLayout mZeroTwoContainer;

    @Bind(R.id.zero_two_text)
    TextView mZeroTwoText;

    @Bind(R.id.zero_one_text)
    TextView mZeroOneText;

    @Bind(R.id.download_manual_zero_one)
    ImageView mDownloadManualZeroOne;

    @Bind(R.id.download_progress_zero_one)
    TextView mDownloadProgressZeroOne;

    @Bind(R.id.download_manual_zero_two)
    ImageView mDownloadManualZeroTwo;

    @Bind(R.id.download_progress_zero_two)
    TextView mDownloadProgressZeroTwo;

    /**
     * Attached in onCreate before init is called and released in onDestroy.
     */
    private ManualPresenter mPresenter = new ManualPresenter();

    /**
     * Created once in onCreate and reused for each onResume/onPause registration cycle.
     */
    private PermissionBroadcastReceiver mPermissionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (mPermissionReceiver == null) {
            mPermissionReceiver = new PermissionBroadcastReceiver(this);
        }
        mPresenter.attachView(this);
        // These extras come from start: the title under keyLanguage and the manual URLs under the
        // two file-name keys. start leaves out a URL key when the manual has no URL, so the
        // presenter then receives the empty-string default.
        final Bundle extras = getIntent().getExtras();
        // The language string becomes the toolbar title, and the generic manual menu label is used
        // when it is absent.
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(),
                true, true, extras.getString("keyLanguage",
                        getString(R.string.menu_manual)));
        mPresenter.init(this,
                extras.getString("keyTouchZeroOneFileName", ""),
                extras.getString("keyTouchZeroTwoFileName", ""));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering while paused means a permission broadcast sent while the screen is in the
        // background is not received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPermissionReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration mirrors onPause, so the receiver is active only while the screen is in the
        // foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPermissionReceiver,
                new IntentFilter(PermissionBroadcastReceiver.ACTION_PERMISSION));
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Manual_View);
    }

    /**
     * Returns the string representation of an progress value of the download.
     *
     * @param progress the download progress between 0 and 100
     * @return the string "progress%"
     */
    private String getPercentageString(int progress) {
        // For example, 41 gives "41%"; no clamping to 0–100 happens here.
        return progress + "%";
    }

    @Override
    public void showManualEntry(BleDeviceWrapper.WatchType watchType) {
        // Makes the row for the given watch type visible with an upper-cased label, which is the
        // touch-zero label followed by the "one" or "two" string, and resets its progress text to
        // 0%. Any other enum value falls through the switch with no effect.
        switch (watchType) {
            case ONE:
                final String zeroOneLabel =
                        getString(R.string.touch_zero_label) + " " + getString(R.string.one);
                // Locale.US keeps the upper-casing the same regardless of the device language.
                mZeroOneText.setText(zeroOneLabel.toUpperCase(Locale.US));
                mZeroOneContainer.setVisibility(View.VISIBLE);
                mDownloadProgressZeroOne.setText(getPercentageString(0));
                break;
            case TWO:
                final String zeroTwoLabel =
                        getString(R.string.touch_zero_label) + " " + getString(R.string.two);
                mZeroTwoText.setText(zeroTwoLabel.toUpperCase(Locale.US));
                mZeroTwoContainer.setVisibility(View.VISIBLE);
                mDownloadProgressZeroTwo.setText(getPercentageString(0));
                break;
        }
    }

    @Override
    public void onProgressDownload(BleDeviceWrapper.WatchType watchType, int progress) {
        // Called for each progress value of a download. The first call swaps the download icon for
        // the percent text, and later calls only update that text; for example, progress 82 shows
        // "82%".
        switch (watchType) {
            case ONE:
                // The visibility checks skip redundant setVisibility calls on every progress
                // update.
                if (mDownloadManualZeroOne.getVisibility() == View.VISIBLE) {
                    mDownloadManualZeroOne.setVisibility(View.GONE);
                }
                if (mDownloadProgressZeroOne.getVisibility() != View.VISIBLE) {
                    mDownloadProgressZeroOne.setVisibility(View.VISIBLE);
                }
                mDownloadProgressZeroOne.setText(getPercentageString(progress));
                break;
            case TWO:
                if (mDownloadManualZeroTwo.getVisibility() == View.VISIBLE) {
                    mDownloadManualZeroTwo.setVisibility(View.GONE);
                }
                if (mDownloadProgressZeroTwo.getVisibility() != View.VISIBLE) {
                    mDownloadProgressZeroTwo.setVisibility(View.VISIBLE);
                }
                mDownloadProgressZeroTwo.setText(getPercentageString(progress));
                break;
        }
    }

    @Override
    public void onManualLoaded(BleDeviceWrapper.WatchType watchType) {
        // Hides both the icon and the percent text for the row and enables its container again,
        // which onClick disabled when the load started.
        switch (watchType) {
            case ONE:
                if (mDownloadManualZeroOne.getVisibility() == View.VISIBLE) {
                    mDownloadManualZeroOne.setVisibility(View.GONE);
                }
                if (mDownloadProgressZeroOne.getVisibility() == View.VISIBLE) {
                    mDownloadProgressZeroOne.setVisibility(View.GONE);
                }
                mZeroOneContainer.setEnabled(true);
                break;
            case TWO:
                if (mDownloadManualZeroTwo.getVisibility() == View.VISIBLE) {
                    mDownloadManualZeroTwo.setVisibility(View.GONE);
                }
                if (mDownloadProgressZeroTwo.getVisibility() == View.VISIBLE) {
                    mDownloadProgressZeroTwo.setVisibility(View.GONE);
                }
                mZeroTwoContainer.setEnabled(true);
                break;
        }
    }

    @Override
    public void onPermissionRequired() {
        // Both containers are enabled again so the user can retry after granting the storage
        // permission.
        mZeroOneContainer.setEnabled(true);
        mZeroTwoContainer.setEnabled(true);
        // WRITE_EXTERNAL_STORAGE is needed to write into the shared storage
        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        final int permissionRequestCode = 2;
        final String description =
                getString(R.string.permission_storage_description);

        // Sent through the local broadcast manager to mPermissionReceiver, which receives it only
        // while the activity is resumed. The broadcast carries the permission, request code 2 and
        // the explanatory text.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                PermissionBroadcastReceiver.getBroadCastIntent(this,
                        permission, permissionRequestCode, description));
    }

    @OnClick({R.id.activity_manual_zero_one_container,
            R.id.activity_manual_zero_two_container})
    void onClick(View v) {
        // Disabling the tapped container before starting the load blocks further taps on it until
        // onManualLoaded, showError or onPermissionRequired enables it again.
        switch (v.getId()) {
            case R.id.activity_manual_zero_one_container:
                mZeroOneContainer.setEnabled(false);
                mPresenter.loadManual(this, BleDeviceWrapper.WatchType.ONE);
                break;
            case R.id.activity_manual_zero_two_container:
                mZeroTwoContainer.setEnabled(false);
                mPresenter.loadManual(this, BleDeviceWrapper.WatchType.TWO);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String msg) {
        // Any error enables both containers again, not only the one whose load failed.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        mZeroOneContainer.setEnabled(true);
        mZeroTwoContainer.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The toolbar's home item is handled like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected ViewGroup getInfoContainerView() {
        return mInfoContainer;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base activity's teardown.
        mPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Builds the intent that onCreate reads back. The language becomes the screen title, and each
     * URL is added only when it is non-empty. manual must not be null, because its getters are
     * called here.
     */
    public static void start(Context context, String language, Manual manual) {
        final Intent intent = new Intent(context, ManualActivity.class);
        intent.putExtra("keyLanguage", language);
        if (!TextUtils.isEmpty(manual.getTouchZeroOneUrl())) {
            intent.putExtra("keyTouchZeroOneFileName",
                    manual.getTouchZeroOneUrl());
        }
        if (!TextUtils.isEmpty(manual.getTouchZeroTwoUrl())) {
            intent.putExtra("keyTouchZeroTwoFileName",
                    manual.getTouchZeroTwoUrl());
        }
        context.startActivity(intent);
    }

}
