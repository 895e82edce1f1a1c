/*
 * Shows and edits the stored settings of one paired watch, writing each change to the watch over
 * Bluetooth. loadWatchSettings fetches the device record off the main thread, wraps it in
 * mDeviceSettings and asks the subclass to render it. Each change method checks for a live
 * connection, opens a dialog where one is needed and updates the shared wrapper in memory. It then
 * passes the device to an abstract write method together with a callback, which saves to the
 * database only after the watch reports success and then re-renders. The change methods read
 * mDeviceSettings without a null check, so loadWatchSettings must have delivered a result before
 * they are called.
 */
package de.st.swatchtouchtwo.ui.settings;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import de.st.swatchbleservice.command.Command;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.coreservice.Disconnect;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BasePresenter;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.util.WatchUtil;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Subclasses supply the model-specific Bluetooth writes and the rendering; T is the view this
 * presenter drives.
 */
public abstract class WatchSettingsPresenter<T extends WatchSettingsMvpView> extends BasePresenter<T> {
    /**
     * Settings of the loaded device, shared by every change method and both callbacks; it stays
     * null until the load delivers a result.
     */
    protected SettingsWrapper mDeviceSettings;
    /**
     * Empty until loadWatchSettings gets a non-empty address; deleteWatch treats the empty value
     * as "no watch loaded".
     */
    private String deviceAddress = "";
    /**
     * Shared callback for the signal, ringtone, alarm, time and date writes.
     */
    protected CommandCallback mCommandCallback = new CommandCallback() {
        @Override
        public void onSuccess(SyncItem item) {

        }

        @Override
        public void onCommandFinished(CommandResult commandResult) {
            // The && short-circuits, so the database write is tried only after the watch reports
            // SUCCESS. If either the watch write or the database write fails, the view is not
            // re-rendered and only an error is logged.
            if (commandResult.getCommandStatus() == Command.CommandStatus.SUCCESS &&
                    DataManager.getInstance().writeDeviceSettingsToDb(mDeviceSettings.getDevice())) {
                showWatchSettings();
            } else {
                Timber.e("onCommandFinished - write settings FAILED");
            }
        }
    };

    /**
     * Loads the settings of the watch with the given address.
     */
    public void loadWatchSettings(String address) {
        // An empty address is reported to the view and leaves deviceAddress and mDeviceSettings
        // unchanged.
        if (address.equals("")) {
            getMvpView().showError("Device-address was empty");
        } else {
            // Stored before the load completes, so deleteWatch passes its address check even if
            // this load later fails.
            deviceAddress = address;
            // The query runs on the io scheduler and results are observed on the main thread, so
            // the view calls in both handlers run on the UI thread.
            DataManager.getInstance().getDeviceObservable(address)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deviceSettings -> {
                        // Each emission replaces the wrapper and renders it again.
                        mDeviceSettings = new SettingsWrapper(deviceSettings);
                        showWatchSettings();
                    }, throwable -> {
                        Timber.d(throwable, "loadWatchSettings() failed");
                        // Errors go to the view as text; mDeviceSettings keeps its previous value,
                        // which may still be null.
                        getMvpView().showError("load settings failed: " + throwable.getMessage());
                    });
        }
    }

    /**
     * Renders mDeviceSettings; called after each load and after each successful write.
     */
    protected abstract void showWatchSettings();

    public void deleteWatch(BtServiceActivity activity, BleDeviceWrapper.WatchType watchType) {
        if (!TextUtils.isEmpty(deviceAddress)) {
            AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Settings_Unpair_View);
            new android.app.AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.do_you_want_to_unpair))
                    .setPositiveButton(activity.getString(R.string.yes), (dialog, which) -> {
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Settings,
                                AnalyticsTracker.Action.Unpair, "Yes", null);

                        // With no bound service there is nothing to disconnect, and deletion still
                        // goes ahead.
                        BleDeviceWrapper connectedDevice = activity.getService() != null
                                ? activity.getService().getConnectedDevice() : null;
                        // Disconnects only when the connected watch is the one being deleted, so a
                        // different connected watch stays connected.
                        if (null != connectedDevice && connectedDevice.getMacAdress().equals(deviceAddress)) {
                            activity.getService().addCommand(new Disconnect());
                        }
                        // The registration is removed only after the database delete succeeds. The
                        // view is closed only when both steps succeed.
                        if (mDeviceSettings != null
                                && DataManager.getInstance().deleteDeviceFromDb(mDeviceSettings.getDevice())) {
                            // The registered entry is looked up by watch type, not by
                            // deviceAddress.
                            RegisteredDevice registeredDevice = DataManager.getInstance()
                                    .getRegisteredDevice(watchType);
                            if (DataManager.getInstance().unregisterDevice(registeredDevice)) {

                                dialog.dismiss();
                                getMvpView().removeInfo(R.layout.layout_header_no_watch_connection);
                                getMvpView().closeSettingsView();
                            }
                        } else {
                            Timber.d("deleteWatch: device was not deleted");
                        }

                    })
                    .setNegativeButton(activity.getString(R.string.no), (dialog, which) -> {
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Settings,
                                AnalyticsTracker.Action.Unpair, "No", null);
                        dialog.dismiss();
                    }).show();

        } else {
            getMvpView().showError("Device address is not set");
        }
    }

    public void changeWatchName(BtServiceActivity activity) {
        // Connection is checked here and again when OK is pressed, because the link can drop while
        // the dialog is open.
        if (!deviceConnected(activity)) {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
        } else {
            View content = LayoutInflater.from(activity).inflate(R.layout.layout_watch_name_dialog, null);
            EditText et = (EditText) content.findViewById(R.id.dialog_watch_name);

            // Pre-fills the field with the name currently stored for the device.
            et.setText(mDeviceSettings.getDevice().getDeviceName());
            new android.app.AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.change_watch_name))
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (deviceConnected(activity)) {
                            // The new name goes into the wrapper first, because the write reads it
                            // from the device object.
                            mDeviceSettings.setDeviceName(et.getText().toString());
                            writeNameToWatch(mDeviceSettings.getDevice(), activity.getService(),
                                    mWatchNameCallback);
                        } else {
                            getMvpView().showError(activity.getString(R.string.watch_not_connected));
                        }
                        dialog.dismiss();
                    })
                    .setView(content)
                    .show();

        }
    }

    /**
     * Implementations send the name to the watch through btService and report the result to the
     * given callback.
     */
    protected abstract void writeNameToWatch(DbDeviceSettings deviceSettings,
            BtService btService, CommandCallback mWatchNameCallback);

    /**
     * Name-specific callback: besides saving the settings, it updates the registered-device entry
     * so its stored name matches the watch.
     */
    private CommandCallback mWatchNameCallback = new CommandCallback() {
        @Override
        public void onSuccess(SyncItem item) {

        }

        @Override
        public void onCommandFinished(CommandResult commandResult) {
            if (commandResult.getCommandStatus() == Command.CommandStatus.SUCCESS &&
                    DataManager.getInstance().writeDeviceSettingsToDb(mDeviceSettings.getDevice())) {
                DataManager.getInstance().updateRegisteredDevice(mDeviceSettings.getDeviceType(),
                        mDeviceSettings.getDeviceName());
                showWatchSettings();
            } else {
                Timber.e("onCommandFinished - write settings FAILED");
            }
        }
    };

    public void changeWatchSignal(BtServiceActivity activity, boolean active) {
        if (!deviceConnected(activity)) {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
            // Without a connection the switch is put back to its previous state, the opposite of
            // the requested one.
            getMvpView().showWatchSignals(!active);
        } else {
            // Changed in memory before the write; the database is updated later by
            // mCommandCallback, and only on success.
            mDeviceSettings.setToucchBeepEnabled(active);
            writeSettingsToWAtch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Settings,
                    AnalyticsTracker.Action.Beep, active ? "On" : "Off", null);
        }
    }

    /**
     * Implementations push the full settings to the watch and report the result to callback.
     */
    protected abstract void writeSettingsToWAtch(DbDeviceSettings deviceSettings,
            BtService btService, CommandCallback callback);

    public void changeRingtone(BtServiceActivity activity) {
        if (!deviceConnected(activity)) {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
        } else {
            // The stored ringtone index is preselected, and the chosen index is stored as the new
            // ringtone. The dialog closes after any pick, connected or not.
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(WatchUtil.Ringtone.getStringArray(), mDeviceSettings.getDevice().getDbAlarmSettings().getRingtone(),
                            (dialog, which) -> {
                                if (deviceConnected(activity)) {
                                    mDeviceSettings.setRingtone(which);
                                    writeRingtoneToWatch(mDeviceSettings.getDevice(), activity.getService(),
                                            mCommandCallback);
                                } else {
                                    getMvpView().showError(activity.getString(R.string.watch_not_connected));
                                }
                                dialog.dismiss();
                            }).show();
        }
    }

    /**
     * Implementations send the ringtone setting to the watch and report the result to
     * commandCallback.
     */
    protected abstract void writeRingtoneToWatch(DbDeviceSettings deviceSettings,
            BtService btService, CommandCallback commandCallback);

    public void changeAlarmStatus(BtServiceActivity activity, boolean active) {
        if (!deviceConnected(activity)) {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
            // Puts the alarm switch back to its previous state and redisplays the current alarm
            // time.
            getMvpView().showAlarmStatus(!active, mDeviceSettings.getAlarmTime());
        } else {
            mDeviceSettings.setAlarmEnabled(active);
            writeAlarmToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Settings,
                    AnalyticsTracker.Action.Alarm, active ? "On" : "Off", null);
        }
    }

    public void changeAlarmTime(BtServiceActivity activity) {
        if (!deviceConnected(activity)) {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
        } else {
            // The picker opens at the stored alarm time, converted from Date milliseconds to a
            // Joda LocalTime in the default time zone.
            LocalTime currentTime = new DateTime(mDeviceSettings.getDevice().getDbAlarmSettings()
                    .getAlarmTime().getTime()).toLocalTime();
            TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                    (view, hourOfDay, minute) -> {
                        if (deviceConnected(activity)) {
                            // Logged before setAlarmTime, so the event records the alarm time as
                            // it was before the change.
                            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Settings,
                                    AnalyticsTracker.Action.AlarmTime,
                                    mDeviceSettings.getAlarmTime(), null);
                            mDeviceSettings.setAlarmTime(hourOfDay, minute);
                            writeAlarmToWatch(mDeviceSettings.getDevice(), activity.getService(),
                                    mCommandCallback);
                        } else {
                            getMvpView().showError(activity.getString(R.string.watch_not_connected));
                        }
                    }, currentTime.getHourOfDay(), currentTime.getMinuteOfHour(),
                    mDeviceSettings.getTimeFormat());
            timePickerDialog.show();
        }
    }

    /**
     * Used both for enabling or disabling the alarm and for changing its time; implementations
     * send both to the watch.
     */
    protected abstract void writeAlarmToWatch(DbDeviceSettings deviceSettings, BtService btService,
            CommandCallback commandCallback);

    public void changeTime(BtServiceActivity activity) {
        if (!deviceConnected(activity)) {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
        } else {
            // The picker opens at the phone's current time, not at a time read from the watch.
            LocalTime now = new DateTime().toLocalTime();
            TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                    (view, hourOfDay, minute) -> {
                        if (deviceConnected(activity)) {
                            mDeviceSettings.setTime(hourOfDay, minute);
                            writeTimeToWatch(mDeviceSettings.getDevice(),
                                    activity.getService(), mCommandCallback);
                        } else {
                            getMvpView().showError(activity.getString(R.string.watch_not_connected));
                        }
                    }, now.getHourOfDay(), now.getMinuteOfHour(), mDeviceSettings.getTimeDateFormat());
            timePickerDialog.show();
        }
    }

    /**
     * Implementations send the time held in deviceSettings to the watch.
     */
    protected abstract void writeTimeToWatch(DbDeviceSettings deviceSettings, BtService btService,
            CommandCallback commandCallback);

    public void changeDate(BtServiceActivity activity) {
        if (!deviceConnected(activity)) {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
        } else {
            // The picker opens at the date stored in getTimeA.
            DateTime currentDate = new DateTime(mDeviceSettings.getDevice().getTimeA().getTime());
            DatePickerDialog dateTimePickerDialog = new DatePickerDialog(activity,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        if (deviceConnected(activity)) {
                            // DatePickerDialog months are zero-based, so one is added. Picking
                            // March gives monthOfYear 2, which is stored as 3.
                            mDeviceSettings.setDate(dayOfMonth, monthOfYear + 1, year);
                            writeDateToWatch(mDeviceSettings.getDevice(), activity.getService(),
                                    mCommandCallback);
                        } else {
                            getMvpView().showError(activity.getString(R.string.watch_not_connected));
                        }
                    }, currentDate.getYear(), currentDate.getMonthOfYear() - 1, currentDate.getDayOfMonth());
            dateTimePickerDialog.show();
        }
    }

    /**
     * Implementations send the date held in deviceSettings to the watch.
     */
    protected abstract void writeDateToWatch(DbDeviceSettings deviceSettings, BtService btService,
            CommandCallback mCommandCallback);

    /**
     * True when a service is bound and it reports a connected device. It does not check that the
     * device is the one at deviceAddress.
     */
    public boolean deviceConnected(BtServiceActivity activity) {
        return activity.getService() != null && activity.getService().isDeviceConnected();
    }

}
