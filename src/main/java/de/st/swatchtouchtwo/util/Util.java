package de.st.swatchtouchtwo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.google.gson.Gson;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchtouchtwo.data.SyncProgress;
import de.st.swatchtouchtwo.data.WatchSyncDelegate;
import de.st.swatchtouchtwo.data.ZeroOneSyncDelegate;
import de.st.swatchtouchtwo.data.ZeroTwoSyncDelegate;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.ui.intro.IntroState;
import de.st.swatchtouchtwo.ui.intro.IntroStateManager;
import de.st.swatchtouchtwo.ui.intro.LockScreen;
import de.st.swatchtouchtwo.ui.intro.PairingExplanationScreen;
import de.st.swatchtouchtwo.ui.view.IndeterminateProgressDialog;

import java.io.IOException;
import java.text.NumberFormat;

import okhttp3.ResponseBody;

/**
 * Small helpers shared by screens, cards, sync and the server calls.
 */
public class Util {

    private Util() {
    }

    /**
     * @return the largest value, 0 for an empty array.
     */
    public static float max(float[] values) {
        float max = 0;
        for (int i = 0; i < values.length; i++) {
            if (i == 0 || values[i] > max) {
                max = values[i];
            }
        }
        return max;
    }

    /**
     * Percent of the given goal reference that the day's total activity reached, e.g. a total of
     * 91 against the reference 91 gives 100.
     */
    public static float goalPercentForReference(DbActivityDay day, int reference) {
        return day.getAbsActivityRef() * 100f / reference;
    }

    public static void setActionBarDisplayValues(Toolbar toolbar, ActionBar actionBar, boolean showHomeAsUp,
                                                 boolean showTitle, String title) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            actionBar.setDisplayShowTitleEnabled(showTitle);
        }
        // Through the ActionBar the title stays when the activity's label is set after onCreate.
        if (actionBar != null && showTitle) {
            actionBar.setTitle(title);
        } else if (toolbar != null && showTitle) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Sets the switch state without calling the listener, then hands the listener back.
     */
    public static void setSwitchEnabled(Switch view, boolean enabled, CompoundButton.OnCheckedChangeListener listener) {
        view.setOnCheckedChangeListener(null);
        view.setChecked(enabled);
        view.setOnCheckedChangeListener(listener);
    }

    public static AlertDialog showProgressdialog(Context context) {
        return IndeterminateProgressDialog.show(context);
    }

    /**
     * @return the number with the grouping separators of the default locale.
     */
    public static String format(int value) {
        return NumberFormat.getIntegerInstance().format(value);
    }

    /**
     * @return the watch name, or its address when it has none.
     */
    public static String getDisplayName(String name, String address) {
        return TextUtils.isEmpty(name) ? address : name;
    }

    /**
     * Intro state for a step: 1 is a fresh start, 2 pairs a (further) watch from the settings and
     * 3 follows the removal of the last watch.
     */
    public static IntroState getTutorialStateForId(int step, IntroStateManager stateManager) {
        switch (step) {
            case 2:
                return new PairingExplanationScreen(stateManager);
            case 1:
            case 3:
            default:
                return new LockScreen(stateManager);
        }
    }

    public static <T> T parseErrorBody(ResponseBody errorBody, Class<T> type) throws IOException {
        return new Gson().fromJson(errorBody.string(), type);
    }

    /**
     * @return the sync delegate for the watch type of the device.
     */
    public static WatchSyncDelegate getDelegateForDevice(BleDeviceWrapper device, SyncProgress progress, BtService service) {
        if (device.getWatchType() == BleDeviceWrapper.WatchType.ONE) {
            return new ZeroOneSyncDelegate(service, progress);
        }
        return new ZeroTwoSyncDelegate(service, progress);
    }
}
