/*
 * Shows the registered devices as one-line rows in a ListView. The list handed to
 * setRegisteredDevices is what getCount, getItem and getView read. getView reuses recycled row
 * views through a small holder kept in the view's tag.
 */
package de.st.swatchtouchtwo.adapter.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the list of RegisteredDevices
 */
public class RegisteredDeviceAdapter extends BaseAdapter {

    /**
     * Starts empty, so the count is zero until a non-null list is set.
     */
    private List<RegisteredDevice> mRegisteredDevices = new ArrayList<>();

    /**
     * Set new Devices to inflate items with
     *
     * @param devices Devices to set
     */
    public void setRegisteredDevices(List<RegisteredDevice> devices) {
        // A null argument is ignored and the previous list stays in place. Otherwise the caller's
        // own list object is kept, not a copy, so later changes the caller makes to it show up
        // here.
        if (devices != null) mRegisteredDevices = devices;
    }

    @Override
    public int getCount() {
        return mRegisteredDevices.size();
    }

    @Override
    public RegisteredDevice getItem(int position) {
        return mRegisteredDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated without attaching
        // it, because the ListView adds it itself. Its TextView is then cached in the tag so
        // reused rows skip the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_registered_device, parent, false);

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.fragment_settings_listitem_registereddevice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RegisteredDevice device = mRegisteredDevices.get(position);
        if (device != null) {
            // The label comes from Util.getDisplayName, which gets both the device name and its
            // address.
            holder.name.setText(Util.getDisplayName(device.getName(), device.getAddress()));
        }
        return convertView;
    }

    /**
     * Viewholder for the RegisteredDeviceAdapter
     */
    private class ViewHolder {
        TextView name;
    }
}
