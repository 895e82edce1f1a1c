/*
 * Lists watches as the Bluetooth service scans them and lets the user pick one. Once its views
 * exist, the fragment registers itself as the service's scan listener and feeds each scanned
 * device into the list adapter. A tap logs analytics, stops scanning, hands the device to the
 * service and advances to SyncScreen. The listener is cleared when the view is destroyed.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.OnDeviceScannedListener;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.device.ScannedDeviceListAdapter;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.util.Util;

import timber.log.Timber;

public class WatchSelectionFragment extends BaseIntroFragment implements OnDeviceScannedListener {
    @Bind(R.id.fragment_watch_selection_device_list) ListView mDeviceList;
    private ScannedDeviceListAdapter mDeviceAdapter;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_selection_screen, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(),
                true, false, null);
        IntroActivity act = getIntroActivity();
        // Registration is skipped when no activity or service is attached, so no devices reach the
        // list.
        if(act != null && act.getService() != null) {
            Timber.d("Register scan listener");
            getIntroActivity().getService().registerScanListener(this);
        }
        // loadData runs after the listener is registered; it creates the adapter that
        // onDeviceScanned fills.
        loadData();
    }


    @Override protected void loadData() {
        mDeviceAdapter = new ScannedDeviceListAdapter();
        mDeviceList.setAdapter(mDeviceAdapter);
        mDeviceList.setOnItemClickListener((parent, view, position, id) -> {

            BleDeviceWrapper device = mDeviceAdapter.getItem(position);
            trackWatches(device);
            // stop scanning and hand the selected watch to the service
            BtService service = getIntroActivity().getService();
            // Scanning stops before the chosen device is handed to the service and the flow moves
            // on to SyncScreen.
            service.stopScanning();
            service.setDeviceToConnect(device);
            getState().nextState();
        });
    }

    private void trackWatches(BleDeviceWrapper device) {
        // Logs which watch type was tapped; any other type logs no click event.
        switch (device.getWatchType()) {
        case ONE:
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Pairing, AnalyticsTracker.Action.Clicked, "TZ1", null);
            break;
        case TWO:
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Pairing, AnalyticsTracker.Action.Clicked, "TZ2",null);
            break;
        default:
            // NO OP
        }
        // A separate Found event is sent on each tap for which the adapter's bothWatchesScanned
        // reports true.
        if (mDeviceAdapter.bothWatchesScanned()) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Pairing, AnalyticsTracker.Action.Found, "TZ1andTZ2", null);
        }
    }


    @Override public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Choose_your_Swatch_View);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clears the scan listener so the service no longer calls into this fragment once its
        // views are gone.
        if(getIntroActivity() != null && getIntroActivity().getService() != null) {
            getIntroActivity().getService().clearScanListener();
        }
    }

    @Override public void onDeviceScanned(BleDeviceWrapper newDevice) {
        Timber.d("onDeviceScanned - %s", newDevice.getMacAdress());
        // Each scan result is passed to the adapter as it arrives.
        mDeviceAdapter.addDevice(newDevice);
    }
}
