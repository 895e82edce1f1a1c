/*
 * Keeps the device settings being edited for a connected watch and the shared flow for changing
 * them. showProfileSettings wraps a DbDeviceSettings and asks the subclass to render it. Most
 * change methods first check the Bluetooth service, then update the wrapper and queue a write
 * command, either through a subclass hook or a volley config command. Results arrive in
 * mCommandCallback, which saves the settings to the database and redraws only on success. Username
 * edits update the local fan account and, when allowed, push the name to the highscore server
 * through an Rx chain.
 */
package de.st.swatchtouchtwo.ui.profile;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import de.st.swatchbleservice.command.Command;
import de.st.swatchbleservice.command.CommandResult;
import de.st.swatchbleservice.command.S38.SetVolleyConfig;
import de.st.swatchbleservice.connection.BtService;
import de.st.swatchbleservice.connection.CommandCallback;
import de.st.swatchbleservice.connection.SyncItem;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreUserInfo;
import de.st.swatchtouchtwo.api.retrofit.highscore.AccountApi;
import de.st.swatchtouchtwo.api.retrofit.highscore.AccountApiFactory;
import de.st.swatchtouchtwo.api.retrofit.highscore.TokenProvider;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.ui.fanselection.CountrySelectionActivity;
import de.st.swatchtouchtwo.util.UnitHelper;
import de.st.swatchtouchtwo.util.ZeroOneWatchUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Subclasses supply rendering, goal editing and the watch-specific commands for user data and
 * units; this base class holds the dialogs, connection checks and result handling.
 */
public abstract class BaseProfileSettingsHandler implements ProfileSettingsHandler {

    /**
     * Used to report errors and to flip a toggle back when a change cannot be sent.
     */
    protected ProfileSettingsMvpView mSettingsMvpView;

    /**
     * Null until showProfileSettings runs; the change methods and mCommandCallback dereference it,
     * so that call must come first.
     */
    protected SettingsWrapper mDeviceSettings;

    public BaseProfileSettingsHandler(ProfileSettingsMvpView settingsMvpView) {
        mSettingsMvpView = settingsMvpView;
    }

    @Override
    public void showProfileSettings(DbDeviceSettings device) {
        // A fresh wrapper replaces the previous one, so a command still pending will persist the
        // device of the newest wrapper.
        mDeviceSettings = new SettingsWrapper(device);
        showSettings();
    }

    //to be implemented by subclass
    protected abstract void showSettings();

    /**
     * Writes age, height, weight and gender; the callers here pass mCommandCallback so that a
     * successful write is persisted and redrawn.
     */
    protected abstract void writeUserSettingsToWatch(DbDeviceSettings device, final BtService btService, final CommandCallback commandCallback);

    //to be implemented by subclass
    protected abstract void writeUnitToWatch(DbDeviceSettings device, final BtService btService, final CommandCallback commandCallback);

    //to be implemented by subclass
    protected abstract void changeGoalForWatch(final BtServiceActivity activity);

    /**
     * One callback shared by every write command this handler queues.
     */
    protected CommandCallback mCommandCallback = new CommandCallback() {
        // Per-item sync results are ignored; only the final command result matters here.
        @Override
        public void onSuccess(SyncItem item) {
        }

        @Override
        public void onCommandFinished(CommandResult result) {
            // On failure the wrapper keeps the changed value in memory, but the database is not
            // updated and the view is not redrawn.
            if (result.getCommandStatus() == Command.CommandStatus.SUCCESS) {
                boolean resultDb = DataManager.getInstance().writeDeviceSettingsToDb(mDeviceSettings.getDevice());
                if (resultDb) {
                    // Redraws from the wrapper so the view shows the value the watch accepted.
                    showSettings();
                    return;
                }
            }
            // Reached when the command did not succeed or the database write returned false.
            Timber.e("onCommandFinished - write settings FAILED");
        }
    };

    public void changeAge(final BtServiceActivity activity) {
        if (!deviceConnected(activity)) {
            mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
            return;
        }

        // Picker covers ages 1 to 100 and starts at the stored age, with plain numbers and no unit
        // label (0).
        showNumberPickerDialog(activity, 1, 100, mDeviceSettings.getAge(), R.string.my_age, (numberPicker) -> {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile, AnalyticsTracker.Action.Age, String.valueOf(numberPicker), null);
            mDeviceSettings.setAge(numberPicker);
            writeUserSettingsToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
        }, null, 0);
    }


    public void changeHeight(final BtServiceActivity activity) {
        if (!deviceConnected(activity)) {
            mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
            return;
        }
        String[] inches = null;
        // When the distance format flag is false (the US setting in changeUnit), the picker still
        // holds centimetres but shows inch labels, one per value, so 101 labels for 100 to 200.
        if (!mDeviceSettings.getDistanceFormat()) {
            inches = UnitHelper.getInchDisplayValuesForCm(100, 200);
        }
        // Stored height is truncated to a whole centimetre for the picker, e.g. 175.9 becomes 175.
        showNumberPickerDialog(activity, 100, 200, Float.valueOf(mDeviceSettings.getHeightInCm()).intValue(), R.string.my_height, (numberPicker) -> {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile, AnalyticsTracker.Action.Height, String.valueOf(numberPicker), null);
            mDeviceSettings.setHeight(numberPicker);
            writeUserSettingsToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
        }, inches, 0);
    }


    public void changeWeight(final BtServiceActivity activity) {
        if (!deviceConnected(activity)) {
            mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
            return;
        }
        String[] lbs = null;
        // Same idea as height: values stay in kilograms from 0 to 200 and only the 201 labels
        // become pounds.
        if (!mDeviceSettings.getDistanceFormat()) {
            lbs = UnitHelper.getLbsDisplayValuesForKg(0, 200);
        }
        // Weight is truncated the same way, e.g. 72.6 kg starts the picker at 72.
        showNumberPickerDialog(activity, 0, 200, Float.valueOf(mDeviceSettings.getWeightInKg()).intValue(), R.string.my_weight, (numberPicker) -> {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile, AnalyticsTracker.Action.Weight, String.valueOf(numberPicker), null);
            mDeviceSettings.setWeight(numberPicker);
            writeUserSettingsToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
        }, lbs, 0);
    }

    public void changeGender(final BtServiceActivity activity, boolean selected) {
        if (!deviceConnected(activity)) {
            mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
            // The switch has already flipped in the UI, so it is set back to its previous state.
            mSettingsMvpView.showGender(!selected);
            return;
        }

        mDeviceSettings.setGender(selected);
        writeUserSettingsToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
        // Tracked after the write is queued; true is reported as "Male".
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile, AnalyticsTracker.Action.Gender, selected ? "Male" : "Female", null);
    }

    public void changeUnit(final BtServiceActivity activity, boolean selected) {
        if (!deviceConnected(activity)) {
            mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
            // Reverts the unit toggle because nothing was sent to the watch.
            mSettingsMvpView.showUnit(!selected);
            return;
        }

        // This flag also controls whether later height and weight pickers show inch and pound
        // labels.
        mDeviceSettings.setDistanceFormat(selected);
        writeUnitToWatch(mDeviceSettings.getDevice(), activity.getService(), mCommandCallback);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile, AnalyticsTracker.Action.Unit, selected ? "On" : "Off", null);
        // The toast appears at once, before the watch confirms; true shows the eu string, false
        // the us string.
        Toast.makeText(activity,
                selected ? activity.getString(R.string.eu) : activity.getString(R.string.us),
                Toast.LENGTH_SHORT)
                .show();
    }

    public void changeGoal(final BtServiceActivity activity) {
        if (!deviceConnected(activity)) {
            mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
            return;
        }
        // The subclass decides how the goal is chosen and sent.
        changeGoalForWatch(activity);
    }

    public void changeSkill(final BtServiceActivity activity, boolean skill) {
        if (!deviceConnected(activity)) {
            mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
            mSettingsMvpView.showVolleySkill(!skill);
            return;
        }
        // Skill and hand travel together in one volley config built from the whole device, so
        // changing either resends both.
        mDeviceSettings.setSkill(skill);
        activity.getService().addCommand(
                new SetVolleyConfig(ZeroOneWatchUtil.volleyConfigFromDbDevice(mDeviceSettings.getDevice()), mCommandCallback));
    }

    public void changeArm(final BtServiceActivity activity, boolean arm) {
        if (!deviceConnected(activity)) {
            mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
            mSettingsMvpView.showVolleyHand(!arm);
            return;
        }
        mDeviceSettings.setVolleyHand(arm);
        // Same config command as changeSkill, now carrying the new hand value.
        activity.getService().addCommand(
                new SetVolleyConfig(ZeroOneWatchUtil.volleyConfigFromDbDevice(mDeviceSettings.getDevice()), mCommandCallback));
    }


    public void changeUsername(BtServiceActivity activity, final CompositeSubscription subscriptions, boolean editable) {
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Fan_Username_View);
        // Registered while the dialog is open so a change to the fan account preference redraws
        // the settings; the dismiss listener removes it.
        DataManager.getInstance().registerSharedPreferencesListener(prefsListener);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_username_dialog, null);
        final EditText userNameText = (EditText) dialogView.findViewById(R.id.dialog_username);
        final FanAccount fanAccount = DataManager.getInstance().getFanAccount();

        // Prefills the current display name for editing.
        userNameText.setText(fanAccount.getDisplayName());

        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.change_username))
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String newUsername = userNameText.getText().toString().trim();
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile, AnalyticsTracker.Action.Username, null, null);
                    // The local account is saved even when the name is empty or editing is not
                    // allowed; only the server push depends on those.
                    fanAccount.setDisplayName(newUsername);
                    DataManager.getInstance().updateFanAccount(fanAccount);
                    // An empty trimmed name or editable being false skips the server update.
                    if (newUsername.length() > 0 && editable) {
                        // The token is fetched on the io scheduler, flatMap then calls updateUser
                        // with it, and the result is delivered on the main thread.
                        Observable<HighscoreUserInfo> call = TokenProvider.getToken(activity, AccountType.HIGSCORE)
                                .subscribeOn(Schedulers.io())
                                .flatMap(token -> {
                                    AccountApiFactory factory = new AccountApiFactory();
                                    AccountApi service = factory.createService();
                                    return service.updateUser(token, newUsername);
                                }).observeOn(AndroidSchedulers.mainThread());
                        // Added to the caller's CompositeSubscription so the caller can cancel the
                        // request, e.g. when its screen goes away.
                        subscriptions.add(call.subscribe(
                                userInfo -> {
                                    Timber.d("update DisplayName on server: %s", userInfo.getDisplayName());
                                    // The account is marked SYNCED only after the server returns
                                    // the updated user info.
                                    fanAccount.setState(FanAccount.State.SYNCED);
                                    DataManager.getInstance().updateFanAccount(fanAccount);
                                }, error -> {
                                    // On error the account state is left as it was and the failure
                                    // is only logged.
                                    Timber.e("change DisplayName on server failed: %s", error.getMessage());
                                }));
                    }
                    // Dismissing also fires the dismiss listener, which unregisters prefsListener.
                    dialog.dismiss();
                })
                .setOnDismissListener(dialog ->
                        DataManager.getInstance().unregisterSharedPreferencesListener(prefsListener))
                .setView(dialogView)
                .show();
    }

    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
            (prefs, key) -> {
                // Only the "keyFanAccount" key triggers a redraw; other preference changes are
                // ignored.
                if ("keyFanAccount".equals(key)) {
                    showSettings();
                }
            };


    public void changeFaningFor(BtServiceActivity activity, final CompositeSubscription subscriptions) {
        //select other countries to check (faning for)
        CountrySelectionActivity.start(activity);
    }

    /**
     * @param minVal       minimum number
     * @param maxVal       maximum for numberpicker
     * @param numberToStart the number to start the picker
     */
    protected void showNumberPickerDialog(final BtServiceActivity activity, int minVal, int maxVal, int numberToStart, int title, @NonNull NumberPickerListener listener, String[] values, int txtUnitRes) {
        // The unit label stays hidden unless a resource id above zero is given; every caller here
        // passes 0.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_user_number, null);
        final NumberPicker picker = (NumberPicker) dialogView.findViewById(R.id.dialog_number);

        if (txtUnitRes > 0) {
            TextView txtUnit = (TextView) dialogView.findViewById(R.id.number_dialog_unit);
            txtUnit.setVisibility(View.VISIBLE);
            txtUnit.setText(txtUnitRes);
        }
        // Min and max are set before the start value, so the start value is applied inside the new
        // range.
        picker.setMinValue(minVal);
        picker.setMaxValue(maxVal);
        picker.setValue(numberToStart);
        // Displayed labels change only what is shown; getValue still returns the underlying
        // number.
        if (values != null) {
            picker.setDisplayedValues(values);
        }

        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(title))
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Connection is checked again on OK because it can drop while the dialog is
                    // open; in that case the listener is not called and the value is discarded.
                    if (deviceConnected(activity)) {
                        listener.onNumberSet(picker.getValue());
                    } else {
                        mSettingsMvpView.showError(activity.getString(R.string.watch_not_connected));
                    }
                    dialog.dismiss();
                })
                .setView(dialogView)
                .show();
    }

    /**
     * Receives the raw picker value, e.g. centimetres or kilograms even when inch or pound labels
     * were shown.
     */
    protected interface NumberPickerListener {
        void onNumberSet(int number);
    }

    public boolean deviceConnected(BtServiceActivity activity) {
        // False when the service is not bound (null) or the watch is not connected.
        return activity.getService() != null && activity.getService().isDeviceConnected();
    }
}
