/*
 * Shows sync progress for a watch during the intro flow. onCreateView picks a sync delegate for
 * the connected device, gives it to the intro activity and registers the finish and failure
 * runnables on it. onViewCreated then queues a ConnectDevice command that starts the sync. The
 * delegate reports back through the SyncProgress methods, which drive the percent label and
 * spinner. On success SyncFinishedRunnable reveals the ready button that advances the state; on
 * failure an uncancelable dialog sends the flow back one state.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchbleservice.command.coreservice.ConnectDevice;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.data.SyncProgress;
import de.st.swatchtouchtwo.data.WatchSyncDelegate;
import de.st.swatchtouchtwo.data.ZeroOneSyncDelegate;
import de.st.swatchtouchtwo.data.ZeroTwoSyncDelegate;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.ui.view.SwatchButton;
import de.st.swatchtouchtwo.util.Util;

import java.util.List;

public class SyncFragment extends BaseIntroFragment implements SyncProgress {
    private Runnable syncFinishedRunnable = new SyncFinishedRunnable(this);
    private Runnable syncFailedRunnable;
    /**
     * Package-private so that SyncFinishedRunnable and the view binder in this package can reach
     * it and the bound views below.
     */
    WatchSyncDelegate mSyncDelegate;
    @Bind(R.id.fragment_pairing_progress_text) BlockTextView mProgressText;
    @Bind(R.id.fragment_pairing_indeterminate_progress) ProgressBar mIndeterminateProgress;
    @Bind(R.id.fragment_pairing_ready_button) SwatchButton mReadButton;
    @Bind(R.id.fragment_pairing_info) View mPairingInfo;

    public SyncFragment() {
        // Built in the constructor because the lambda calls getState and getContext; it is
        // registered with the delegate in onCreateView. The error label follows the delegate's
        // class, and no error event is sent for any other delegate type.
        syncFailedRunnable = () -> {
            AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Pairing_Error_View);
            if (mSyncDelegate instanceof ZeroOneSyncDelegate) {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Pairing, AnalyticsTracker.Action.Error,
                        "TZ1", null);
            } else if (mSyncDelegate instanceof ZeroTwoSyncDelegate) {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Pairing, AnalyticsTracker.Action.Error,
                        "TZ2", null);
            }

            // Dismissing and then calling prevState returns to PairingExplanationScreen, which
            // SyncScreen gives as its previous state.
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                dialog.dismiss();
                getState().prevState();
            };

            // setCancelable(false) makes the OK button the only way to close the dialog.
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.sync_error))
                    .setPositiveButton(getContext().getString(R.string.ok), listener)
                    .setCancelable(false)
                    .show();
        };
    }

    @Override protected void loadData() {
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sync_screen, container, false);
        ButterKnife.bind(this, view);

        // With no intro activity attached, no delegate can be chosen; the else branch reports an
        // error only when a delegate is left over from an earlier onCreateView.
        if(getIntroActivity() != null) {
            mSyncDelegate = Util.getDelegateForDevice(getIntroActivity().getService().getConnectedDevice(), this, getService());
            mSyncDelegate.setWrongDateCallback(type -> DataManager.getInstance().notifyWrongWatchDate(type));
            getIntroActivity().setSyncDelegate(mSyncDelegate);
            // Both callbacks are registered here, before onViewCreated queues the connect command.
            mSyncDelegate.runOnSyncFinished(syncFinishedRunnable);
            mSyncDelegate.runOnSyncFailed(syncFailedRunnable);
        } else if (mSyncDelegate != null) {
            mSyncDelegate.syncError(getContext().getString(R.string.sync_error));
        }

        updatePercent(0);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, false, null);

        // connect to the selected watch to start syncing
        BtService service = getIntroActivity().getService();
        BleDeviceWrapper targetDevice = service.getConnectedDevice();
        // With no connected device there is nothing to connect to, so the failure path runs at
        // once.
        if(targetDevice != null) {
            service.addCommand(new ConnectDevice(targetDevice.getMacAdress(), false));
        } else {
            mSyncDelegate.syncError(getContext().getString(R.string.sync_error));
        }

        // Keeps the screen on while syncing; onDestroyView clears the flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    final void trackPairingEvents(BleDeviceWrapper connectedDevice) {
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Pairing_Success_View);
        List<RegisteredDevice> registeredDevices = DataManager.getInstance().getRegisteredDevices();
        AnalyticsTracker.Dimension tz2Dimension = null;
        // Two registered devices map to TZ1_PLUS_TZ2. Otherwise the loop leaves the dimension of
        // the last device in the list, and it stays null if the list is empty.
        if (registeredDevices.size() == 2) {
            tz2Dimension = AnalyticsTracker.Dimension.TZ1_PLUS_TZ2;
        } else {
            // Only one registered device
            // find out what type it is
            for (RegisteredDevice device : registeredDevices) {
                // The stored type is an ordinal, so it is compared with WatchType.ONE.ordinal();
                // any other value counts as TZ2.
                tz2Dimension = device.getType() == BleDeviceWrapper.WatchType.ONE.ordinal() ?
                        AnalyticsTracker.Dimension.TZ1 :
                        AnalyticsTracker.Dimension.TZ2;
            }
        }
        switch (connectedDevice.getWatchType()) {
            case ONE:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Pairing, AnalyticsTracker.Action.Paired, "TZ1", tz2Dimension);
                break;
            // A TWO watch always reports the TZ2 dimension, replacing whatever was derived from
            // the registered list.
            case TWO:
                tz2Dimension = AnalyticsTracker.Dimension.TZ2;
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Pairing, AnalyticsTracker.Action.Paired, "TZ2", tz2Dimension);
                break;
        }
    }

    @OnClick(R.id.fragment_pairing_ready_button) protected void ready(View view) {
        getState().nextState();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The delegate was handed to the intro activity in onCreateView, so it is cleared here to
        // keep the activity from holding it after this fragment.
        if(getIntroActivity() != null){
            getIntroActivity().setSyncDelegate(null);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if(getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Indeterminate progress shows the spinner and resets the label to 0%. A determinate call goes
     * through updateProgress with 0 of 100, which hides the spinner and shows the pairing info.
     */
    @Override public void showProgress(boolean indeterminate) {
        if(indeterminate) {
            mIndeterminateProgress.setVisibility(View.VISIBLE);
        }
        updateProgress(indeterminate, 0, 100);
    }

    @Override public void updateProgress(boolean indeterminate, int current, int max) {
        if(!indeterminate) {
            mIndeterminateProgress.setVisibility(View.GONE);
            mPairingInfo.setVisibility(View.VISIBLE);
        }
        // The percent is truncated toward zero: current 1 of max 4 gives 0.25 * 100 = 25, shown as
        // "25%".
        updatePercent((int) (current/(float) max*100));
    }

    private void updatePercent(int percent) {
        String progressText = percent + "%";
        mProgressText.setText(progressText);
    }

    @Override public void close() {
    }
}
