/*
 * Wraps the private "appSettings" SharedPreferences in a single shared instance that reads and
 * writes each app setting under its own fixed key. init(Context) must run before getInstance(),
 * which otherwise throws; every accessor reaches the preferences through the Context that init
 * stored. Simple flags and numbers are stored directly. The fan account, the highscore sync
 * timestamps and each registered watch are stored as one string whose fields are joined with ";".
 * Achievements are bit masks: each add also records which bits were not set before in a separate
 * "new" mask, which stays set until resetNewAchievements clears it.
 */
package de.st.swatchtouchtwo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Log;

import de.st.swatchbleservice.connection.BleDeviceWrapper;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@SuppressWarnings("SameParameterValue")
public class PreferenceHelper {

    private static final String TAG = "PreferenceHelper";

    /**
     * Joins the fields of compound entries; free-text fields have it removed before joining, so
     * that splitting on it gives the fields back in their positions.
     */
    private static final String ENTRY_SEPERATOR = ";";

    private static PreferenceHelper mInstance;
    /**
     * Held weakly; init replaces it on each call, so the latest Context given is the one used.
     */
    private static WeakReference<Context> mContext;

    private PreferenceHelper() {
        //singleton
    }

    /**
     * Initializes the preference access of the apps
     *
     * @param context used to access the SharedPreferences
     */
    public static synchronized void init(Context context) {
        // The instance is created once, while the Context is updated on every call.
        if(null == mInstance) {
            mInstance = new PreferenceHelper();
        }
        mContext = new WeakReference<>(context);
    }

    /**
     * Gets the instance of this Singleton which makes it easy to store access values
     * to the applications SharedPreferences
     *
     * @return the instance of {@link PreferenceHelper}
     */
    public static synchronized PreferenceHelper getInstance() {
        checkInitialization();
        return mInstance;
    }

    private static void checkInitialization() {
        // The Context field is tested rather than the instance because init sets both together.
        if(null == mContext) {
            throw new PreferenceHelperNotInitializedException();
        }
    }

    private SharedPreferences getPreferences() {
        return mContext.get().getSharedPreferences("appSettings", Context.MODE_PRIVATE);
    }

    @DebugLog
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    @DebugLog
    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }

    @DebugLog
    public boolean isDeviceRegistered() {
        // The non-short-circuit "|" runs both lookups; the result is true if either watch type has
        // a stored entry.
        return getRegisteredDevice(BleDeviceWrapper.WatchType.ONE) != null
                | getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) != null;
    }

    @DebugLog
    public void updateRegisteredDevice(BleDeviceWrapper.WatchType type, String name) {
        RegisteredDevice registeredDevice = getRegisteredDevice(type);
        // Only an existing registration is rewritten; its stored address is kept and just the name
        // changes.
        if(null != registeredDevice) {
            registerDevice(type, name, registeredDevice.getAddress());
        }
    }

    @DebugLog
    public long getLocalAchievements() {
        return getPreferences().getLong("keyLocalAchievements", 0);
    }

    @DebugLog
    public void addLocalAchievements(long localAchievements) {
        final long currentAchievements = getLocalAchievements();
        // The bits that are set in the argument but not yet stored. Example: stored 0101, argument
        // 0110 gives 0010 as the new bits, and 0111 is then stored. This is computed before the
        // stored mask is written, since afterwards no bit would count as new.
        long newAchievements = localAchievements & ~currentAchievements;
        addNewLocalAchievements(newAchievements);
        localAchievements = currentAchievements | localAchievements;
        getPreferences().edit().putLong("keyLocalAchievements", localAchievements).apply();
    }

    @DebugLog
    public long getGlobalAchievements() {
        return getPreferences().getLong("keyGlobalAchievements", 0);
    }

    @DebugLog
    public void addGlobalAchievements(long globalAchievements) {
        final long currentAchievements = getGlobalAchievements();
        // Same masking as for local achievements: only bits not stored yet are added to the
        // new-global mask.
        long newAchievements = globalAchievements & ~currentAchievements;
        addNewGlobalAchievements(newAchievements);

        globalAchievements = currentAchievements | globalAchievements;
        getPreferences().edit().putLong("keyGlobalAchievements", globalAchievements).apply();
    }

    @DebugLog
    public long getNewLocalAchievements() {
        return getPreferences().getLong("keyLocalNewAchievements", 0L);
    }

    @DebugLog
    private void addNewLocalAchievements(long localAchievements) {
        // ORs into the pending mask, so new bits from earlier calls stay until
        // resetNewAchievements.
        long newLocalAchievements = getNewLocalAchievements() | localAchievements;
        getPreferences().edit().putLong("keyLocalNewAchievements", newLocalAchievements).apply();
    }

    @DebugLog
    public long getNewGlobalAchievements() {
        return getPreferences().getLong("keyNewGlobalAchievements", 0);
    }

    @DebugLog
    private void addNewGlobalAchievements(long globalAchievements) {
        long newGlobalAchievements = getNewGlobalAchievements() | globalAchievements;
        getPreferences().edit().putLong("keyNewGlobalAchievements", newGlobalAchievements).apply();
    }

    @DebugLog
    public void resetNewAchievements() {
        // Clears both pending masks in one edit; the achievement masks themselves are kept.
        getPreferences().edit()
                .putLong("keyLocalNewAchievements", 0)
                .putLong("keyNewGlobalAchievements", 0)
                .apply();
    }

    @DebugLog
    public boolean isAllAchievementsChecked() {
        return getPreferences().getBoolean("keyCheckAllAchievements", false);
    }

    @DebugLog
    public void setAllAchievementsChecked(boolean isChecked) {
        getPreferences().edit().putBoolean("keyCheckAllAchievements", isChecked).apply();
    }

    @DebugLog
    public FanAccount getFanAccount() {
        String savedFanAccount = getPreferences().getString("keyFanAccount", "");
        FanAccount result;
        // With nothing stored, a fresh account is built from the Context and saved at once, so
        // later calls read the same account back.
        if(savedFanAccount.isEmpty()) {
            result = new FanAccount(mContext.get());
            Timber.d("created new FanAccount: %s", result.toString());
            updateFanAccount(result);
        } else {
            // Fields in order: display name, country code, account name, ordinal of
            // FanAccount.State, as written by updateFanAccount.
            String[] splittedEntry = savedFanAccount.split(ENTRY_SEPERATOR);
            final String displayName = splittedEntry[0];
            final String countryCode = splittedEntry[1];
            final String ownAccountName = splittedEntry[2];
            final int stateOrdinal = Integer.valueOf(splittedEntry[3]);
            // The state comes from its ordinal, so the stored number depends on the order of the
            // State constants.
            result = new FanAccount(mContext.get(), displayName, countryCode, ownAccountName, FanAccount.State.values()[stateOrdinal]);
            result.setAccountName(ownAccountName);
        }
        return result;
    }

    @Nullable
    @DebugLog
    public void updateFanAccount(FanAccount account) {
        if(null != account) {
            final String displayName = account.getDisplayName();
            final String countryCode = account.getCountryCode();
            final String ownAccountName = account.getAccountName();
            final int stateOrdinal = account.getState().ordinal();

            StringBuilder timeStampBuilder = new StringBuilder();
            // String.valueOf turns a null name into the text "null"; the separator is removed so
            // the four-field layout stays intact.
            timeStampBuilder.append(String.valueOf(displayName).replace(ENTRY_SEPERATOR, ""));
            timeStampBuilder.append(ENTRY_SEPERATOR);
            timeStampBuilder.append(countryCode);
            timeStampBuilder.append(ENTRY_SEPERATOR);
            timeStampBuilder.append(String.valueOf(ownAccountName).replace(ENTRY_SEPERATOR, ""));
            timeStampBuilder.append(ENTRY_SEPERATOR);
            timeStampBuilder.append(stateOrdinal);

            getPreferences().edit().putString("keyFanAccount", timeStampBuilder.toString()).apply();
        }
    }

    @DebugLog
    public List<Long> lastSyncedHighscoreTimestamp() {
        String savedTimeStamps = getPreferences().getString("keyLastHighscoreSync", "");
        List<Long> timeStamps = new ArrayList<>();
        // Without a stored value three zero timestamps are returned, the same count that
        // highscoreDataSynced writes.
        if(savedTimeStamps.isEmpty()) {
            for(int i = 0; i < 3; i++) {
                timeStamps.add(0L);
            }
        } else {
            String[] splittedTimestamps = savedTimeStamps.split(ENTRY_SEPERATOR);
            for(String timestamp : splittedTimestamps) {
                timeStamps.add(Long.valueOf(timestamp));
            }
        }
        return timeStamps;
    }

    @DebugLog
    public void highscoreDataSynced(List<Long> timeStamps) {
        // Only a list of exactly three entries is stored; null or any other size leaves the stored
        // value as it was.
        if(null != timeStamps && timeStamps.size() == 3) {
            String highestPlayer1 = String.valueOf(timeStamps.get(0));
            String highestPlayer100 = String.valueOf(timeStamps.get(1));
            String globalHighest100 = String.valueOf(timeStamps.get(2));

            StringBuilder timeStampBuilder = new StringBuilder();
            timeStampBuilder.append(highestPlayer1);
            timeStampBuilder.append(ENTRY_SEPERATOR);
            timeStampBuilder.append(highestPlayer100);
            timeStampBuilder.append(ENTRY_SEPERATOR);
            timeStampBuilder.append(globalHighest100);

            getPreferences().edit().putString("keyLastHighscoreSync", timeStampBuilder.toString()).apply();
        }
    }

    @DebugLog
    public boolean isZeroOneDbMigrated() {
        return getPreferences().getBoolean("keyZeroOneMigrated", false);
    }

    @DebugLog
    public void setZeroOneDbMigrated(boolean isMigrated) {
        getPreferences().edit().putBoolean("keyZeroOneMigrated", isMigrated).apply();
    }

    @DebugLog
    public boolean isHintsVisible() {
        // Defaults to true, so hints show until they are turned off.
        return getPreferences().getBoolean("keyShowHints", true);
    }

    @DebugLog
    public void setHintsVisible(boolean isVisible) {
        getPreferences().edit().putBoolean("keyShowHints", isVisible).apply();
    }

    @DebugLog
    public boolean isMarketingAccepted() {
        return getPreferences().getBoolean("keyMarketingAccepted", false);
    }

    @DebugLog
    public void setMarketingAccepted(boolean isAccepted) {
        getPreferences().edit().putBoolean("keyMarketingAccepted", isAccepted).apply();
    }

    @DebugLog
    public void setTrackingEnabled(boolean isEnabled) {
        getPreferences().edit().putBoolean("keyGoogleAnalyticsTracking", isEnabled).apply();
    }

    @DebugLog
    public boolean isTrackingEnabled() {
        // Defaults to true when the setting was never written.
        return getPreferences().getBoolean("keyGoogleAnalyticsTracking", true);
    }

    public String getLastAppVersion() {
        // Returns "2.0" when no version has been saved yet.
        return getPreferences().getString("keyLastAppVersion", "2.0");
    }

    public void updateLastAppVersion(String version) {
        getPreferences().edit().putString("keyLastAppVersion", version).apply();
    }

    public void updateLastTrackedGoalTimestamp(BleDeviceWrapper.WatchType lastDeviceUsed, long timestamp) {
        // Each watch type has its own key; any other type is ignored here and reads back as 0 in
        // the getter.
        switch(lastDeviceUsed) {
            case TWO:
                getPreferences().edit().putLong("keyLastTrackedGoalTzTwo", timestamp).apply();
                break;
            case ONE:
                getPreferences().edit().putLong("keyLastTrackedGoalTzOne", timestamp).apply();
                break;
            default:
        }
    }

    public long getLastTrackedGoalTimestamp(BleDeviceWrapper.WatchType lastDeviceUsed) {
        long timestamp = 0;
        switch(lastDeviceUsed) {
            case TWO:
                timestamp = getPreferences().getLong("keyLastTrackedGoalTzTwo", 0);
                break;
            case ONE:
                timestamp = getPreferences().getLong("keyLastTrackedGoalTzOne", 0);
                break;
            default:
        }
        return timestamp;
    }

    public void notifyWrongWatchDate(BleDeviceWrapper.WatchType wrongWatchType) {
        // The watch type is stored as its ordinal.
        getPreferences().edit().putInt("keyWrongWatchDate", wrongWatchType.ordinal()).apply();
    }

    @Nullable
    public BleDeviceWrapper.WatchType getWatchWithInvalidDate() {
        BleDeviceWrapper.WatchType invalidWatchType = null;
        // The contains check tells "nothing stored" (null) apart from a stored ordinal of 0, which
        // getInt alone would mix up.
        if(getPreferences().contains("keyWrongWatchDate")) {
            int watchTypeId = getPreferences().getInt("keyWrongWatchDate", 0);
            invalidWatchType = BleDeviceWrapper.WatchType.values()[watchTypeId];
        }
        return invalidWatchType;
    }

    public void clearWrongWatchDate() {
        // Removing the key makes getWatchWithInvalidDate return null again.
        getPreferences().edit().remove("keyWrongWatchDate").apply();
    }

    public long lastDbUpdate() {
        return getPreferences().getLong("keyLastDbUpdate", 0);
    }

    public void setLastDbUpdate(long lastUpdate) {
        Log.d(TAG, "setLastDbUpdate() called with: " + "timestamp = [" + lastUpdate + "]");
        getPreferences().edit().putLong("keyLastDbUpdate", lastUpdate).apply();
    }

    @DebugLog
    public boolean registerDevice(BleDeviceWrapper.WatchType type, String deviceName, String deviceAdress) {
        StringBuilder sb = new StringBuilder();
        // Stored layout is "name;address;typeOrdinal"; the name has the separator removed so the
        // address stays at position 1.
        sb.append(deviceName.replace(ENTRY_SEPERATOR, ""));
        sb.append(ENTRY_SEPERATOR);
        sb.append(deviceAdress);
        sb.append(ENTRY_SEPERATOR);
        sb.append(type.ordinal());
        return writeToPreferences(type, sb.toString());
    }

    @DebugLog
    private boolean writeToPreferences(BleDeviceWrapper.WatchType type, String deviceString) {
        // One key per watch type; any other type writes nothing and returns false.
        if(type == BleDeviceWrapper.WatchType.ONE) {
            getPreferences().edit().putString("keyZeroOne", deviceString).apply();
        } else if(type == BleDeviceWrapper.WatchType.TWO) {
            getPreferences().edit().putString("keyZeroTwo", deviceString).apply();
        } else {
            //other ble device --> not supported
            return false;
        }

        Timber.d("Device written to preferences: %s", deviceString);
        return true;
    }

    @DebugLog
    public boolean unregisterDevice(RegisteredDevice registeredDevice) {
        if(null != registeredDevice) {
            // The device keeps its type as an ordinal int, so it is compared with the ordinals of
            // the supported types; returns false for null or an unsupported type.
            if(registeredDevice.getType() == BleDeviceWrapper.WatchType.ONE.ordinal()) {
                getPreferences().edit().remove("keyZeroOne").apply();
            } else if(registeredDevice.getType() == BleDeviceWrapper.WatchType.TWO.ordinal()) {
                getPreferences().edit().remove("keyZeroTwo").apply();
            } else {
                //other ble device --> not supported
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    @DebugLog
    public RegisteredDevice getRegisteredDevice(BleDeviceWrapper.WatchType lastDeviceUsed) {
        String result = "";

        if(lastDeviceUsed == BleDeviceWrapper.WatchType.ONE) {
            result = getPreferences().getString("keyZeroOne", "");
        } else if(lastDeviceUsed == BleDeviceWrapper.WatchType.TWO) {
            result = getPreferences().getString("keyZeroTwo", "");
        }

        // An empty string means no entry was stored, or the requested type has no key.
        if(result.equalsIgnoreCase("")) {
            return null;
        }

        String[] splittedResult = result.split(ENTRY_SEPERATOR);
        try {
            if(lastDeviceUsed == BleDeviceWrapper.WatchType.ONE) {
                // The class built depends on the type asked for, while the type passed to it is
                // parsed from the stored third field.
                return new ZeroOneDevice(splittedResult[0],
                        splittedResult[1], BleDeviceWrapper.WatchType.values()[Integer.valueOf(splittedResult[2])]);
            } else if(lastDeviceUsed == BleDeviceWrapper.WatchType.TWO) {
                return new ZeroTwoDevice(splittedResult[0],
                        splittedResult[1], BleDeviceWrapper.WatchType.values()[Integer.valueOf(splittedResult[2])]);
            }
        } catch(NumberFormatException e) {
            // A non-numeric type field yields null, the same as no registration.
            return null;
        }

        // Reached for any type other than ONE or TWO.
        return null;
    }

    @DebugLog
    public int getTermsAndConditionsVersion() {
        // Returns 0 when no terms version has been stored yet.
        return getPreferences().getInt("keyTermsAndContidions", 0);
    }

    public void updateTermsAndConditionsVersion(int version) {
        getPreferences().edit().putInt("keyTermsAndContidions", version).apply();
    }

    private static class PreferenceHelperNotInitializedException extends RuntimeException {

        public PreferenceHelperNotInitializedException() {
            super("Please call PreferenceHelper.init(Context) before using an instance");
        }
    }

}
