/*
 * Sends screen views and events to Google Analytics through one shared static Tracker, and only
 * while DataManager reports that tracking is enabled. init must run once before any tracking call,
 * and later init calls keep the first tracker. trackScreen sends the Screen constant's name.
 * trackEvent builds an event from Category and Action strings plus an optional label, value and
 * custom dimension. The nested enums map constants to the strings sent and fall back to the
 * constant name when no string is given.
 */
package de.st.swatchtouchtwo.tracking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;

import timber.log.Timber;

public class AnalyticsTracker {
    /**
     * Shared by all static methods; it stays null until init, and checkInit tests exactly that.
     */
    private static Tracker mTracker;

    /**
     * Passes the application context rather than the given one, and configures the tracker from
     * the tracking_config XML resource; the null check makes repeated calls keep the existing
     * tracker.
     */
    public static void init(Context context) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
            mTracker = analytics.newTracker(R.xml.tracking_config);
        }
    }

    /**
     * With tracking disabled this returns at once, so a null screen or a missing init throws only
     * while tracking is on; a null screen raises IllegalArgumentException after the init check.
     */
    public static void trackScreen(Screen screen) throws IllegalStateException {
        if (DataManager.getInstance().isTrackingEnabled()) {
            checkInit();

            if (screen != null) {
                // The screen name is set on the tracker itself, so it stays set for hits sent
                // afterwards.
                mTracker.setScreenName(screen.name());
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                Timber.d("Track Screen: %s", screen.name());
            } else {
                throw new IllegalArgumentException("Screen was null!");
            }
        }
    }

    /**
     * The null check on category and action comes before the tracking check, so it throws even
     * when tracking is off. A negative value means no value: -1 sends no value and logs NOT_SET,
     * while 0 is sent. A null or empty label is left off.
     */
    public static void trackEvent(@NonNull Category category, @NonNull Action action,
                                  @Nullable String label, long value, @Nullable Dimension dimension) {
        if (category == null || action == null) {
            throw new IllegalArgumentException("Category or action was null!");
        }
        if (!DataManager.getInstance().isTrackingEnabled()) {
            return;
        }
        checkInit();

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category.getCategory())
                .setAction(action.getAction());
        if (value >= 0) {
            builder.setValue(value);
        }
        if (!TextUtils.isEmpty(label)) {
            builder.setLabel(label);
        }
        if (dimension != null) {
            // The dimension index comes from getValue and its text from getLabel; for TZ1_PLUS_TZ2
            // that is index 3 with the text TZ1+TZ2.
            builder.setCustomDimension(dimension.getValue(), dimension.getLabel());
        }
        mTracker.send(builder.build());
        Timber.d("Track Event: [category={%s}, action={%s}, label={%s}, value={%s}, dimension={%s}]",
                category.getCategory(), action.getAction(),
                (TextUtils.isEmpty(label) ? "null" : label),
                (value >= 0 ? String.valueOf(value) : "NOT_SET"),
                (dimension == null ? "null" : dimension.getLabel()));
    }

    /**
     * Passes -1, so the full form skips setValue.
     */
    public static void trackEvent(@NonNull Category category, @NonNull Action action,
                                  @Nullable String label, @Nullable Dimension dimension) {
        AnalyticsTracker.trackEvent(category, action, label, -1, dimension);
    }

    /**
     * Runs only after the tracking-enabled check, so a missing init goes unnoticed while tracking
     * is off.
     */
    private static void checkInit() {
        if (mTracker == null) {
            throw new IllegalStateException("You must all " +
                    "AnalyticsTracker.init(Context) once before tracking Screens or Events");
        }
    }

    /**
     * Each constant's name() is sent unchanged as the screen name, so renaming a constant changes
     * the reported screen.
     */
    public enum Screen {
        Introduction_Screen_1_View,
        Introduction_Screen_2_View,
        Introduction_Screen_3_View,
        Introduction_Screen_4_View,
        PrivacyPolicy_TermsofUse_View,
        Introduction_TouchZero1_View,
        Introduction_TouchZero2_View,
        Choose_your_Swatch_View,
        Pairing_Success_View,
        Pairing_Error_View,
        Createyourprofile_View,
        Home_Screen_View,
        Achievement_Overview_View,
        Activity_View,
        Choose_Goal_View,
        Relaxed_Day_View,
        Averagehealthy_Day_View,
        ToughTraining_Day_View,
        VeryIntense_Day_View,
        Outofthisworld_Day_View,
        Dailygoal_Reached_View,
        Achievement_Activity_View,
        Fan_View,
        Fan_Profile_View,
        Fan_Username_View,
        Fan_Country_View,
        Fan_Hurray_View,
        Achievement_Fan_View,
        Steps_View,
        Volleyball_View,
        Settings_View,
        Settings_Detail_View,
        Settings_Unpair_View,
        Settings_Backup_View,
        Profile_View,
        Manual_View,
        About_View
    }

    /**
     * Constants built without an argument report their name(); MainMenu reports Main Menu instead.
     */
    public enum Category {
        Introduction,
        Pairing,
        Profile,
        MainMenu("Main Menu"),
        HomeScreen("Home_Screen"),
        Activity,
        Goal,
        Fan,
        Volleyball,
        Clapping,
        Sharing,
        Synchronization,
        Settings;

        private String mCategoryValue = "";

        Category() {
        }

        Category(String categoryValue) {
            // A null or empty argument keeps the empty default, so getCategory falls back to
            // name().
            if (!TextUtils.isEmpty(categoryValue)) {
                mCategoryValue = categoryValue;
            }
        }

        public String getCategory() {
            return mCategoryValue.isEmpty() ? name() : mCategoryValue;
        }
    }

    /**
     * Same scheme as Category: HaveAwatch is sent as Have a watch, while Accept is sent as Accept.
     */
    public enum Action {
        HaveAwatch("Have a watch"),
        BuyAwatch("Buy a watch"),
        Accept,
        ReadyContinue,
        Clicked,
        Found,
        Paired,
        Age,
        Gender,
        Weight,
        Height,
        Opened,
        SelectHome("Select Home"),
        SelectActivity("Select Activity"),
        SelectFan("Select Fan"),
        SelectVolleyball("Select Volleyball"),
        Settings,
        Synchronization,
        Profile,
        Manual,
        Swatchcom,
        About,
        Share,
        AllAchievements("All_Achievements"),
        SelectSteps("Select Steps"),
        ChangeGoal("Change Goal"),
        DailyGoal("Daily Goal"),
        Selected,
        Achieved,
        ChangeFanProfile("Change_Fan_Profile"),
        ActivelyUsed("Actively_used"),
        Pair,
        Alarm,
        Beep,
        AlarmTime("Alarm_Time"),
        Unpair,
        Unit,
        Username,
        UserCountry("User_Country"),
        WatchConnected("Watch_Connected"),
        Error,
        Set;

        private String mActionValue = "";

        Action() {
        }

        Action(String actionValue) {
            if (!TextUtils.isEmpty(actionValue)) {
                mActionValue = actionValue;
            }
        }

        public String getAction() {
            return mActionValue.isEmpty() ? name() : mActionValue;
        }
    }

    /**
     * getValue returns the ordinal plus one, so TZ1 is 1, TZ2 is 2 and TZ1_PLUS_TZ2 is 3;
     * reordering the constants changes the indexes sent.
     */
    public enum Dimension {
        TZ1,
        TZ2,
        /**
         * TZ1 and TZ2 already exist when this argument is evaluated, giving the label TZ1+TZ2.
         */
        TZ1_PLUS_TZ2(TZ1.name() + "+" + TZ2.name());

        private String label = name();

        private Dimension() {
        }

        private Dimension(String labelValue) {
            if (!TextUtils.isEmpty(labelValue)) {
                label = labelValue;
            }
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return ordinal() + 1;
        }

    }

    /**
     * Fixed strings for trackEvent's label argument; trackEvent accepts any string, so nothing
     * ties them to a Category or Action.
     */
    public class Label {
        public static final String YES = "Yes";
        public static final String NO = "No";
        public static final String MALE = "Male";
        public static final String FEMALE = "Female";
        public static final String RELAXED_DAY = "Relaxed_Day";
        public static final String AVERAGE_HEALTHY_DAY = "Averagehealthy_Day";
        public static final String TOUGH_TRAINING_DAY = "ToughTraining_Day";
        public static final String VERY_INTENSE_DAY = "VeryIntense_Day";
        public static final String OUT_OF_THIS_WORLD_DAY = "Outofthisworld_Day";
        public static final String ON = "On";
        public static final String OFF = "Off";
        public static final String NEW = "New";
        public static final String SYNC_TIME = "SyncTime";
        public static final String SYNC_STARTS = "Starts";
        public static final String SYNC_OK = "FinishedOK";
        public static final String SYNC_ERROR = "FinishedError";
        public static final String TERMS_OF_USE = "PrivacyPolicyandTermsofUse";
        public static final String TZ1 = "TZ1";
        public static final String TZ2 = "TZ2";
        public static final String TZ1_AND_TZ2 = "TZ1andTZ2";
    }
}
