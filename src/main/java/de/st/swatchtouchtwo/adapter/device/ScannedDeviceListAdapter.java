package de.st.swatchtouchtwo.adapter.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Scanned Devices
 */
public class ScannedDeviceListAdapter extends BaseAdapter {

    /**
     * Holds each scanned device at most once, in order of discovery.
     */
    private List<BleDeviceWrapper> mScannedDevices = new ArrayList<>();

    @Override
    public int getCount() {
        return mScannedDevices.size();
    }

    @Override
    public BleDeviceWrapper getItem(int position) {
        return mScannedDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Whether watches of both types have been scanned
     *
     * @return true if a watch of type ONE and a watch of type TWO were scanned
     */
    public boolean bothWatchesScanned() {
        boolean one = false;
        boolean two = false;

        // Walks the whole list; an empty list gives false.
        for (BleDeviceWrapper wrapper : mScannedDevices) {
            if (wrapper.getWatchType() == BleDeviceWrapper.WatchType.ONE) {
                one = true;
            }
            if (wrapper.getWatchType() == BleDeviceWrapper.WatchType.TWO) {
                two = true;
            }
        }

        return one && two;
    }

    /**
     * Inflate the item view for the device at this position
     *
     * @return the item view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given. The holder stored in the tag saves the
        // findViewById lookup on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_scanned_device, parent, false);

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id
                    .fragment_settings_listitem_registereddevice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BleDeviceWrapper device = mScannedDevices.get(position);
        if (device != null) {
            holder.name.setText(Util.getDisplayName(device.getDeviceName(), device.getMacAdress()));
        }
        return convertView;
    }

    /**
     * Add a new Device
     *
     * @param scannedDevice the new device
     */
    public void addDevice(BleDeviceWrapper scannedDevice) {
        // Null devices are dropped, and duplicates are found through BleDeviceWrapper.equals, so
        // repeated scan results add no rows. The list is refreshed only when a device was actually
        // added.
        if (scannedDevice != null && !mScannedDevices.contains(scannedDevice)) {
            mScannedDevices.add(scannedDevice);
            notifyDataSetChanged();
        }
    }

    /**
     * Clear all Devices
     */
    public void clear() {
        mScannedDevices.clear();
        notifyDataSetChanged();
    }

    /**
     * Viewholder for the ScannedDeviceListAdapter
     */
    private class ViewHolder {
        TextView name;
    }
}
