/*
 * Fills the profile screen from stored device settings and the fan account, and writes changed
 * profile values to a ZeroTwo watch. The base handler supplies mSettingsMvpView and
 * mDeviceSettings; this subclass only decides what is shown and which watch command carries each
 * change. A unit change goes out as a watch-settings command and user data as a user-settings
 * command, each queued on the BtService with the caller's callback.
 */
package de.st.swatchtouchtwo.ui.profile;

import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsUser;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsWatch;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.ui.goal.GoalActivity;
import de.st.swatchtouchtwo.util.ZeroTwoWatchUtil;

/**
 * Handler to handle the profile settings together the ZeroTwo watches.
 */
public class ProfileSettingsZeroTwo extends BaseProfileSettingsHandler {

    public ProfileSettingsZeroTwo(ProfileSettingsMvpView settingsMvpView) {
        super(settingsMvpView);
    }

    @Override
    public void showSettings() {
        mSettingsMvpView.showAge(mDeviceSettings.getAge());
        mSettingsMvpView.showHeight(mDeviceSettings.getLocatedHeight());
        mSettingsMvpView.showWeight(mDeviceSettings.getLocatedWeight());
        mSettingsMvpView.showGender(mDeviceSettings.getGender());
        mSettingsMvpView.showUnit(mDeviceSettings.getDistanceFormat());
        // The goal text needs the view's context, so it is formatted here rather than read as a
        // plain stored value.
        mSettingsMvpView.showGoal(mDeviceSettings.getFormattedGoal(mSettingsMvpView.getViewContext()));

        // Name and country come from the shared DataManager account, not from the per-device
        // settings.
        FanAccount account = DataManager.getInstance().getFanAccount();
        mSettingsMvpView.showUsername(account.getDisplayName());
        mSettingsMvpView.showFan(account.getCountryDisplayName());
    }

    @Override
    protected void writeUnitToWatch(DbDeviceSettings newSettings, BtService service, CommandCallback callback) {
        service.addCommand(new SetSettingsWatch(
                ZeroTwoWatchUtil.settingsWatchFromDbData(newSettings),
                callback
        ));
    }

    @Override
    protected void writeUserSettingsToWatch(DbDeviceSettings newSettings, BtService service, CommandCallback callback) {
        service.addCommand(new SetSettingsUser(
                ZeroTwoWatchUtil.settingsUserFromDbData(newSettings),
                callback
        ));
    }

    @Override
    protected void changeGoalForWatch(BtServiceActivity activity) {
        // A goal change is not written to the watch here; the goal screen is opened instead.
        GoalActivity.start(activity);
    }
}
