package de.st.swatchtouchtwo.ui.profile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbUserSettings;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BasePresenter;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;

import rx.subscriptions.CompositeSubscription;

/**
 * Implementation of the presenter for the ProfileSettings-Fragment. Manages the setting
 * of the user data/settings like age, gender and height.
 */
public class ProfileSettingsPresenter extends BasePresenter<ProfileSettingsMvpView> implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The last synced settings read from the database. They are null when nothing has been synced.
     */
    private DbDeviceSettings mDeviceSettings;
    /**
     * This stays null until a load with non-null settings succeeds. Every change method
     * dereferences it, so none may run before that.
     */
    private BaseProfileSettingsHandler mSettingsHandler;
    private ProfileSettingsHandlerImpl mProfileSettingsPresenter = new ProfileSettingsHandlerImpl();
    /**
     * Handed to the handler for the username and fan-account calls.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private class ProfileSettingsHandlerImpl implements ProfileSettingsHandler {
        @Override
        public void showProfileSettings(DbDeviceSettings deviceSettings) {
            // With no settings, an error is shown and the previous handler, if any, is kept.
            if (deviceSettings == null) {
                getMvpView().showError("No device loaded");
                return;
            }
            // getWatchType is an index into WatchType.values(), so a value outside that range
            // throws. Any type other than ONE gets the ZeroTwo handler.
            if (BleDeviceWrapper.WatchType.ONE == BleDeviceWrapper.WatchType.values()[deviceSettings.getWatchType()]) {
                mSettingsHandler = new ProfileSettingsZeroOne(getMvpView());
            } else {
                // The fan profile screen is tracked only for watches other than ONE.
                AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Fan_Profile_View);
                mSettingsHandler = new ProfileSettingsZeroTwo(getMvpView());
            }
            mSettingsHandler.showProfileSettings(mDeviceSettings);
        }
    }

    /**
     * Load the profile settings.
     */
    public void loadProfileSettings() {
        // Reads the stored copy from the database, not the live watch.
        mDeviceSettings = DataManager.getInstance().loadLastSyncedDeviceSettingsFromDb();
        mProfileSettingsPresenter.showProfileSettings(mDeviceSettings);
        // Registered on every load, including reloads started by onSharedPreferenceChanged.
        // onDestroy unregisters it.
        DataManager.getInstance().registerSharedPreferencesListener(this);
    }

    /**
     * Edit the age of the user.
     *
     * @param activity the context
     */
    public void changeAge(BtServiceActivity activity) {
        mSettingsHandler.changeAge(activity);
    }

    /**
     * Edit the height of the user.
     *
     * @param activity the context
     */
    public void changeHeight(BtServiceActivity activity) {
        mSettingsHandler.changeHeight(activity);
    }

    /**
     * Edit the weight of the user.
     *
     * @param activity the context
     */
    public void changeWeight(BtServiceActivity activity) {
        mSettingsHandler.changeWeight(activity);
    }

    /**
     * Edit the gender of the user.
     *
     * @param activity the context
     * @param male     whether the user is male
     */
    public void changeGender(BtServiceActivity activity, boolean male) {
        mSettingsHandler.changeGender(activity, male);
    }

    /**
     * Edit the unit of the application.
     *
     * @param activity the context
     * @param km       whether the unit is kilometres
     */
    public void changeUnit(BtServiceActivity activity, boolean km) {
        mSettingsHandler.changeUnit(activity, km);
    }

    /**
     * Edit the goal of the daily activity.
     *
     * @param activity the context
     */
    public void changeGoal(BtServiceActivity activity) {
        mSettingsHandler.changeGoal(activity);
    }

    /**
     * Edit the skill for the volley watch specific.
     *
     * @param activity     the context
     * @param professional whether the skill is adv or not
     */
    public void changeSkill(BtServiceActivity activity, boolean professional) {
        mSettingsHandler.changeSkill(activity, professional);
    }

    /**
     * Edit the arm for the volley watch specific.
     *
     * @param activity the context
     * @param leftArm  whether the left arm is enabled.
     */
    public void changeArm(BtServiceActivity activity, boolean leftArm) {
        mSettingsHandler.changeArm(activity, leftArm);
    }

    /**
     * Edit the username for the volley watch specific.
     *
     * @param activity  the context
     * @param reconnect whether to reconnect to the faning For account.
     */
    public void changeUsername(BtServiceActivity activity, boolean reconnect) {
        mSettingsHandler.changeUsername(activity, mSubscriptions, reconnect);
    }

    /**
     * Change the faning for the volley watch.
     *
     * @param activity the context
     */
    public void changeFanningFor(BtServiceActivity activity) {
        mSettingsHandler.changeFaningFor(activity, mSubscriptions);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only fan-account changes trigger a reload, since the username and fan rows are built
        // from that account.
        if (key.equals("keyFanAccount")) {
            // fan account changed, reload the settings
            loadProfileSettings();
        }
    }

    /**
     * Analytics tracking for the data of the user.
     */
    public void trackData() {
        // Needs a prior load with non-null settings, or this throws.
        DbUserSettings userSettings = mDeviceSettings.getDbUserSettings();
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile,
                AnalyticsTracker.Action.Age, String.valueOf(userSettings.getAge()), null);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile,
                AnalyticsTracker.Action.Gender, userSettings.getGender() == 0 ? "Male" : "Female", null);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile,
                AnalyticsTracker.Action.Weight, String.valueOf(userSettings.getWeight()), null);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Profile,
                AnalyticsTracker.Action.Height, String.valueOf(userSettings.getHeight()), null);
    }

    public void setHighscoreAccount(BtServiceActivity activity) {
        Account account = AccountHelper.getAccountForType(activity, AccountType.HIGSCORE, null);
        if (null == account) {
            // No highscore account yet: its authenticator creates one, then it is set here.
            String type = activity.getString(R.string.account_type_highscore);
            AccountManager.get(activity).addAccount(type, type, null, null, activity, future -> {
                if (AccountHelper.getAccountForType(activity, AccountType.HIGSCORE, null) != null) {
                    setHighscoreAccount(activity);
                }
            }, null);
        }
        // If no account of that type exists, the stored fan account is left unchanged.
        if (null != account) {
            FanAccount fanAccount = DataManager.getInstance().getFanAccount();
            fanAccount.setAccountName(account.name);
            DataManager.getInstance().updateFanAccount(fanAccount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataManager.getInstance().unregisterSharedPreferencesListener(this);
    }
}
