/*
 * Loads the stored settings of the registered watch of type TWO and tells the view whether the
 * shown intensity is the goal already saved. On request it queues a command that sends that
 * intensity to the connected watch. When the command finishes, the goal is put into the cached
 * settings and written to the database, and the view closes only if both steps succeed. init must
 * run after a view is attached and before changeGoalOnWatch, because it fills the two fields the
 * command path reads.
 */
package de.st.swatchtouchtwo.ui.goal;

import de.st.swatchbleservice.command.Command;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsGoals;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BasePresenter;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.util.ZeroTwoWatchUtil;

import timber.log.Timber;

/**
 * Presenter that handles the logic of the {@link GoalSelectedFragment}.
 * Shows a passed goal and can update the goal on the watch by the press of a button.
 */
public class GoalSelectedPresenter extends BasePresenter<GoalSelectedMvpView> {

    /**
     * Cached settings of the registered watch; its device supplies the MAC address checked before
     * sending and is the object written back after a change.
     */
    private SettingsWrapper mDeviceSettings;
    private GoalZeroTwo.Intensity selectedGoal;

    public void init(GoalZeroTwo.Intensity reference) {
        RegisteredDevice device = DataManager.getInstance()
                .getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);
        DbDeviceSettings settings = DataManager.getInstance()
                .loadDeviceSettingsFromDb(device.getAddress());
        mDeviceSettings = new SettingsWrapper(settings);
        selectedGoal = reference;
        trackGoalScreen();
        // The stored goal and the reference are both mapped through GoalZeroTwo.forReference and
        // compared by getGoal, so the view shows the active image when they name the same goal.
        GoalZeroTwo currentGoal = GoalZeroTwo.forReference(settings.getDbGoalSettings().getGoal());
        GoalZeroTwo goalFromReference = GoalZeroTwo.forReference(reference.getIntensityReference());
        getMvpView().showGoal(reference, currentGoal.getGoal() == goalFromReference.getGoal());
    }

    /**
     * Records one analytics screen view per intensity; any other value records nothing.
     */
    private void trackGoalScreen() {
        switch (selectedGoal) {
            case TAKE_IT_EASY_DAY:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Relaxed_Day_View);
                break;
            case FEEL_GOOD_DAY:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Averagehealthy_Day_View);
                break;
            case HIGH_ENERGY_DAY:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.ToughTraining_Day_View);
                break;
            case PUSH_PUSH_PUSH_DAY:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.VeryIntense_Day_View);
                break;
            case SUPERNATURAL_DAY:
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Outofthisworld_Day_View);
                break;
        }
    }

    /**
     * Called when the user wants to select another goal. Will be allowed if the watch is connected
     * and executing goal related commands on it.
     *
     * @param activity the activity to run commands with
     */
    public void changeGoalOnWatch(BtServiceActivity activity) {
        // Tracking runs before the connection check, so a refused attempt is still counted as a
        // selection.
        trackGoalSelected();
        BtService service = activity.getService();
        // Sends only when a service exists, a watch is connected and its MAC address matches the
        // stored device, so the goal cannot reach a different watch than the one whose settings
        // are updated.
        if (service != null && service.isDeviceConnected() && service.getConnectedDevice().getMacAdress().equals(mDeviceSettings.getDevice().getMacAddress())) {
            // The command is queued on the service and completes later; the callback below, not
            // this method, decides whether the screen closes.
            activity.getService().addCommand(new SetSettingsGoals(ZeroTwoWatchUtil.goalFromValue(selectedGoal.getIntensityReference()),
                    new CommandCallback() {
                        @Override
                        public void onSuccess(SyncItem object) {
                            // do nothing here
                        }

                        @Override
                        public void onCommandFinished(CommandResult result) {
                            // The goal is set on the cached settings first so that the database
                            // write below stores the new value.
                            mDeviceSettings.setGoal(selectedGoal.getIntensityReference());
                            // The activity closes only if the watch reported SUCCESS and the write
                            // returned true; otherwise the failure is just logged and the screen
                            // stays open with no message to the user.
                            if (result.getCommandStatus() == Command.CommandStatus.SUCCESS && DataManager.getInstance()
                                    .writeDeviceSettingsToDb(mDeviceSettings.getDevice())) {
                                getMvpView().closeGoalActivity();
                            } else {
                                Timber.e("onCommandFinished - write settings FAILED");
                            }
                        }
                    }));
        } else {
            // Reached when there is no service, no connection, or a different watch is connected.
            getMvpView().showError("Not connected to this watch");
        }
    }

    /**
     * Sends a Goal/Selected analytics event labelled by intensity; any other value sends nothing.
     */
    private void trackGoalSelected() {
        switch (selectedGoal) {
            case TAKE_IT_EASY_DAY:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Selected, "Relaxed_Day", null);
                break;
            case FEEL_GOOD_DAY:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Selected, "Averagehealthy_Day", null);
                break;
            case HIGH_ENERGY_DAY:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Selected, "ToughTraining_Day", null);
                break;
            case PUSH_PUSH_PUSH_DAY:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Selected, "VeryIntense_Day", null);
                break;
            case SUPERNATURAL_DAY:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Selected, "Outofthisworld_Day", null);
                break;
        }
    }
}
