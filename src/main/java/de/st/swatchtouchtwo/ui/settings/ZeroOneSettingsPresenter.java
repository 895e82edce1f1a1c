/*
 * Presenter for one watch type's settings screen. It shows the stored DbDeviceSettings values in
 * the view and turns the user's choices into Bluetooth commands queued on BtService. The
 * second-time, time-format and date-format dialogs check the connection twice: once before opening
 * and again when the user picks a value. Each confirmed choice is first stored in mDeviceSettings
 * and then passed to a write method. Most writes that touch the watch's general settings queue a
 * GetSettings read first, and only its onSuccess queues SetSettings with the changed value. Alarm,
 * time A, date and time B are written straight from the stored values with no read.
 */
package de.st.swatchtouchtwo.ui.settings;

import android.app.AlertDialog;
import android.app.TimePickerDialog;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S38.GetAlarm;
import de.st.swatchbleservice.command.S38.GetSettings;
import de.st.swatchbleservice.command.S38.SetAlarm;
import de.st.swatchbleservice.command.S38.SetDate;
import de.st.swatchbleservice.command.S38.SetSettings;
import de.st.swatchbleservice.command.S38.SetTimeA;
import de.st.swatchbleservice.command.S38.SetTimeB;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.util.WatchUtil;
import de.st.swatchtouchtwo.util.ZeroOneWatchUtil;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import timber.log.Timber;

/**
 * The base WatchSettingsPresenter supplies mDeviceSettings, mCommandCallback and deviceConnected.
 * This class adds the dialogs and the command sequences for this watch type.
 */
public class ZeroOneSettingsPresenter extends WatchSettingsPresenter<ZeroOneSettingsMvpView> {

    /**
     * Reads only the stored copy in mDeviceSettings and sends nothing to the watch, so a value
     * written earlier shows here only if it was also saved into mDeviceSettings.
     */
    @Override
    protected void showWatchSettings() {
        getMvpView().showWatchName(mDeviceSettings.getDeviceName());
        getMvpView().showAlarmStatus(mDeviceSettings.isAlarmEnabled(), mDeviceSettings.getAlarmTime());
        getMvpView().showTime(mDeviceSettings.getTime());
        getMvpView().showTimeB(mDeviceSettings.getTimeB());
        getMvpView().showDate(mDeviceSettings.getDate());
        getMvpView().showTimeFormat(mDeviceSettings.getTimeFormatDisplayText());
        getMvpView().showDateFormat(mDeviceSettings.getDateFormatDisplayText());
        getMvpView().showWatchSignals(mDeviceSettings.isTouchBeepEnabled());
        getMvpView().showRingtone(mDeviceSettings.getRingtone());
    }

    public void changeTimeB(final ZeroOneSettingsActivity activity) {
        if (deviceConnected(activity)) {
            // The picker opens at the phone's current time, not at the stored time B.
            LocalTime time = DateTime.now().toLocalTime();
            TimePickerDialog dialog = new TimePickerDialog(activity, (timePicker, i, i1) -> {
                // Checked again because the connection can drop while the picker is open.
                if (deviceConnected(activity)) {
                    // The picker passes the hour as i and the minute as i1. Storing them first
                    // matters because writeTimeBToWatch reads time B back from these settings.
                    mDeviceSettings.setTimeB(i, i1);
                    writeTimeBToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
                } else
                    getMvpView().showError(activity.getString(R.string.watch_not_connected));
            }, time.getHourOfDay(), time.getMinuteOfHour(), mDeviceSettings.getTimeDateFormat());

            // When the picker is created, the last argument, getTimeDateFormat, decides whether it
            // uses the 24-hour layout.
            dialog.show();
        } else {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
        }
    }

    public void changeTimeFormat(final ZeroOneSettingsActivity activity) {
        if (deviceConnected(activity)) {
            // The pre-checked row is the device's stored time format index, so that index must
            // line up with the order of TimeFormat.getStringArray.
            new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(WatchUtil.TimeFormat.getStringArray(activity),
                            mDeviceSettings.getDevice().getTimeFormat(),
                            (dialog1, which) -> {
                                if (deviceConnected(activity)) {
                                    // Stores true only when the picked row index equals TIME_24's
                                    // ordinal and false for any other row. For example, if TIME_24
                                    // is the second constant, row 1 gives true and row 0 gives
                                    // false.
                                    mDeviceSettings.setTimeFormat(WatchUtil.TimeFormat.TIME_24.ordinal() == which);
                                    writeTimeFormatToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
                                } else
                                    getMvpView().showError(activity.getString(R.string.watch_not_connected));
                                // Runs on both branches, so the dialog also closes when the watch
                                // has disconnected.
                                dialog1.dismiss();
                            }).show();
        } else {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
        }
    }

    public void changeDateFormat(final ZeroOneSettingsActivity activity) {
        if (deviceConnected(activity)) {
            new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(WatchUtil.LocationFormat.getStringArray(),
                            mDeviceSettings.getDevice().getLocationFormat(),
                            (dialog1, which) -> {
                                if (deviceConnected(activity)) {
                                    // Stores true only when the picked row index equals EU's
                                    // ordinal and false for any other row. The pre-checked row
                                    // comes from getLocationFormat.
                                    mDeviceSettings.setLocationFormat(WatchUtil.LocationFormat.EU.ordinal() == which);
                                    writeDateFormatToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
                                } else
                                    getMvpView().showError(activity.getString(R.string.watch_not_connected));
                                dialog1.dismiss();
                            }).show();
        } else {
            getMvpView().showError(activity.getString(R.string.watch_not_connected));
        }
    }


    @Override
    protected void writeNameToWatch(DbDeviceSettings device, BtService btService, CommandCallback callback) {
        // Read-modify-write: the watch's current settings are fetched, and the new name is applied
        // to what came back.
        GetSettings getSettings = new GetSettings(new CommandCallback<SWATCHFitnessTypes.FitnessSettingsType>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                // Only logs the read's status. The caller's callback is never given to
                // GetSettings, so it hears nothing about this step.
                Timber.d("writeNameToWatch - current watch settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessSettingsType> item) {
                SWATCHFitnessTypes.FitnessSettingsType settings = ZeroOneWatchUtil.setWatchName(item.getData(), device.getDeviceName());
                // Queued from inside onSuccess, so SetSettings is only queued once the read has
                // returned data.
                btService.addCommand(new SetSettings(settings, callback));
            }
        });

        // Returns as soon as the read is queued. The write happens later, through the callback
        // above.
        btService.addCommand(getSettings);
    }

    @Override
    protected void writeAlarmToWatch(DbDeviceSettings settings, BtService service, CommandCallback callback) {
        // Built only from the stored alarm data, with no read from the watch first.
        SWATCHFitnessTypes.FitnessAlarmType alarmSettings = ZeroOneWatchUtil.alarmSettingsFromDbData(settings);
        service.addCommand(new SetAlarm(alarmSettings, callback));
    }

    @Override
    protected void writeTimeToWatch(DbDeviceSettings settings, BtService service, CommandCallback callback) {
        // Only time A is written here. Time B has its own path through writeTimeBToWatch.
        SWATCHFitnessTypes.FitnessTimeType zeroOneSettings = ZeroOneWatchUtil.timeAfromSettings(settings);
        service.addCommand(new SetTimeA(zeroOneSettings, callback));
    }

    @Override
    protected void writeDateToWatch(DbDeviceSettings settings, BtService service, final CommandCallback callback) {
        // Built only from the stored settings and queued with no prior read.
        SWATCHFitnessTypes.FitnessDateType fitnessDate = ZeroOneWatchUtil.dateFromSettings(settings);
        service.addCommand(new SetDate(fitnessDate, callback));
    }

    @Override
    protected void writeSettingsToWAtch(DbDeviceSettings device, BtService btService, CommandCallback callback) {
        // Same read-modify-write chain as writeNameToWatch, but only the touch-beep flag is
        // applied to the settings read from the watch.
        GetSettings getSettings = new GetSettings(new CommandCallback<SWATCHFitnessTypes.FitnessSettingsType>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                Timber.d("writeSettingsToWatch - current watch settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessSettingsType> item) {
                SWATCHFitnessTypes.FitnessSettingsType settings = ZeroOneWatchUtil.setTouchBeep(item.getData(), device.getTouchBeep());
                btService.addCommand(new SetSettings(settings, callback));
            }
        });

        btService.addCommand(getSettings);
    }

    //writes the ringtone both to the watch settings (timer) and to the alarm

    @Override
    protected void writeRingtoneToWatch(DbDeviceSettings device, BtService btService, CommandCallback callback) {
        // Two separate read-modify-write chains run here: one for the timer ringtone in the
        // general settings and one for the alarm. The same callback is handed to both SetSettings
        // and SetAlarm, so it may be reached once for each.
        GetSettings getSettings = new GetSettings(new CommandCallback<SWATCHFitnessTypes.FitnessSettingsType>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                Timber.d("writeDateToWatch - current time settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessSettingsType> item) {
                // The timer ringtone is taken from the stored alarm settings, so both writes use
                // the same ringtone.
                SWATCHFitnessTypes.FitnessSettingsType settings = ZeroOneWatchUtil.setTimerRingtone(item.getData(), device.getDbAlarmSettings().getRingtone());
                btService.addCommand(new SetSettings(settings, callback));
            }
        });

        // GetAlarm is queued right after this read. Its write does not wait for the settings write
        // to finish.
        btService.addCommand(getSettings);

        GetAlarm getAlarm = new GetAlarm(new CommandCallback<SWATCHFitnessTypes.FitnessAlarmType>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                Timber.d("writeRingtoneToWatch - current alarm settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessAlarmType> item) {
                // Receives the whole stored alarm settings object, not just the ringtone, and
                // applies it to the alarm just read from the watch.
                SWATCHFitnessTypes.FitnessAlarmType settings = ZeroOneWatchUtil.setAlarmRingtone(item.getData(), device.getDbAlarmSettings());
                btService.addCommand(new SetAlarm(settings, callback));
            }
        });

        btService.addCommand(getAlarm);
    }

    /**
     * Only changeTimeFormat calls this, after it has stored the new format in mDeviceSettings.
     */
    private void writeTimeFormatToWatch(DbDeviceSettings device, BtService btService, CommandCallback callback) {
        GetSettings getSettings = new GetSettings(new CommandCallback<SWATCHFitnessTypes.FitnessSettingsType>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                Timber.d("writeTimeFormatToWatch - current watch settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessSettingsType> item) {
                // The format stored by changeTimeFormat is applied to the settings just read from
                // the watch.
                SWATCHFitnessTypes.FitnessSettingsType settings = ZeroOneWatchUtil.setTimeFormat(item.getData(), device.getTimeFormat());
                btService.addCommand(new SetSettings(settings, callback));
            }
        });

        btService.addCommand(getSettings);
    }

    /**
     * Only changeDateFormat calls this. The location-format flag stored there is applied to
     * freshly read settings.
     */
    private void writeDateFormatToWatch(DbDeviceSettings device, BtService btService, CommandCallback callback) {
        GetSettings getSettings = new GetSettings(new CommandCallback<SWATCHFitnessTypes.FitnessSettingsType>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                Timber.d("writeTimeFormatToWatch - current watch settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessSettingsType> item) {
                SWATCHFitnessTypes.FitnessSettingsType settings = ZeroOneWatchUtil.setDateFormat(item.getData(), device.getLocationFormat());
                btService.addCommand(new SetSettings(settings, callback));
            }
        });

        btService.addCommand(getSettings);
    }


    /**
     * Only changeTimeB calls this. Time B is written straight from the stored hour and minute,
     * with no read first.
     */
    private void writeTimeBToWatch(DbDeviceSettings settings, BtService service, CommandCallback callback) {
        SWATCHFitnessTypes.FitnessTimeType time = ZeroOneWatchUtil.timeBfromSettings(settings);
        service.addCommand(new SetTimeB(time, callback));
    }
}
