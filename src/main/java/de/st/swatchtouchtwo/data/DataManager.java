/*
 * Acts as the single entry point for the app's stored data. Small settings, device registrations
 * and achievement counters go through PreferenceHelper, while day, game and device records go
 * through an IDatabaseManager that works on a DAO session over a SQLite file. init(Context) must
 * run before getInstance(), which otherwise throws. Each method that queries the database first
 * reopens it through mHelper, builds a fresh DaoMaster and DaoSession in shared fields, hands that
 * session to mDatabaseManager, then clears it before returning. Screens get card lists and period
 * summaries as RxJava observables, device-setting writes are announced to content observers on the
 * main thread, and the last graph card per data type is kept in memory.
 */
package de.st.swatchtouchtwo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphCardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphPeriod;
import de.st.swatchtouchtwo.db.DatabaseManagerImpl;
import de.st.swatchtouchtwo.db.DbContentObservable;
import de.st.swatchtouchtwo.db.IDatabaseManager;
import de.st.swatchtouchtwo.db.dao.DaoMaster;
import de.st.swatchtouchtwo.db.dao.DaoSession;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.dao.DbVolleyFan;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.db.helper.ActivityItemHelper;
import de.st.swatchtouchtwo.db.helper.FanItemHelper;
import de.st.swatchtouchtwo.db.helper.HomeItemHelper;
import de.st.swatchtouchtwo.db.helper.StepItemHelper;
import de.st.swatchtouchtwo.db.helper.VolleyItemHelper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.FanItemWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.SettingsWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.VolleyGameWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.ActivityDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.ActivityMonthWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.ActivityWeekWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.ActivityYearWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoMonthWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoWeekWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoYearWrapper;
import de.st.swatchtouchtwo.ui.cardactions.ChangeZeroOneGoalAction;
import de.st.swatchtouchtwo.ui.cardactions.ChangeZeroTwoGoalAction;
import de.st.swatchtouchtwo.ui.cardactions.FanOpenAction;
import de.st.swatchtouchtwo.ui.cardactions.HideHintsAction;
import de.st.swatchtouchtwo.ui.cardactions.InfoBeatTimeAction;
import de.st.swatchtouchtwo.ui.cardactions.OpenActivityAction;
import de.st.swatchtouchtwo.ui.cardactions.OpenProfileAction;
import de.st.swatchtouchtwo.ui.cardactions.OpenStepsAction;
import de.st.swatchtouchtwo.ui.cardactions.ResetNewAchievementsAction;
import de.st.swatchtouchtwo.ui.cardactions.ShareAction;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;

import rx.Observable;
import rx.functions.Func0;

import timber.log.Timber;

public class DataManager {
    /**
     * Static and weakly held, so the singleton does not keep an Activity or other context alive.
     * It also serves as the initialization flag that checkInitialization tests, and the static
     * nested observable classes read it directly; mContext.get() can return null once the referent
     * is collected.
     */
    private static WeakReference<Context> mContext;

    /**
     * Holds the observers added through registerForContentChange; notifyObserver reaches them via
     * a runnable posted to mHandler.
     */
    private DbContentObservable contentObservable;
    /**
     * database, daoMaster and daoSession are overwritten by openReadableDatabase or openWritableDb
     * at the start of every database method. Each method uses daoSession right after opening, so
     * its sequence of open, query and clear relies on no other call replacing these fields in
     * between.
     */
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private static DataManager mInstance;

    /**
     * Performs the actual queries and writes. It is stateless from this class's point of view:
     * every call receives the daoSession that was just opened.
     */
    private IDatabaseManager mDatabaseManager;
    /**
     * Opens the SQLite file named in the constructor. SQLiteOpenHelper keeps the opened database,
     * so repeated getReadableDatabase or getWritableDatabase calls reuse one connection while it
     * stays open.
     */
    private DaoMaster.DevOpenHelper mHelper;
    /**
     * Raw-typed, but it is only ever a CardItemObservableFactory, so getCardItemObservable returns
     * card list observables.
     */
    private ObservableFactory mObservableFactory;
    /**
     * Stays null unless the singleton was created on the main thread. In that case notifyObserver
     * silently drops every notification.
     */
    private Handler mHandler;

    /**
     * In-memory cache keyed by GraphPeriod.DataType ordinal, holding at most one GraphCardItem per
     * type. It is not persisted and lives as long as the singleton.
     */
    private SparseArrayCompat<GraphCardItem> mLastGraphData = new SparseArrayCompat<>();


    private DataManager(final Context ctx) {
        mContext = new WeakReference<>(ctx);
        mDatabaseManager = new DatabaseManagerImpl();
        mHelper = new DaoMaster.DevOpenHelper(mContext.get(), "database_zero_two.db", null);
        mObservableFactory = new CardItemObservableFactory();
        contentObservable = new DbContentObservable();
        // new Handler() binds to the looper of the current thread. Creating it only when that
        // thread is the main thread means posted notifications run on the UI thread.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            mHandler = new Handler();
        }
    }

    /**
     * Synchronized, so concurrent first calls create a single instance. Later calls, even with a
     * different Context, are ignored and the first context stays in mContext.
     */
    public static synchronized void init(Context ctx) {
        if(mInstance == null) {
            mInstance = new DataManager(ctx);
        }
    }

    /**
     * Throws DataManagerNotInitializedException when called before init; after init it returns the
     * same instance every time.
     */
    public static synchronized DataManager getInstance() {
        checkInitialization();
        return mInstance;
    }

    private static void checkInitialization() {
        // Tests mContext rather than mInstance. Only the constructor assigns mContext, so a
        // non-null value means init has completed.
        if(mContext == null)
            throw new DataManagerNotInitializedException();
    }

    @DebugLog
    public void registerForContentChange(final Observer observer) {
        // Observers are java.util.Observer instances. They are called on the main thread from the
        // runnable posted in notifyObserver, not on the thread that performed the write.
        contentObservable.addObserver(observer);
    }

    @DebugLog
    public void unregisterForContentChange(final Observer observer) {
        contentObservable.deleteObserver(observer);
    }

    public void notifyObserver() {
        Timber.d("notifyObserver");
        if(mHandler != null) {
            // The notification is posted instead of delivered inline, so a write on a background
            // thread returns without waiting for observers, which then run on the main looper.
            mHandler.post(() -> {
                if(contentObservable != null) {
                    // The changed mark is set immediately before notifying, inside the same posted
                    // runnable, so both steps happen together on the handler's thread.
                    contentObservable.setChangedNow();
                    contentObservable.notifyObservers();
                }
            });
        }
    }

    private class CardItemObservableFactory implements ObservableFactory<List<CardItem>> {

        @Override
        public Observable<List<CardItem>> getObservable(ObservableType type) {
            Observable<List<CardItem>> rtnItem = null;
            switch (type) {
                case HOME_SCREEN_OBSERVABLE:
                    rtnItem = HomeObservable.get(mContext.get());
                    break;
                case STEP_SCREEN_OBSERVABLE:
                    rtnItem = StepObservable.get(mContext.get());
                    break;
                case ACTIVITY_SCREEN_OBSERVABLE:
                    rtnItem = ActivitiesObservable.get(mContext.get());
                    break;
                case FAN_SCREEN_OBSERVABLE:
                    rtnItem = FanObservable.get(mContext.get());
                    break;
                case VOLLEY_SCREEN_OBSERVABLE:
                    rtnItem = VolleyObservable.get(mContext.get());
                    break;
            }
            return rtnItem;
        }
    }

    /**
     * Builds the home screen cards when subscribed. The order of the addItem calls is the order of
     * the cards in the list that convertList returns. When the inherited context reference has
     * been cleared, call returns null instead of an observable.
     */
    private static class HomeObservable extends CardListObservable {

        public HomeObservable(final Context ctx) {
            super(ctx);
        }

        @Override
        public Observable<List<CardItem>> call() {
            List<CardItem> cardItems = null;
            if(mContextRef.get() != null) {
                // Hints and new achievements
                mCardItemConverter.addItem(HomeItemHelper.getHintsItem(new HideHintsAction(mContext.get())));
                mCardItemConverter.addItem(HomeItemHelper.getNewAchievementItem(new ResetNewAchievementsAction(mContext.get())));

                // Fan Rank
                mCardItemConverter.addItem(FanItemHelper.getFanRankItem(new FanOpenAction(mContext.get()), mContext.get()));

                // Steps and Activities
                if(DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE) != null) {
                    mCardItemConverter.addItem(StepItemHelper.getGoalItem(new OpenStepsAction(mContext.get())));
                }

                if(DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO) != null) {
                    mCardItemConverter.addItem(ActivityItemHelper.getGoalItem(new OpenActivityAction(mContext.get())));
                }

                // Beat time
                mCardItemConverter.addItem(HomeItemHelper.getBeatItem(new InfoBeatTimeAction(mContext.get())));
                // Converts the items collected above into the CardItem list. The observable emits
                // that single list and then completes.
                cardItems = mCardItemConverter.convertList();
                return Observable.just(cardItems);
            }
            return null;
        }

        public static Observable<List<CardItem>> get(final Context ctx) {
            // Observable.defer postpones call() until subscription, so preference and database
            // reads happen on the subscriber's scheduler at subscribe time rather than when get()
            // is called.
            return Observable.defer(new HomeObservable(ctx));
        }
    }

    /**
     * Builds the step screen cards. In landscape only the graph card is produced; in portrait the
     * graph comes first, followed by goal, pedometer, energy, distance and achievement cards.
     */
    private static class StepObservable extends CardListObservable {

        public StepObservable(final Context ctx) {
            super(ctx);
        }

        @Override
        public Observable<List<CardItem>> call() {
            List<CardItem> cardItems = null;
            if (mContextRef.get() != null) {
                // Orientation is read from the current resources each time call() runs, so a
                // resubscription after rotation picks the matching card set.
                if(mContext.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mCardItemConverter.addItem(StepItemHelper.getGraphData());
                } else {
                    mCardItemConverter.addItem(StepItemHelper.getGraphData());
                    mCardItemConverter.addItem(StepItemHelper.getGoalItem(new ChangeZeroOneGoalAction(mContext.get())));
                    // Each share action carries the step-screen sharing drawable, so every share
                    // from this screen uses that image.
                    mCardItemConverter.addItem(StepItemHelper.getPedoItem(new ShareAction(mContext.get(),
                            R.drawable.sharing_steps)));
                    mCardItemConverter.addItem(StepItemHelper.getEnergyItem(new ShareAction(mContext.get(),
                            R.drawable.sharing_steps)));
                    mCardItemConverter.addItem(StepItemHelper.getDistanceItem(new ShareAction(mContext.get(),
                            R.drawable.sharing_steps)));
                    mCardItemConverter.addItem(StepItemHelper.getAchievementItem());
                }
                cardItems = mCardItemConverter.convertList();
                return Observable.just(cardItems);
            }
            return null;
        }

        public static Observable<List<CardItem>> get(final Context ctx) {
            return Observable.defer(new StepObservable(ctx));
        }
    }

    /**
     * Builds the activity screen cards in the same layout as the step screen, but from
     * ActivityItemHelper. The goal card opens the ZeroTwo goal change action, and the share
     * actions use the activity sharing drawable.
     */
    private static class ActivitiesObservable extends CardListObservable {


        public ActivitiesObservable(final Context ctx) {
            super(ctx);
        }

        @Override
        public Observable<List<CardItem>> call() {
            List<CardItem> cardItems = null;
            if (mContextRef.get() != null) {
                if(mContext.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mCardItemConverter.addItem(ActivityItemHelper.getGraphData());
                } else {
                    mCardItemConverter.addItem(ActivityItemHelper.getGraphData());
                    mCardItemConverter.addItem(ActivityItemHelper.getGoalItem(new ChangeZeroTwoGoalAction(mContext.get())));
                    mCardItemConverter.addItem(ActivityItemHelper.getPedoItem(new ShareAction(mContext.get(),
                            R.drawable.sharing_activity)));
                    mCardItemConverter.addItem(ActivityItemHelper.getEnergyItem(new ShareAction(mContext.get(),
                            R.drawable.sharing_activity)));
                    mCardItemConverter.addItem(ActivityItemHelper.getDistanceItem(new ShareAction(mContext.get(),
                            R.drawable.sharing_activity)));
                    mCardItemConverter.addItem(ActivityItemHelper.getAchievementItem());
                }
                cardItems = mCardItemConverter.convertList();
                return Observable.just(cardItems);
            }
            return null;
        }

        public static Observable<List<CardItem>> get(final Context ctx) {
            return Observable.defer(new ActivitiesObservable(ctx));
        }
    }

    /**
     * Builds the volley screen cards. Landscape shows the graph alone; portrait adds six hit and
     * energy cards after the graph, each with a share action using the volleyball drawable.
     */
    private static class VolleyObservable extends CardListObservable {

        public VolleyObservable(final Context ctx) {
            super(ctx);
        }

        @Override
        public Observable<List<CardItem>> call() {
            List<CardItem> cardItems = null;
            if (mContextRef.get() != null) {
                if(mContext.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mCardItemConverter.addItem(VolleyItemHelper.getGraphData());
                } else {
                    mCardItemConverter.addItem(VolleyItemHelper.getGraphData());
                    mCardItemConverter.addItem(VolleyItemHelper.getTotalHitItem(new ShareAction(
                            mContext.get(), R.drawable.sharing_volleyball)));
                    mCardItemConverter.addItem(VolleyItemHelper.getLowHitItem(new ShareAction(
                            mContext.get(), R.drawable.sharing_volleyball)));
                    mCardItemConverter.addItem(VolleyItemHelper.getHighHitItem(new ShareAction(
                            mContext.get(), R.drawable.sharing_volleyball)));
                    mCardItemConverter.addItem(VolleyItemHelper.getAttackHitItem(new ShareAction(
                            mContext.get(), R.drawable.sharing_volleyball)));
                    mCardItemConverter.addItem(VolleyItemHelper.getHighFiveItem(new ShareAction(
                            mContext.get(), R.drawable.sharing_volleyball)));
                    mCardItemConverter.addItem(VolleyItemHelper.getVolleyEnergyItem(new ShareAction(
                            mContext.get(), R.drawable.sharing_volleyball)));
                }

                cardItems = mCardItemConverter.convertList();
                return Observable.just(cardItems);
            }
            return null;
        }

        public static Observable<List<CardItem>> get(final Context ctx) {
            return Observable.defer(new VolleyObservable(ctx));
        }
    }

    /**
     * Builds the fan screen cards. Landscape shows the graph alone; portrait adds the user
     * highscore, highscore list, clap, power clap, laola and achievement cards.
     */
    private static class FanObservable extends CardListObservable {

        public FanObservable(final Context ctx) {
            super(ctx);
        }

        @Override
        public Observable<List<CardItem>> call() {
            List<CardItem> cardItems;
            if(mContextRef.get() != null) {
                if(mContext.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mCardItemConverter.addItem(FanItemHelper.getGraphData());
                } else {
                    mCardItemConverter.addItem(FanItemHelper.getGraphData());
                    mCardItemConverter.addItem(FanItemHelper.getUserHighscoreItem(new OpenProfileAction(mContext.get()), mContext.get()));
                    // The highscore list card is built with a null action, unlike the other fan
                    // cards.
                    mCardItemConverter.addItem(FanItemHelper.getHighscoreListItem(null, mContext.get()));
                    mCardItemConverter.addItem(FanItemHelper.getClapItem(new ShareAction(
                            mContext.get(), R.drawable.sharing_fan)));
                    mCardItemConverter.addItem(FanItemHelper.getPowerClapItem(new ShareAction(
                            mContext.get(), R.drawable.sharing_fan)));
                    mCardItemConverter.addItem(FanItemHelper.getLaolaItem(new ShareAction(
                            mContext.get(), R.drawable.sharing_fan)));
                    mCardItemConverter.addItem(FanItemHelper.getAchievementItem());
                }
                cardItems = mCardItemConverter.convertList();
                return Observable.just(cardItems);
            }
            return null;
        }

        public static Observable<List<CardItem>> get(final Context ctx) {
            return Observable.defer(new FanObservable(ctx));
        }
    }

    /**
     * Deferred source for the settings screen. Each subscription reads the registered devices
     * afresh and emits a list of zero, one or two entries.
     */
    private static class SettingsObservable implements Func0<Observable<List<RegisteredDevice>>> {

        @Override
        public Observable<List<RegisteredDevice>> call() {
            List<RegisteredDevice> registeredDevices = DataManager.getInstance().getRegisteredDevices();

            return Observable.just(registeredDevices);
        }

        public static Observable<List<RegisteredDevice>> get() {
            return Observable.defer(new SettingsObservable());
        }
    }

    /**
     * Fallback summary used by the data observables when the requested range matches none of the
     * day, week, month or year cases. It reports zero steps, energy and distance, and a graph of
     * zeros.
     */
    private class EmptyDataSummary implements IDataSummary {

        private int mGraphDataLength;
        private DbDeviceSettings mDeviceSettings;

        public EmptyDataSummary(final int graphDataLength, final DbDeviceSettings deviceSettings) {
            this.mGraphDataLength = graphDataLength;
            this.mDeviceSettings = deviceSettings;
        }

        @Override
        public float[] getGraphData() {
            // Returns a new zero-filled array of the requested length on each call. A length of 0
            // yields an empty array, and a negative length throws NegativeArraySizeException.
            return new float[mGraphDataLength];
        }

        @Override
        public int getStepData() {
            return 0;
        }

        @Override
        public int getEnergyData() {
            return 0;
        }

        @Override
        public boolean useEuropeanFormat() {
            // Reports European format when no device settings were found; otherwise the distance
            // format stored in those settings decides.
            return (null == mDeviceSettings) || new SettingsWrapper(mDeviceSettings).getDistanceFormat();
        }

        @Override
        public float getDistanceData() {
            return 0;
        }
    }


    /**
     * Builds a new DaoMaster and session on every call. Entities loaded earlier belong to an older
     * session, which their caller has already cleared.
     */
    private void openReadableDatabase() {
        database = mHelper.getReadableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * The declared SQLiteException is unchecked and comes from getWritableDatabase when the file
     * cannot be opened for writing; it propagates to the caller of the write method.
     */
    private void openWritableDb() throws SQLiteException {
        database = mHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /*
    SETTINGS
    */

    /**
     * Update the tracking status.
     *
     * @param enabled true if device is enabled for tracking otherwise false
     */
    public void setTrackingEnabled(final boolean enabled) {
        // Stored in shared preferences through PreferenceHelper, which isTrackingEnabled reads
        // back.
        PreferenceHelper.getInstance().setTrackingEnabled(enabled);
    }

    /**
     * Retrieve the tracking status of the device.
     *
     * @return True if the device is tracking, otherwise false.
     */
    public boolean isTrackingEnabled() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        return preferenceHelper.isTrackingEnabled();
    }

    /**
     * Register a new listener for changes in the shared preferences.
     *
     * @param listener Listener to call.
     */
    public void registerSharedPreferencesListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Listeners are attached to the shared preferences behind PreferenceHelper and stay
        // attached until unregisterSharedPreferencesListener is called with the same instance.
        PreferenceHelper.getInstance().registerListener(listener);
    }

    /**
     * Unregister the given listener from receiving updates when the shared preferences changed.
     *
     * @param listener Listener to unregister
     */
    public void unregisterSharedPreferencesListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceHelper.getInstance().unregisterListener(listener);
    }

    /**
     * Collects the registered devices in a fixed order, type ONE first and then type TWO. Types
     * without a registration are skipped, so the list can be empty but is never null.
     */
    public List<RegisteredDevice> getRegisteredDevices() {
        List<RegisteredDevice> registeredDevices = new ArrayList<>();

        // Goes through getInstance(), which after init is the same object as this, so it behaves
        // like calling getRegisteredDevice directly.
        RegisteredDevice device = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE);
        if(device != null) {
            registeredDevices.add(device);
        }

        device = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);
        if(device != null) {
            registeredDevices.add(device);
        }

        return registeredDevices;
    }

    /**
     * Register a device in the app. Nothing is registered if the given DeviceWrapper is null
     * or has no MAC address.
     *
     * @param device Device to register (whole instance)
     * @return True if registering was successful otherwise False
     */
    public boolean registerDevice(final BleDeviceWrapper device) {
        // Rejects a null wrapper or one with a null or empty MAC address without touching
        // preferences. Only a usable address reaches PreferenceHelper, together with the watch
        // type and device name.
        if((device == null) || TextUtils.isEmpty(device.getMacAdress())) {
            return false;
        }

        return PreferenceHelper.getInstance().registerDevice(device.getWatchType(), device.getDeviceName(), device.getMacAdress());
    }

    /**
     * Unregister the given device.
     *
     * @param device Device to unregister
     * @return True if unregistering was successful otherwise False
     */
    public boolean unregisterDevice(final RegisteredDevice device) {
        // A null device returns false; otherwise the result comes from PreferenceHelper.
        if (device == null) {
            return false;
        }

        return PreferenceHelper.getInstance().unregisterDevice(device);
    }

    /**
     * Update registered device at given type with new device.
     *
     * @param type Type of device (ONE or TWO)
     * @param macAddress MAC address to update to registered device
     */
    public void updateRegisteredDevice(final BleDeviceWrapper.WatchType type, final String macAddress) {
        // A null or empty address is ignored silently, leaving the stored registration for that
        // type unchanged.
        if (TextUtils.isEmpty(macAddress)) {
            return;
        }

        PreferenceHelper.getInstance().updateRegisteredDevice(type, macAddress);
    }

    public Observable<List<RegisteredDevice>> getRegisteredDevicesObservable() {
        // Returns a deferred observable, so the registered devices are read when it is subscribed,
        // not when this method returns.
        return SettingsObservable.get();
    }

    @Nullable
    public RegisteredDevice getRegisteredDevice(final BleDeviceWrapper.WatchType type) {
        // A null type short-circuits to null, as it does when no device of that type is registered
        // according to PreferenceHelper.
        if(type == null) {
            return null;
        }

        return PreferenceHelper.getInstance().getRegisteredDevice(type);
    }

    public boolean isDeviceRegistered() {
        return PreferenceHelper.getInstance().isDeviceRegistered();
    }

    public int getTermsAndConditionsVersion() {
        return PreferenceHelper.getInstance().getTermsAndConditionsVersion();
    }

    /**
     * Stores the version number the user accepted; getTermsAndConditionsVersion reads it back.
     */
    public void upateTermsAndConditionsVersion(int acceptedVersion) {
        PreferenceHelper.getInstance().updateTermsAndConditionsVersion(acceptedVersion);
    }


    public long getLocalAchievements() {
        return PreferenceHelper.getInstance().getLocalAchievements();
    }

    /**
     * Adds to the stored local achievements through PreferenceHelper; getLocalAchievements reads
     * the value.
     */
    public void addLocalAchievements(long achievements) {
        PreferenceHelper.getInstance().addLocalAchievements(achievements);
    }

    public long getGlobalAchievements() {
        return PreferenceHelper.getInstance().getGlobalAchievements();
    }

    public void addGlobalAchievements(long achievements) { PreferenceHelper.getInstance().addGlobalAchievements(achievements); }

    /**
     * Clears the new-achievement state kept in preferences; the home screen's reset action leads
     * here.
     */
    public void resetNewAchievements() {
        PreferenceHelper.getInstance().resetNewAchievements();
    }

    public long getNewLocalAchievements() {
        return PreferenceHelper.getInstance().getNewLocalAchievements();
    }

    public long getNewGlobalAchievements() {
        return PreferenceHelper.getInstance().getNewGlobalAchievements();
    }

    public boolean isAllAchievementsChecked() {
        return PreferenceHelper.getInstance().isAllAchievementsChecked();
    }

    public void setAllAchievementsChecked(boolean checked) {
        PreferenceHelper.getInstance().setAllAchievementsChecked(checked);
    }

    public FanAccount getFanAccount() {
        return PreferenceHelper.getInstance().getFanAccount();
    }

    public void updateFanAccount(final FanAccount fanAccount) {
        PreferenceHelper.getInstance().updateFanAccount(fanAccount);
    }

    /**
     * Returns the list of timestamps recorded by the last highscoreDataSynced call, as stored by
     * PreferenceHelper.
     */
    public List<Long> lastSyncedHighscoreTimestamp() {
        return PreferenceHelper.getInstance().lastSyncedHighscoreTimestamp();
    }

    public void highscoreDataSynced(final List<Long> timestamps) {
        PreferenceHelper.getInstance().highscoreDataSynced(timestamps);
    }

    public boolean isZeroOneDbMigrated() {
        return PreferenceHelper.getInstance().isZeroOneDbMigrated();
    }

    public void setZeroOneDbMigrated(boolean migrated) {
        PreferenceHelper.getInstance().setZeroOneDbMigrated(migrated);
    }

    public void setHintsVisible(final boolean visible) {
        PreferenceHelper.getInstance().setHintsVisible(visible);
    }

    public boolean isHintsVisible() {
        return PreferenceHelper.getInstance().isHintsVisible();
    }

    public boolean isMarketingAccepted() {
        return PreferenceHelper.getInstance().isMarketingAccepted();
    }

    public void setMarketingAccepted(boolean marketingAccepted) {
        PreferenceHelper.getInstance().setMarketingAccepted(marketingAccepted);
    }

    public String getLastAppVersion() {
        return PreferenceHelper.getInstance().getLastAppVersion();
    }

    public void updateLastAppVersion(final String version) {
        PreferenceHelper.getInstance().updateLastAppVersion(version);
    }

    /**
     * The goal tracking timestamp is stored per watch type, so ONE and TWO keep independent
     * values.
     */
    public void updateLastTrackedGoalTimestamp(final BleDeviceWrapper.WatchType watchType, final long goalTrackingTimestamp) {
        PreferenceHelper.getInstance().updateLastTrackedGoalTimestamp(watchType, goalTrackingTimestamp);
    }

    public long getLastTrackedGoalTimeStamp(final BleDeviceWrapper.WatchType watchType) {
        return PreferenceHelper.getInstance().getLastTrackedGoalTimestamp(watchType);
    }

    /**
     * Records in preferences which watch reported a wrong date. getWatchWithInvalidDate reads it
     * back, and clearWrongWatchDate removes it.
     */
    public void notifyWrongWatchDate(final BleDeviceWrapper.WatchType watchType) {
        PreferenceHelper.getInstance().notifyWrongWatchDate(watchType);
    }

    public BleDeviceWrapper.WatchType getWatchWithInvalidDate() {
        return PreferenceHelper.getInstance().getWatchWithInvalidDate();
    }

    public void clearWrongWatchDate() {
        PreferenceHelper.getInstance().clearWrongWatchDate();
    }

    /*
    DEVICES
    */
    public boolean writeDeviceSettingsToDb(final DbDeviceSettings dbDevice) {
        // Opens the database for writing before handing the session to mDatabaseManager; the
        // session is cleared whether or not the write succeeded.
        openWritableDb();
        boolean result = mDatabaseManager.writeDeviceSettingsToDb(daoSession, dbDevice);
        daoSession.clear();
        // Of the write methods in this class, only this one calls notifyObserver, and only after a
        // successful write. Pedometer, activity, fan and volley writes do not notify content
        // observers.
        if(result) {
            notifyObserver();
        }
        return result;
    }

    public Observable<DbDeviceSettings> getDeviceObservable(String macAddress) {
        // Deferred like the card observables: the settings are loaded when the observable is
        // subscribed, on its scheduler.
        return Observable.defer(() -> Observable.just(loadDeviceSettingsFromDb(macAddress)));
    }

    /**
     * Opens a read session, loads the settings stored for this MAC address, then clears the
     * session. Whatever mDatabaseManager returns, null included, is passed on unchanged.
     */
    public DbDeviceSettings loadDeviceSettingsFromDb(final String macAddress) {
        openReadableDatabase();
        DbDeviceSettings dbDeviceSettings = mDatabaseManager.loadDeviceSettings(daoSession, macAddress);
        daoSession.clear();
        return dbDeviceSettings;
    }

    /**
     * Used by the data summary observables to pick the distance format and settings for the
     * wrappers they build.
     */
    public DbDeviceSettings loadLastSyncedDeviceSettingsFromDb() {
        openReadableDatabase();
        DbDeviceSettings dbDeviceSettings = mDatabaseManager.loadLastSyncedDevice(daoSession);
        daoSession.clear();
        return dbDeviceSettings;
    }

    public long lastLogTimestamp(String macAddress) {
        openReadableDatabase();
        long time = mDatabaseManager.lastLogTimestampForWatch(daoSession, macAddress);
        daoSession.clear();
        return time;
    }

    /**
     * Deletes through a write session and returns the manager's result. Observers are not notified
     * here.
     */
    public boolean deleteDeviceFromDb(final DbDeviceSettings targetDevice) {
        openWritableDb();
        boolean isDeleted = mDatabaseManager.deleteDeviceFromDb(daoSession, targetDevice);
        daoSession.clear();
        return isDeleted;
    }

    /*
    PEDOMETER
    */
    public boolean writePedoDayToDb(final DbPedoDay pedoDay, final List<DbTimeslot> timeslots) {
        // The day record is written first, and its timeslots only if that succeeded. Each timeslot
        // goes through writeTimeslotToDb, which opens its own write session, so the day and its
        // slots are not written as one transaction.
        openWritableDb();
        boolean isWritten = mDatabaseManager.writePedoDayToDb(daoSession, pedoDay);
        daoSession.clear();

        if(isWritten) {
            for (DbTimeslot t : timeslots) {
                // isWritten is overwritten on each pass, so the return value reflects the last
                // timeslot only; earlier failures are just logged. For example, slots that
                // succeed, fail and succeed return true. An empty list returns the day's result,
                // and a null list throws once the day was written.
                isWritten = writeTimeslotToDb(t);

                if(!isWritten) {
                    Timber.e("writeTimeslotToDb() returned false!");
                }
            }
        }
        return isWritten;
    }

    /**
     * Load PedoDay from database.
     *
     * @param day day pedometer data of
     * @param month month pedometer data of
     * @param year year pedometer data of
     * @return Returns the pedometer data for the given day or NULL.
     */
    @Nullable
    public DbPedoDay loadPedoDayFromDb(final int day, final int month, final int year) {
        // Returns null when no record exists for that day, as the Javadoc states. Day and month
        // are the calendar values that getDayOfMonth and getMonthOfYear supply in the summary
        // observables.
        openReadableDatabase();
        DbPedoDay dbPedoDay = mDatabaseManager.loadPedoDayFromDb(daoSession, day, month, year);
        daoSession.clear();
        return dbPedoDay;
    }

    /**
     * Load all PedoDays for a given week and year from database.
     *
     * @param week
     * @param year the week-based year
     * @return A list of DbPedoday objects; May be an empty list, if no DbPedoDays for given week are available.
     */
    public List<DbPedoDay> loadPedoDaysForWeekFromDb(final int week, final int year) {
        // The summary observables pass Joda's ISO week-of-weekyear and its week-based year here,
        // which can differ from the calendar year near the turn of the year.
        openReadableDatabase();
        List<DbPedoDay> pedoDays = mDatabaseManager.loadPedoDaysForWeekFromDb(daoSession, week, year);
        daoSession.clear();

        return pedoDays;
    }

    /**
     * Load all PedoDays for a given month and year from database.
     *
     * @param month
     * @param year
     * @return A list of PedoDay objects; May by an empty list, if no PedoDays for this month/year are available.
     */
    public List<DbPedoDay> loadPedoDaysForMonthFromDb(final int month, final int year) {
        openReadableDatabase();
        List<DbPedoDay> pedoDays = mDatabaseManager.loadPedoDaysForMonthFromDb(daoSession, month, year);
        daoSession.clear();

        return pedoDays;
    }

    /**
     * Load all PedoDays for a given year from database.
     *
     * @param year
     * @return A list of PedoDay objects; May by an empty list, if no PedoDays for this year are available.
     */
    public List<DbPedoDay> loadPedoDaysForYearFromDb(final int year) {
        openReadableDatabase();
        List<DbPedoDay> pedoDays = mDatabaseManager.loadPedoDaysForYearFromDb(daoSession, year);
        daoSession.clear();

        return pedoDays;
    }

    /**
     * Which days count as after the given date is decided by mDatabaseManager; this method only
     * wraps the query in a read session.
     */
    public List<DbPedoDay> loadPedoDaysAfter(final int day, final int month, final int year) {
        openReadableDatabase();
        List<DbPedoDay> pedoDays = mDatabaseManager.loadPedoDaysAfter(daoSession, day, month, year);
        daoSession.clear();
        return pedoDays;
    }

    public List<DbPedoDay> loadAllPedoDays() {
        openReadableDatabase();
        List<DbPedoDay> pedoDays = mDatabaseManager.loadAllPedoDays(daoSession);
        daoSession.clear();

        return pedoDays;
    }

    /**
     * Opens a fresh write session for a single timeslot. The loops in writePedoDayToDb and
     * writeActivityDayToDb call this once per slot.
     */
    public boolean writeTimeslotToDb(final DbTimeslot timeslot) {
        openWritableDb();
        boolean isWritten = mDatabaseManager.writeTimeslotToDb(daoSession, timeslot);
        daoSession.clear();
        return isWritten;
    }

    /*
     ACTIVITY
     */
    public boolean writeActivityDayToDb(final DbActivityDay activityDay, final List<DbTimeslot> timeslots) {
        // Same order as writePedoDayToDb: the activity day first, then its timeslots one by one,
        // each in its own session. The result is that of the last timeslot written, or the day's
        // result when there are none.
        openWritableDb();
        boolean isWritten = mDatabaseManager.writeActivityDayToDb(daoSession, activityDay);
        daoSession.clear();

        if (isWritten){
            for(DbTimeslot t : timeslots) {
                isWritten = writeTimeslotToDb(t);

                if(!isWritten) {
                    Timber.e("writeTimeslotToDb() returned false!");
                }
            }
        }
        return isWritten;
    }

    public List<DbActivityDay> loadActivityDaysAfter(final int day, final int month, final int year) {
        openReadableDatabase();
        List<DbActivityDay> activityDays = mDatabaseManager.loadActivityDaysAfter(daoSession, day, month, year);
        daoSession.clear();

        return activityDays;
    }

    /**
     * Load Activity Day from Database.
     *
     * @param day Day to load.
     * @param month Month to load.
     * @param year Year to load.
     * @return The according DbActivityDay or NULL.
     */
    public DbActivityDay loadACtivityDayFromDb(final int day, final int month, final int year) {
        // Returns null when the day is missing. The summary observable passes that null on to
        // ActivityDayWrapper, together with the pedometer day of the same date.
        openReadableDatabase();
        DbActivityDay dbActivityDay = mDatabaseManager.loadACtivityDayFromDb(daoSession, day, month, year);
        daoSession.clear();

        return dbActivityDay;
    }

    /**
     * Load all ActivityDays for a given week and year from database.
     * @param week
     * @param year the week-based year
     * @return A list of DbActivityDay objects; May be an empty list, if no ActivityDays for given week
     * and year are available.
     */
    public List<DbActivityDay> loadActivityDaysForWeekFromDb(final int week, final int year) {
        // Its list is paired with loadPedoDaysForWeekFromDb by position in
        // getActivityDataObservable, so the order of both queries matters there.
        openReadableDatabase();
        List<DbActivityDay> activityDays = mDatabaseManager.loadActivityDaysForWeekFromDb(daoSession, week, year);
        daoSession.clear();

        return activityDays;
    }

    /**
     * Load all ActivityDays for a given month and year from database.
     * @param month
     * @param year
     * @return A list of DbActivityDay objects; May be an empty list, if no ActivityDays for given month
     * and year are available.
     */
    public List<DbActivityDay> loadActivityDaysForMonthFromDb(final int month, final int year) {
        openReadableDatabase();
        List<DbActivityDay> activityDays = mDatabaseManager.loadActivityDaysForMonthFromDb(daoSession, month, year);
        daoSession.clear();

        return activityDays;
    }

    /**
     * Load all ActivityDays for a given year from database.
     * @param year
     * @return A list of DbActivityDay objects; May be an empty list, if no ActivityDays for given
     * year are available.
     */
    public List<DbActivityDay> loadActivityDaysForYearFromDb(final int year) {
        openReadableDatabase();
        List<DbActivityDay> activityDays = mDatabaseManager.loadActivityDaysForYearFromDb(daoSession, year);
        daoSession.clear();

        return activityDays;
    }

    /**
     * Load all Activitiy days.
     */
    public List<DbActivityDay> loadAllActivityDays() {
        openReadableDatabase();
        List<DbActivityDay> activityDays = mDatabaseManager.loadAllActivityDays(daoSession);
        daoSession.clear();

        return activityDays;
    }

    /*
    FAN
    */
    public boolean writeFanGameToDb(final DbFanGame fanGame, final List<DbTimeslot> fanEvents) {
        openReadableDatabase();
        // The game and its fan events are handed over in a single manager call, unlike pedometer
        // and activity timeslots, which are written one at a time.
        boolean result = mDatabaseManager.writeFanGameToDb(daoSession, fanGame, fanEvents);
        daoSession.clear();
        return result;
    }

    /**
     * Check if the given game is already known in the local DB.
     *
     * @param gameId Game Identifier
     * @return True if game is in DB otherwise False
     */
    public boolean gameExists(long gameId) {
        // Lets sync code skip games that are already stored; the check is by game identifier only.
        openReadableDatabase();
        boolean result = mDatabaseManager.gameExistsInDb(daoSession, gameId);
        daoSession.clear();
        return result;
    }

    /*
     * Load last game played.
     *
     * @return Game played last.
     */
    public DbFanGame loadLastFanGameFromDb() {
        openReadableDatabase();
        DbFanGame dbFanGame = mDatabaseManager.loadLastFanGameFromDb(daoSession);
        daoSession.clear();

        return dbFanGame;
    }

    /**
     * Looks up a single fan game by identifier; getHeatDataObservable(long) uses it to fill its
     * wrapper.
     */
    public DbFanGame loadFanGameFromDb(long gameId) {
        openReadableDatabase();
        DbFanGame dbFanGame = mDatabaseManager.loadFanGameFromDb(daoSession, gameId);
        daoSession.clear();

        return dbFanGame;
    }

    /**
     * Get last Fan Game before given time.
     *
     * @param time Time for comparison
     * @return Last fan game before time
     */
    public DbFanGame loadLastFanGameBefore(final DateTime time) {
        // Together with loadNextFanGameAfter, it lets the fan game view step backward and forward
        // from a selected game's time.
        openReadableDatabase();
        DbFanGame dbFanGame = mDatabaseManager.loadLastFanGameBefore(daoSession, time);
        daoSession.clear();
        return dbFanGame;
    }

    /**
     * Get next Fan Game after given time.
     *
     * @param time Time for comparison
     * @return Next fan game after time
     */
    public DbFanGame loadNextFanGameAfter(final DateTime time) {
        openReadableDatabase();
        DbFanGame fanGame = mDatabaseManager.loadNextFanGameAfter(daoSession, time);
        daoSession.clear();
        return fanGame;
    }

    public boolean hasPrevFanGame(final DateTime time) {
        // Runs a full load and throws the result away; true means a game before the given time
        // exists.
        return loadLastFanGameBefore(time) != null;
    }

    public boolean hasNextFanGame(final DateTime time) {
        // Like hasPrevFanGame, but checks for a game after the given time.
        return loadNextFanGameAfter(time) != null;
    }

    public List<DbFanGame> loadAllFanGamesFromDb() {
        openReadableDatabase();
        List<DbFanGame> fanGames = mDatabaseManager.loadAllFanGamesFromDb(daoSession);
        daoSession.clear();
        return fanGames;
    }

    /**
     * Which games count as after startTime is decided by mDatabaseManager.
     */
    public List<DbFanGame> loadFanGamesAfter(final DateTime startTime) {
        openReadableDatabase();
        List<DbFanGame> fanGames = mDatabaseManager.loadFanGamesAfter(daoSession, startTime);
        daoSession.clear();
        return fanGames;
    }

    /*
    VOLLEY
     */
    public boolean writeVolleyGameToDb(final DbVolleyGame volleyGame, final List<DbVolleyHit> hits) {
        // The game and its hits are written in a single manager call through a write session.
        openWritableDb();
        boolean isWritten = mDatabaseManager.writeVolleyGameToDb(daoSession, volleyGame, hits);
        daoSession.clear();

        return isWritten;
    }

    public boolean writeVolleyFanToDb(final DbVolleyFan fanEvent) {
        openWritableDb();
        boolean isWritten = mDatabaseManager.writeVolleyFanEventToDb(daoSession, fanEvent);
        daoSession.clear();
        return isWritten;
    }

    public List<DbVolleyGame> loadAllVolleyGamesFromDb() {
        openReadableDatabase();
        List<DbVolleyGame> volleyGames = mDatabaseManager.loadAllVolleyGamesFromDb(daoSession);
        daoSession.clear();
        return volleyGames;
    }

    public List<DbVolleyGame> loadVolleyGamesAfter(final DateTime startTime) {
        openReadableDatabase();
        List<DbVolleyGame> volleyGames = mDatabaseManager.loadVolleyGamesAfter(daoSession, startTime);
        daoSession.clear();
        return volleyGames;
    }

    /**
     * Private helper for the volley navigation methods and getVolleyGameDataObservable; it opens
     * its own read session.
     */
    private DbVolleyGame loadLastVolleyGameBefore(final DateTime time) {
        openReadableDatabase();
        DbVolleyGame volleyGame = mDatabaseManager.loadLastVolleyGameBefore(daoSession, time);
        daoSession.clear();
        return volleyGame;
    }

    private DbVolleyGame loadNextVolleyGameAfter(final DateTime time) {
        openReadableDatabase();
        DbVolleyGame volleyGame = mDatabaseManager.loadNextVolleyGameAfter(daoSession, time);
        daoSession.clear();
        return volleyGame;
    }

    public boolean hastNextVolleyGame(final DateTime time) {
        // True when loadNextVolleyGameAfter finds a game after the given time; the loaded game
        // itself is discarded.
        return loadNextVolleyGameAfter(time) != null;
    }

    public boolean hastPrevVolleyGame(final DateTime time) {
        return loadLastVolleyGameBefore(time) != null;
    }

    /**
     * Check if the given game is already known in the local DB.
     *
     * @param gameId Game Identifier
     * @return True if game is in DB otherwise False
     */
    public boolean volleyGameExists(long gameId) {
        // Lets sync code skip volley games that are already stored, by game identifier.
        openReadableDatabase();
        boolean result = mDatabaseManager.volleyGameExistsInDb(daoSession, gameId);
        daoSession.clear();
        return result;
    }

    public List<DbVolleyFan> loadAllVolleyFanEventsFromDb() {
        openReadableDatabase();
        List<DbVolleyFan> volleyFans = mDatabaseManager.loadAllVolleyFanEventsFromDb(daoSession);
        daoSession.clear();
        return volleyFans;
    }

    /**
     * Returns the single latest volley fan event as chosen by mDatabaseManager, or whatever it
     * returns when none are stored.
     */
    public DbVolleyFan loadLastVolleyFanEventFromDb() {
        openReadableDatabase();
        DbVolleyFan volleyFan = mDatabaseManager.loadLastVolleyFanEventFromDb(daoSession);
        daoSession.clear();
        return volleyFan;
    }

    public List<DbVolleyFan> loadVolleyFanEventsAfter(final DateTime time) {
        openReadableDatabase();
        List<DbVolleyFan> volleyFans = mDatabaseManager.loadVolleyFanEventsAfter(daoSession, time);
        daoSession.clear();
        return volleyFans;
    }

    /**
     * Create an Observable wrapping up all necessary data for activity and pedometer data.
     *
     * @param graphDataLength Length of data for graphs
     * @param startTimestamp Start time of interval for summary
     * @param endTimestamp End time of interval for summary
     * @return Observable with summary for given interval
     */
    public Observable<IDataSummary> getActivityDataObservable(final int graphDataLength,
                                                              final DateTime startTimestamp,
                                                              final DateTime endTimestamp) {

        // All loading happens eagerly when this method is called, on the caller's thread, not on
        // subscription; the observable only emits the finished summary. Starting from the empty
        // summary means a range that fits no case below still yields zeros instead of null.
        DbDeviceSettings dbDeviceSettings = DataManager.getInstance().loadLastSyncedDeviceSettingsFromDb();
        IDataSummary dbDataSummary = new EmptyDataSummary(graphDataLength, dbDeviceSettings);
        // The day case needs exactly equal instants. Start and end on the same day but a few hours
        // apart fall through: the gap is 0 weeks, 0 months and 0 years, so the empty summary is
        // returned.
        if(startTimestamp.getMillis() == endTimestamp.getMillis()) {
            DbActivityDay activityDayRaw = loadACtivityDayFromDb(
                    startTimestamp.getDayOfMonth(),
                    startTimestamp.getMonthOfYear(),
                    startTimestamp.getYear());
            DbPedoDay pedoDayRaw = loadPedoDayFromDb(
                    startTimestamp.getDayOfMonth(),
                    startTimestamp.getMonthOfYear(),
                    startTimestamp.getYear());

            dbDataSummary = new ActivityDayWrapper(dbDeviceSettings, activityDayRaw, pedoDayRaw);
        } else {
            // toLocalDate drops the time of day, and weeksBetween counts whole weeks. A 7- to
            // 13-day gap gives 1 and selects the week case; a 14-day gap gives 2, and with 0
            // months and 0 years the empty summary results. Only the start decides which week is
            // loaded.
            Weeks weeksDiff = Weeks.weeksBetween(startTimestamp.toLocalDate(), endTimestamp.toLocalDate());
            if(weeksDiff.getWeeks() == 1) {
                dbDataSummary = new ActivityWeekWrapper(dbDeviceSettings);
                List<DbActivityDay> activityDays = loadActivityDaysForWeekFromDb(
                        startTimestamp.getWeekOfWeekyear(), startTimestamp.getWeekyear());
                List<DbPedoDay> pedoDays = loadPedoDaysForWeekFromDb(
                        startTimestamp.getWeekOfWeekyear(), startTimestamp.getWeekyear());

                // Activity and pedometer days are paired by list index. Both lists must hold the
                // same days in the same order; an activity day without a pedometer day at its
                // index is paired with null.
                for(int i = 0; i < activityDays.size(); i++) {
                    DbActivityDay aday = activityDays.get(i);
                    DbPedoDay pday = i < pedoDays.size() ? pedoDays.get(i) : null;
                    ((ActivityWeekWrapper) dbDataSummary).addActivityDay(new ActivityDayWrapper(dbDeviceSettings, aday, pday));
                }
            } else {
                // Reached only when the gap is not one week. One whole month selects the month of
                // the start; a 31-day gap has 4 weeks, so it skips the week case and lands here
                // with 1 month.
                Months monthsDiff = Months.monthsBetween(startTimestamp.toLocalDate(), endTimestamp.toLocalDate());
                if (monthsDiff.getMonths() == 1) {
                    dbDataSummary = new ActivityMonthWrapper(startTimestamp.getMonthOfYear(), startTimestamp.getYear(),
                            dbDeviceSettings);
                    List<DbActivityDay> activityDays = loadActivityDaysForMonthFromDb(
                            startTimestamp.getMonthOfYear(), startTimestamp.getYear());
                    List<DbPedoDay> pedoDays = loadPedoDaysForMonthFromDb(
                            startTimestamp.getMonthOfYear(), startTimestamp.getYear());

                    // Same pairing by list index as in the week case: the i-th activity day of the
                    // month is combined with the i-th pedometer day, or with null once the
                    // pedometer list runs out.
                    for (int i = 0; i < activityDays.size(); i++) {
                        DbActivityDay aday = activityDays.get(i);
                        DbPedoDay pday = i < pedoDays.size() ? pedoDays.get(i) : null;
                        ((ActivityMonthWrapper) dbDataSummary).addActivityDay(new ActivityDayWrapper(dbDeviceSettings, aday, pday));
                    }

                } else {
                    // A full year gives 12 months, so it misses the month case and reaches this
                    // check with 1 year. Wider or odd-sized ranges leave the empty summary in
                    // place.
                    Years yearsDiff = Years.yearsBetween(startTimestamp.toLocalDate(), endTimestamp.toLocalDate());
                    if (yearsDiff.getYears() == 1) {
                        dbDataSummary = new ActivityYearWrapper(startTimestamp.getYear(), dbDeviceSettings);
                        List<DbActivityDay> activityDays = loadActivityDaysForYearFromDb(
                                startTimestamp.getYear());
                        List<DbPedoDay> pedoDays = loadPedoDaysForYearFromDb(
                                startTimestamp.getYear());

                        // Same pairing by index as the week and month cases. A pedometer list
                        // longer than the activity list has its extra days ignored.
                        for (int i = 0; i < activityDays.size(); i++) {
                            DbActivityDay aday = activityDays.get(i);
                            DbPedoDay pday = i < pedoDays.size() ? pedoDays.get(i) : null;
                            ((ActivityYearWrapper) dbDataSummary).addActivityDay(new ActivityDayWrapper(dbDeviceSettings, aday, pday));
                        }
                    }
                }
            }
        }
        return Observable.just(dbDataSummary);
    }

    /**
     * Create an Observable wrapping up all necessary data for pedometer data.
     *
     * @param graphDataLength Length of data for graphs
     * @param startTimestamp Start time of interval for summary
     * @param endTimestamp End time of interval for summary
     * @return Observable with summary for given interval
     */
    public Observable<IDataSummary> getPedoDataObservable(final int graphDataLength,
                                                          final DateTime startTimestamp,
                                                          final DateTime endTimestamp) {

        // Same range selection as getActivityDataObservable: equal instants give a day, one whole
        // week a week, then one month, then one year, and anything else the empty summary. Data is
        // loaded eagerly on the calling thread.
        DbDeviceSettings dbDeviceSettings = DataManager.getInstance().loadLastSyncedDeviceSettingsFromDb();
        IDataSummary dbDataSummary = new EmptyDataSummary(graphDataLength, dbDeviceSettings);
        if(startTimestamp.getMillis() == endTimestamp.getMillis()) {
            DbPedoDay pedoDayRaw = loadPedoDayFromDb(
                    startTimestamp.getDayOfMonth(),
                    startTimestamp.getMonthOfYear(),
                    startTimestamp.getYear());

            dbDataSummary = new PedoDayWrapper(dbDeviceSettings, pedoDayRaw);
        } else {
            Weeks weeksDiff = Weeks.weeksBetween(startTimestamp.toLocalDate(), endTimestamp.toLocalDate());
            if(weeksDiff.getWeeks() == 1) {
                dbDataSummary = new PedoWeekWrapper(dbDeviceSettings);
                List<DbPedoDay> pedoDays = loadPedoDaysForWeekFromDb(
                        startTimestamp.getWeekOfWeekyear(), startTimestamp.getWeekyear());

                // Each pedometer day is wrapped on its own, so no pairing by index is involved. An
                // empty list leaves the week wrapper without days.
                for(DbPedoDay day : pedoDays) {
                    ((PedoWeekWrapper)dbDataSummary).addPedoDay(new PedoDayWrapper(dbDeviceSettings, day));
                }
            } else {
                Months monthsDiff = Months.monthsBetween(startTimestamp.toLocalDate(), endTimestamp.toLocalDate());
                if (monthsDiff.getMonths() == 1) {
                    dbDataSummary = new PedoMonthWrapper(startTimestamp.getMonthOfYear(), startTimestamp.getYear(),
                            dbDeviceSettings);
                    List<DbPedoDay> pedoDays = loadPedoDaysForMonthFromDb(
                            startTimestamp.getMonthOfYear(), startTimestamp.getYear());

                    // Days come from the month and calendar year of the start timestamp; the end
                    // timestamp only served to classify the range.
                    for (DbPedoDay day : pedoDays) {
                        ((PedoMonthWrapper)dbDataSummary).addPedoDay(new PedoDayWrapper(dbDeviceSettings, day));
                    }

                } else {
                    Years yearsDiff = Years.yearsBetween(startTimestamp.toLocalDate(), endTimestamp.toLocalDate());
                    if (yearsDiff.getYears() == 1) {
                        dbDataSummary = new PedoYearWrapper(startTimestamp.getYear(), dbDeviceSettings);
                        List<DbPedoDay> pedoDays = loadPedoDaysForYearFromDb(
                                startTimestamp.getYear());

                        // Days come from the calendar year of the start timestamp, as the year
                        // wrapper's constructor receives.
                        for (DbPedoDay day : pedoDays) {
                            ((PedoYearWrapper)dbDataSummary).addPedoDay(new PedoDayWrapper(dbDeviceSettings, day));
                        }
                    }
                }
            }
        }
        return Observable.just(dbDataSummary);
    }

    public long lastDbUpdate() {
        // Stored in preferences through setLastDbUpdate; this class neither sets nor reads it
        // around its own writes.
        return PreferenceHelper.getInstance().lastDbUpdate();
    }

    public void setLastDbUpdate(long timestamp) {
        PreferenceHelper.getInstance().setLastDbUpdate(timestamp);
    }

    public Observable<FanItemWrapper> getHeatDataObservable(long gameId) {
        // Loaded eagerly on call; whatever loadFanGameFromDb returns, null included, is set on the
        // wrapper and emitted.
        FanItemWrapper fanItem = new FanItemWrapper();
        fanItem.setFanGame(loadFanGameFromDb(gameId));

        return Observable.just(fanItem);
    }

    /**
     * Get observable for Fan game view model.
     * @param selected Timestamp of selected game
     * @param getPrevious true, if the previous game is wanted (seen from selected game), otherwise the next one
     * @return return Observable with FanItemWrapper inside
     */
    public Observable<FanItemWrapper> getHeatDataObservable(final long selected,
                                                            final boolean getPrevious) {
        FanItemWrapper fanItem = new FanItemWrapper();
        // selected is a millisecond instant turned into a DateTime in the default zone. With
        // getPrevious set, it looks for the last game before that time; otherwise it looks for the
        // next game after it. A missing neighbour leaves a null game in the wrapper.
        DbFanGame dbFanGame = getPrevious ? loadLastFanGameBefore(new DateTime(selected)) :
                loadNextFanGameAfter(new DateTime(selected));
        fanItem.setFanGame(dbFanGame);

        return Observable.just(fanItem);
    }

    public Observable<VolleyGameWrapper> getVolleyGameDataObservable(final long selected) {
        VolleyGameWrapper volleyGameWrapper = new VolleyGameWrapper();
        // + 1 because we want to include the game, which's time is given
        DbVolleyGame dbVolleyGame = loadLastVolleyGameBefore(new DateTime(selected + 1));
        volleyGameWrapper.setDbVolleyGame(dbVolleyGame);

        return Observable.just(volleyGameWrapper);
    }

    public Observable<VolleyGameWrapper> getVolleyGameDataObservable(final long selected,
                                                            final boolean getPrevious) {
        VolleyGameWrapper volleyGameWrapper = new VolleyGameWrapper();
        // Unlike the one-argument overload, the time is passed unchanged, so stepping from the
        // selected game's own time moves to its neighbour.
        DbVolleyGame dbVolleyGame = getPrevious ? loadLastVolleyGameBefore(new DateTime(selected)) : loadNextVolleyGameAfter(
                new DateTime(selected));
        volleyGameWrapper.setDbVolleyGame(dbVolleyGame);

        return Observable.just(volleyGameWrapper);
    }

    /**
     * Check if a graph item is cached for the given data type.
     *
     * @return True if a graph item is cached otherwise False
     */
    public boolean isLastGraphDataAvailable(final GraphPeriod.DataType lastDataType) {
        // Keys are enum ordinals, so the lookup only works for entries stored with the same enum
        // in this run; the cache is never persisted.
        return mLastGraphData.get(lastDataType.ordinal()) != null;
    }

    /**
     * Set the last observed graph item period.
     *
     * @param item Last observed graph item period
     */
    public void setLastPeriod(final GraphCardItem item) {
        // Reads item.getPeriod() and item.getItem() right away, so a null item throws here and
        // nothing is cached.
        Timber.d("setLastGraphItem() %s", item.getPeriod().toString());
        final GraphPeriod.DataType dataType = item.getItem().getType();

        // The existing entry for this type is removed before appending, so each data type keeps a
        // single item. SparseArrayCompat.append is fastest for increasing keys and behaves like
        // put for any other key.
        if (isLastGraphDataAvailable(dataType)) {
            mLastGraphData.remove(dataType.ordinal());
        }
        mLastGraphData.append(dataType.ordinal(), item);
    }

    /**
     * Clear the cached Graphpediods, if cached. If not, do nothing.
     */
    public void clearCachedPeriods() {
        // The field is set at declaration and never reassigned, so the null check never fails;
        // clearing drops the items of all types.
        if(mLastGraphData != null) {
            mLastGraphData.clear();
        }
    }

    /**
     * Get the last observed graph item period.
     *
     * @param lastDataType Identifier to load last stored GraphCardItem
     * @return Last observed graph item period
     */
    @Nullable
    public GraphCardItem getLastGraphItem(final GraphPeriod.DataType lastDataType) {
        // Returns the cached item for the type, or null when setLastPeriod has not stored one
        // since the last clearCachedPeriods.
        GraphCardItem lastItem = mLastGraphData.get(lastDataType.ordinal());
        if (lastItem != null) {
            Timber.d("getLastGraphItem() for type=%s, %s", lastDataType.name(), lastItem.getPeriod().toString());
        }
        return mLastGraphData.get(lastDataType.ordinal());
    }

    @Nullable
    public Observable<List<CardItem>> getCardItemObservable(final ObservableType type) {
        // Returns null for types the factory's switch does not handle. Each call creates a new
        // deferred observable.
        return mObservableFactory.getObservable(type);
    }

    /**
     * Thrown by checkInitialization, which getInstance calls, when init(Context) has not run yet;
     * it is unchecked, so callers are not forced to handle it.
     */
    private static class DataManagerNotInitializedException extends RuntimeException {
        public DataManagerNotInitializedException() {
            super("Please call DataManager.init(Context) before using an instance");
        }
    }
}
