package de.st.swatchtouchtwo.ui.fota;

import de.st.swatchbleservice.command.coreservice.FotaUpdate;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;

/**
 * The app's FotaReceiver, registered by the screen it starts the update from. A FOTA broadcast for
 * the connected watch queues an automatic FotaUpdate that opens FotaActivity; a broadcast for any
 * other device is ignored.
 */
public class WatchFotaReceiver extends FotaReceiver {

    private final BtServiceActivity mActivity;

    public WatchFotaReceiver(BtServiceActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onFotaAvailable() {
        BtService service = mActivity.getService();
        BleDeviceWrapper device = service == null ? null : service.getConnectedDevice();
        if (device != null && service.isDeviceConnected() && mDeviceAddress.equals(device.getMacAdress())) {
            FotaUpdate update = FotaUpdate.createAutomaticUpdate(mDeviceAddress, mVendorId);
            update.setFotaStarter(new WatchFotaStarter(mActivity));
            service.addCommand(update);
        }
    }
}
