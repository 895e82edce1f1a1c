/*
 * Models the five selectable daily activity goals, each tied to a fixed intensity reference and to
 * its drawable, title and description resources. Instances come only from forReference or
 * getAvailableGoals, which mark a goal active when its reference equals the one passed in;
 * setActive can change that flag later. getReachedGoal reads today's stored activity day together
 * with the goal saved in the registered TWO watch's settings. It returns that percentage capped at
 * 100.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal;

import android.content.Context;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GoalZeroTwo implements IGoal {

    /**
     * The five intensity references are distinct, so at most one Intensity matches a given
     * reference and at most one goal from getAvailableGoals is active.
     */
    public static final int TAKE_IT_EASY_DAY_REF = 65;
    public static final int FEEL_GOOD_DAY_REF = 75;
    public static final int HIGH_ENERGY_DAY_REF = 91;
    public static final int PUSH_PUSH_PUSH_DAY_REF = 117;
    public static final int SUPERNATURAL_DAY_REF = 161;

    private Intensity mIntensity;
    /**
     * Set by the constructor, but setActive can overwrite it, so it may no longer agree with the
     * reference the goal was built for.
     */
    protected boolean isActive = false;

    /**
     * Private so that goals come only from the two static factories, and a null intensity is
     * rejected before anything is stored.
     */
    private GoalZeroTwo(Intensity intensity, long currentReference) {
        if (intensity == null) {
            throw new IllegalArgumentException("Intensity must not be null!");
        }

        if (intensity.getIntensityReference() == currentReference) {
            isActive = true;
        }

        mIntensity = intensity;
    }

    /**
     * Returns {@link GoalZeroTwo} for the given intensity reference.
     * If none is found, {@link Intensity#FEEL_GOOD_DAY} is chosen.
     *
     * @param reference the intensity reference
     * @return the matching goal
     */
    public static GoalZeroTwo forReference(long reference) {
        // Scans the intensities in declaration order and returns a goal for the first one whose
        // reference matches.
        for (Intensity i : Intensity.values()) {
            if (i.getIntensityReference() == reference) {
                return new GoalZeroTwo(i, reference);
            }
        }
        // Default
        return new GoalZeroTwo(GoalZeroTwo.Intensity.FEEL_GOOD_DAY, reference);
    }


    /*
    Business
     */

    /**
     * set whether the Goal is the currently active one.
     *
     * @param active is active
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public long getGoal() {
        // Returns the fixed intensity reference, e.g. 91 for HIGH_ENERGY_DAY, not a value read
        // from the database.
        return mIntensity.getIntensityReference();
    }

    public int getGoalTitleRessourceId() {
        return mIntensity.getTitleRessourceId();
    }

    @Override
    public float getReachedGoal() {
        DateTime today = new DateTime();
        DataManager dataManager = DataManager.getInstance();
        float result = 0;
        DbActivityDay day = dataManager
                .loadACtivityDayFromDb(today.getDayOfMonth(), today.getMonthOfYear(), today.getYear());
        RegisteredDevice device = dataManager.getRegisteredDevice(BleDeviceWrapper.WatchType.TWO);

        // Both today's activity day and a registered watch of type TWO are needed, and if either
        // is missing the result stays 0.
        if (day != null && device != null) {

            // The reference comes from the watch's stored goal settings, cast to int, not from
            // this goal's intensity, so every GoalZeroTwo reports the same progress at a given
            // moment.
            result = Util.goalPercentForReference(day,
                    (int) dataManager.loadDeviceSettingsFromDb(device.getAddress()).getDbGoalSettings().getGoal());
        }

        // Only the upper end is capped, e.g. 130 becomes 100.
        return (result > 100) ? 100 : result;
    }

    /**
     * Returns one goal per intensity in declaration order. Only the goal whose reference equals
     * activeGoalRef is active, and none is active if activeGoalRef matches no intensity.
     */
    public static List<GoalZeroTwo> getAvailableGoals(long activeGoalRef) {
        Intensity[] values = Intensity.values();
        List<GoalZeroTwo> result = new ArrayList<>(values.length);
        for (Intensity intensity : values) {
            result.add(new GoalZeroTwo(intensity, activeGoalRef));
        }
        return result;
    }


    /*
    UI
     */

    public int activeRessourceId() {
        // Always returns the small drawable; the big variants are reached only through Intensity
        // directly.
        return mIntensity.getActiveRessourceId(false);
    }

    public int inactiveRessourceId() {
        return mIntensity.getInactiveRessourceId(false);
    }


    /*
    Helper
     */

    /**
     * Available goal intensities with their references and resources
     */
    public enum Intensity {
        TAKE_IT_EASY_DAY(TAKE_IT_EASY_DAY_REF, R.drawable.activity_goal_option_1, R.drawable
                .activity_goal_option_1_inactive, R.drawable.activity_goal_option_1_big, R.drawable
                .activity_goal_option_1_inactive_big, R.array.goal_take_it_easy, R.string.goal_1_take_it_easy_day),

        FEEL_GOOD_DAY(FEEL_GOOD_DAY_REF, R.drawable.activity_goal_option_2, R.drawable
                .activity_goal_option_2_inactive, R.drawable.activity_goal_option_2_big, R.drawable
                .activity_goal_option_2_inactive_big, R.array.goal_feel_good, R.string.goal_2_feel_good_day),

        HIGH_ENERGY_DAY(HIGH_ENERGY_DAY_REF, R.drawable.activity_goal_option_3, R.drawable
                .activity_goal_option_3_inactive, R.drawable.activity_goal_option_3_big, R.drawable
                .activity_goal_option_3_inactive_big, R.array.goal_high_energy, R.string.goal_3_high_energy_day),

        PUSH_PUSH_PUSH_DAY(PUSH_PUSH_PUSH_DAY_REF, R.drawable.activity_goal_option_4, R.drawable
                .activity_goal_option_4_inactive, R.drawable.activity_goal_option_4_big, R.drawable
                .activity_goal_option_4_inactive_big, R.array.goal_push_push_push, R.string
                .goal_4_push_push_push_day),

        SUPERNATURAL_DAY(SUPERNATURAL_DAY_REF, R.drawable.activity_goal_option_5, R.drawable
                .activity_goal_option_5_inactive, R.drawable.activity_goal_option_5_big, R.drawable
                .activity_goal_option_5_inactive_big, R.array.goal_supernatural, R.string.goal_5_supernatural_day);

        int mActiveRessourceId;
        int mActiveRessourceIdBig;
        int mInactiveRessourceId;
        int mInactiveRessourceIdBig;
        int mIntensityRef;
        int mDisplayTextArrayId;
        int mTitleRessourceId;

        /**
         * Parameters run in this order: reference, small active, small inactive, big active, big
         * inactive, text array, title. That differs from the field order, so new constants must
         * follow this constructor, not the field list.
         */
        Intensity(int intensityReference, int activeId, int inactiveId, int activeBigId, int inactiveBigId, int
                displayTextArrayId, int titleRessource) {
            mIntensityRef = intensityReference;
            mActiveRessourceId = activeId;
            mActiveRessourceIdBig = activeBigId;
            mInactiveRessourceId = inactiveId;
            mInactiveRessourceIdBig = inactiveBigId;
            mDisplayTextArrayId = displayTextArrayId;
            mTitleRessourceId = titleRessource;
        }

        /**
         * Depending on the passed boolean the entry for the active view or the big active view is returned
         *
         * @param isBig true to return the big version, else the small
         * @return active resource Id
         */
        public int getActiveRessourceId(boolean isBig) {
            // Returns the big active drawable when isBig is true, otherwise the small one.
            return (isBig) ? mActiveRessourceIdBig : mActiveRessourceId;
        }

        public int getInactiveRessourceId(boolean isBig) {
            return (isBig) ? mInactiveRessourceIdBig : mInactiveRessourceId;
        }

        public int getIntensityReference() {
            return mIntensityRef;
        }

        /**
         * Joins the array entries with a blank line between them and none after the last, e.g.
         * entries a, b, c give "a", blank line, "b", blank line, "c". An empty array yields an
         * empty string.
         */
        public String getDescriptionText(Context context) {
            String[] strings = context.getResources().getStringArray(mDisplayTextArrayId);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                builder.append(strings[i]);
                if (i < strings.length - 1) {
                    builder.append("\n\n");
                }
            }

            return builder.toString();
        }

        public int getTitleRessourceId() {
            return mTitleRessourceId;
        }
    }
}
