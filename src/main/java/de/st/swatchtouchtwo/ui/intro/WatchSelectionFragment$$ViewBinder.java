/*
 * Binds WatchSelectionFragment's device list by id, throwing with the quoted field name if the
 * layout lacks it, and clears the field again in unbind.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class WatchSelectionFragment$$ViewBinder<T extends WatchSelectionFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_watch_selection_device_list, "field 'mDeviceList'");
        target.mDeviceList = finder.castView(view, R.id.fragment_watch_selection_device_list, "field 'mDeviceList'");
    }

    @Override public void unbind(T target) {
        target.mDeviceList = null;
    }
}
