/*
 * Handles profile settings for a watch of type ONE, which the presenter chooses from the stored
 * watch type. showSettings pushes every stored value to the view and adds the fan rows only when a
 * type TWO watch is also registered. Edits reach the watch as commands queued on BtService. User
 * settings go out in one SetPedoSettings command. A unit change first reads the current settings
 * from the watch and writes them back with only the distance format changed. The daily goal is
 * edited in steps of ten.
 */
package de.st.swatchtouchtwo.ui.profile;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S38.GetSettings;
import de.st.swatchbleservice.command.S38.SetPedoSettings;
import de.st.swatchbleservice.command.S38.SetSettings;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.util.UnitHelper;
import de.st.swatchtouchtwo.util.ZeroOneWatchUtil;

import timber.log.Timber;

public class ProfileSettingsZeroOne extends BaseProfileSettingsHandler {

    public ProfileSettingsZeroOne(ProfileSettingsMvpView settingsMvpView) {
        super(settingsMvpView);
    }

    @Override
    public void showSettings() {
        mSettingsMvpView.showAge(mDeviceSettings.getAge());
        mSettingsMvpView.showHeight(mDeviceSettings.getLocatedHeight());
        mSettingsMvpView.showWeight(mDeviceSettings.getLocatedWeight());
        mSettingsMvpView.showGender(mDeviceSettings.getGender());
        mSettingsMvpView.showUnit(mDeviceSettings.getDistanceFormat());
        mSettingsMvpView.showGoal(mDeviceSettings.getFormattedGoal(mSettingsMvpView.getViewContext()));
        // Both volley calls reveal their containers, so this handler always shows the skill and
        // arm rows.
        mSettingsMvpView.showVolleySkill(mDeviceSettings.getVolleySkill());
        mSettingsMvpView.showVolleyHand(mDeviceSettings.getVolleyHand());

        // show faning information when second watch registered
        if (DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) != null) {
            // Without a registered type TWO watch, the fan container stays hidden from
            // resetOptionalViews.
            FanAccount fanAccount = DataManager.getInstance().getFanAccount();
            mSettingsMvpView.showUsername(fanAccount.getDisplayName());
            mSettingsMvpView.showFan(fanAccount.getCountryDisplayName());
        }
    }

    /**
     * Write the new user settings to the watch.
     *
     * @param deviceSettings the new deviceSettings
     * @param service        the ble service instance
     */
    @Override
    protected void writeUserSettingsToWatch(DbDeviceSettings deviceSettings, BtService service, CommandCallback commandCallback) {
        // The command carries the caller's callback, so completion is reported to the caller
        // rather than handled here.
        service.addCommand(new SetPedoSettings(ZeroOneWatchUtil.pedoSettingsFromDbSettings(deviceSettings), commandCallback));
    }

    /**
     * Write the updated unit to the watch.
     *
     * @param deviceSettings the updated deviceSettings.
     */
    @Override
    protected void writeUnitToWatch(final DbDeviceSettings deviceSettings, final BtService service, final CommandCallback commandCallback) {
        // Reading first keeps every other watch setting unchanged. SetSettings is queued only from
        // onSuccess, so a failed read leads to no write, and the caller's callback sees only the
        // result of SetSettings.
        service.addCommand(new GetSettings(new CommandCallback<SWATCHFitnessTypes.FitnessSettingsType>() {
            @Override
            public void onCommandFinished(CommandResult result) {
                // This callback only logs the status of the read.
                Timber.d("writeUnitToWatch - current watch settings loaded - %s", result.getCommandStatus().name());
            }

            @Override
            public void onSuccess(SyncItem<SWATCHFitnessTypes.FitnessSettingsType> item) {
                SWATCHFitnessTypes.FitnessSettingsType fitnessSettingsType = ZeroOneWatchUtil.setDistanceFormat(item.getData(), deviceSettings);
                service.addCommand(new SetSettings(fitnessSettingsType, commandCallback));
            }
        }));
    }

    /**
     * Shows a NumberPickerDialog and changes the goal of the user in the device settings
     * when the watch is connected.
     *
     * @param activity the activity to show the dialog
     */
    @Override
    protected void changeGoalForWatch(BtServiceActivity activity) {
        // The picker works in tenths of the stored goal: a stored 5000 opens at 500. Float
        // division followed by the int cast truncates, so 5005 also opens at 500.
        int currentGoal = (int) (mDeviceSettings.getGoal() / 10.f);
        // The picker range is 1 to 999, and UnitHelper builds the labels in km or miles according
        // to the stored distance format.
        showNumberPickerDialog(activity,
                1, 999, currentGoal,
                R.string.daily_goal,
                value -> {
                    // Connection is checked when a value is picked, not when the dialog opens. If
                    // the watch is disconnected, nothing changes and an error is shown.
                    if (deviceConnected(activity)) {
                        // Picking 750 stores 7500, undoing the division by ten above.
                        mDeviceSettings.setGoal(value * 10);
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Set, "TZ1", 10L * mDeviceSettings.getGoal(), null);
                        writeUserSettingsToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
                    } else {
                        mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
                    }
                },
                UnitHelper.getGoalDistanceValues(1, 999, mDeviceSettings.getDistanceFormat()),
                mDeviceSettings.getDistanceFormat() ? R.string.km : R.string.mile);
    }
}
