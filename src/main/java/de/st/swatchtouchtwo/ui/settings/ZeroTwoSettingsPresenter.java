/*
 * Pushes the Zero Two watch's stored settings to the watch over Bluetooth and shows them in the
 * view. The name and touch-beep writes build a watch settings record from stored data and send it
 * at once. The alarm, time, date, ringtone and location writes first queue a read of the watch's
 * current time settings. Each then changes only its own fields in the returned record and queues a
 * write of it from the success callback. The caller's callback is attached to that final write
 * alone, so it reports the write, not the read. changeTimeDateFormat checks the connection before
 * opening its chooser and again when a choice is made.
 */
package de.st.swatchtouchtwo.ui.settings;

import android.app.AlertDialog;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsWatch;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.util.WatchUtil;
import de.st.swatchtouchtwo.util.ZeroTwoWatchUtil;

import org.joda.time.DateTime;

import timber.log.Timber;

public class ZeroTwoSettingsPresenter extends WatchSettingsPresenter<ZeroTwoSettingsMvpView> {

    /**
     * Fills each view field from mDeviceSettings, which the base presenter holds; no watch traffic
     * happens here.
     */
    @Override
    protected void showWatchSettings() {
        getMvpView().showWatchName(mDeviceSettings.getDeviceName());
        getMvpView().showAlarmStatus(mDeviceSettings.isAlarmEnabled(), mDeviceSettings.getAlarmTime());
        getMvpView().showTime(mDeviceSettings.getTime());
        getMvpView().showDate(mDeviceSettings.getDate());
        getMvpView().showTimeDateFormat(mDeviceSettings.getTimeDateFormatDisplayText());
        getMvpView().showWatchSignals(mDeviceSettings.isTouchBeepEnabled());
        getMvpView().showRingtone(mDeviceSettings.getRingtone());
    }

    @Override
    protected void writeNameToWatch(DbDeviceSettings settings, BtService service, CommandCallback callback) {
        // The record is built from stored data rather than from a read of the watch, so this write
        // needs no prior GetSettingsTime.
        SwatchZero2Types.SZ2SettingsWatch_t watch = ZeroTwoWatchUtil.settingsWatchFromDbData(settings);
        service.addCommand(new SetSettingsWatch(watch, callback));
    }

    @Override
    protected void writeAlarmToWatch(final DbDeviceSettings device, final BtService btService, final CommandCallback callback) {
        // Read-modify-write: the current time settings are read first so the fields this method
        // does not set keep the watch's own values when the record is written back.
        btService.addCommand(new GetSettingsTime(new CommandCallback<SwatchZero2Types.SZ2SettingsTime_t>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                // Only logs the read's status; the write is queued from onSuccess alone.
                Timber.d("writeAlarmToWatch - current time settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsTime_t> item) {

                /*
                Obtain alarm time
                 */
                DateTime time = new DateTime(device.getDbAlarmSettings().getAlarmTime().getTime());

                // The stored alarm time is reduced to hour and minute in the default time zone, so
                // a stored 07:30:45 sends hour 7, minute 30, and the seconds are dropped.
                SwatchZero2Types.SZ2SettingsTime_t data = item.getData();
                // Status and time are both applied to the same record so that one write carries
                // them together.
                data = ZeroTwoWatchUtil.setAlarmStatus(data, device.getDbAlarmSettings().getAlarmStatus());
                data = ZeroTwoWatchUtil.setAlarmTime(data, time.getHourOfDay(), time.getMinuteOfHour());

                // Queued inside the read callback so it runs after the read has returned the
                // record it modifies.
                btService.addCommand(new SetSettingsTime(data, callback));

            }
        }));
    }

    @Override
    protected void writeTimeToWatch(final DbDeviceSettings device, final BtService btService, final CommandCallback callback) {
        // Same read-modify-write as the alarm, but it sets the clock time taken from getTimeA
        // instead.
        btService.addCommand(new GetSettingsTime(new CommandCallback<SwatchZero2Types.SZ2SettingsTime_t>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                Timber.d("writeTimeToWatch - current time settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsTime_t> item) {

                /*
                Obtain time
                 */
                DateTime time = new DateTime(device.getTimeA().getTime());

                SwatchZero2Types.SZ2SettingsTime_t data = item.getData();
                // A stored 14:05:59 gives hour 14, minute 5; the seconds are not sent.
                data = ZeroTwoWatchUtil.setTime(data, time.getHourOfDay(), time.getMinuteOfHour());

                btService.addCommand(new SetSettingsTime(data, callback));

            }
        }));
    }

    @Override
    protected void writeDateToWatch(final DbDeviceSettings device, final BtService btService, final CommandCallback callback) {
        btService.addCommand(new GetSettingsTime(new CommandCallback<SwatchZero2Types.SZ2SettingsTime_t>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                Timber.d("writeDateToWatch - current time settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsTime_t> item) {

                DateTime time = new DateTime(device.getTimeA().getTime());

                SwatchZero2Types.SZ2SettingsTime_t data = item.getData();

                // Joda months run from 1 to 12, so March is passed as 3, and the full year is
                // passed as is.
                data = ZeroTwoWatchUtil.setDate(data, time.getDayOfMonth(), time.getMonthOfYear(), time.getYear());

                btService.addCommand(new SetSettingsTime(data, callback));

            }
        }));
    }

    @Override
    protected void writeSettingsToWAtch(DbDeviceSettings settings, BtService service, CommandCallback callback) {
        SwatchZero2Types.SZ2SettingsWatch_t watch = ZeroTwoWatchUtil.settingsWatchFromDbData(settings);
        // Same stored-data record as the name write, with the touch-beep flag set on top, so one
        // write carries both.
        watch = ZeroTwoWatchUtil.setTouchBeep(watch, settings.getTouchBeep());
        service.addCommand(new SetSettingsWatch(watch, callback));
    }

    @Override
    protected void writeRingtoneToWatch(final DbDeviceSettings device, final BtService btService, final CommandCallback callback) {
        btService.addCommand(new GetSettingsTime(new CommandCallback<SwatchZero2Types.SZ2SettingsTime_t>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                Timber.d("writeDateToWatch - current time settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsTime_t> item) {

                SwatchZero2Types.SZ2SettingsTime_t data = item.getData();

                // The ringtone is taken from the alarm settings, and every other field read from
                // the watch is written back unchanged.
                data = ZeroTwoWatchUtil.setAlarmRingtone(data, device.getDbAlarmSettings().getRingtone());

                btService.addCommand(new SetSettingsTime(data, callback));

            }
        }));
    }

    /**
     * Offers a single-choice list of location formats with the stored one preselected; picking an
     * entry stores the choice and writes it to the watch.
     */
    public void changeTimeDateFormat(final BtServiceActivity activity) {
        if (!deviceConnected(activity)) {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
            return;
        }

        final ZeroTwoSettingsPresenter presenter = this;
        // The stored format value is used directly as the list index, so it must match the order
        // of LocationFormat.getStringArray().
        int selectedIndex = mDeviceSettings.getDevice().getLocationFormat();
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(WatchUtil.LocationFormat.getStringArray(), selectedIndex, (dialog, which) -> {

                    // The connection is checked again because it can drop while the dialog is
                    // open.
                    if (presenter.deviceConnected(activity)) {
                        // Only the EU entry stores true; any other index stores false.
                        presenter.mDeviceSettings.setTimeDateFormat(WatchUtil.LocationFormat.EU.ordinal() == which);
                        // The presenter's shared mCommandCallback receives the result of the final
                        // write.
                        presenter.writeLocationToWatch(presenter.mDeviceSettings.getDevice(), activity.getService(), presenter.mCommandCallback);
                    } else {
                        presenter.getMvpView().showError(activity.getString(R.string.watch_not_connected));
                    }

                    // Dismissed in both branches, so a choice made while disconnected still closes
                    // the dialog.
                    dialog.dismiss();
                })
                .show();

    }

    /**
     * Read-modify-write that changes only the location format, read from the device record passed
     * in.
     */
    public void writeLocationToWatch(final DbDeviceSettings device, final BtService btService, final CommandCallback callback) {
        btService.addCommand(new GetSettingsTime(new CommandCallback<SwatchZero2Types.SZ2SettingsTime_t>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                Timber.d("writeLocationToWatch - current time settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SwatchZero2Types.SZ2SettingsTime_t> item) {

                SwatchZero2Types.SZ2SettingsTime_t data = item.getData();

                data = ZeroTwoWatchUtil.setLocationSettings(data, device.getLocationFormat());
                btService.addCommand(new SetSettingsTime(data, callback));

            }
        }));
    }
}
