/*
 * Lists the achievements that are evaluated locally. Each constant binds a drawable resource, a
 * string resource, a Category and a class, and serves them through the IAchievementConfig getters.
 * Each constant also owns one bit of a long mask, derived from its position in the declaration.
 * The order of the constants is therefore part of the data: moving one changes the bit it and
 * every later constant report. Every constant answers true to isLocal.
 */
package de.st.swatchtouchtwo.ui.achievements;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.achievements.activity.ActivityGoalFourteenDays;
import de.st.swatchtouchtwo.ui.achievements.activity.ActivityGoalSevenDays;
import de.st.swatchtouchtwo.ui.achievements.activity.ActivityGoalThirtyDays;
import de.st.swatchtouchtwo.ui.achievements.activity.FiveActivityDays;
import de.st.swatchtouchtwo.ui.achievements.activity.FiveHighActivityDays;
import de.st.swatchtouchtwo.ui.achievements.activity.FiveVeryHighActivityDays;
import de.st.swatchtouchtwo.ui.achievements.activity.OneActivityDay;
import de.st.swatchtouchtwo.ui.achievements.activity.OneHighActivityDay;
import de.st.swatchtouchtwo.ui.achievements.activity.OneVeryHighActivityDay;
import de.st.swatchtouchtwo.ui.achievements.activity.TenActivityDays;
import de.st.swatchtouchtwo.ui.achievements.activity.TenHighActivityDays;
import de.st.swatchtouchtwo.ui.achievements.activity.TenVeryHighActivityDays;
import de.st.swatchtouchtwo.ui.achievements.fan.ExtremHighFanHeatTenEvents;
import de.st.swatchtouchtwo.ui.achievements.fan.FiveHundredClapsOneEvent;
import de.st.swatchtouchtwo.ui.achievements.fan.FiveLaolasOneEvent;
import de.st.swatchtouchtwo.ui.achievements.fan.HighFanHeatFiveEvents;
import de.st.swatchtouchtwo.ui.achievements.fan.OneThousandFiveHundredClapsOneEvent;
import de.st.swatchtouchtwo.ui.achievements.fan.TenLaolasOneEvent;
import de.st.swatchtouchtwo.ui.achievements.fan.ThreeThousandClapsOneEvent;
import de.st.swatchtouchtwo.ui.achievements.fan.TopFiftyGlobalFanRank;
import de.st.swatchtouchtwo.ui.achievements.fan.TopHundredGlobalFanRanking;
import de.st.swatchtouchtwo.ui.achievements.fan.TopTenGlobalFanRank;
import de.st.swatchtouchtwo.ui.achievements.fan.TwentyLaolasOneEvent;
import de.st.swatchtouchtwo.ui.achievements.fan.VeryHighFanHeatSevenEvents;
import de.st.swatchtouchtwo.ui.achievements.steps.FiveHundredThousandStepsOneMonth;
import de.st.swatchtouchtwo.ui.achievements.steps.FiveMillionStepsOneYear;
import de.st.swatchtouchtwo.ui.achievements.steps.FourtyThousandStepsOneDay;
import de.st.swatchtouchtwo.ui.achievements.steps.HundredThousandStepsOneWeek;
import de.st.swatchtouchtwo.ui.achievements.steps.StepGoalFourteenDays;
import de.st.swatchtouchtwo.ui.achievements.steps.StepGoalSevenDays;
import de.st.swatchtouchtwo.ui.achievements.steps.StepGoalThirtyDays;
import de.st.swatchtouchtwo.ui.achievements.steps.TenThousandStepsFourteenDays;
import de.st.swatchtouchtwo.ui.achievements.steps.TenThousandStepsOneDay;
import de.st.swatchtouchtwo.ui.achievements.steps.TenThousandStepsSevenDays;
import de.st.swatchtouchtwo.ui.achievements.steps.TenThousandStepsThirtyDays;
import de.st.swatchtouchtwo.ui.achievements.steps.TwentyThousandStepsOneDay;

/**
 * Class for handling local achievement definitions
 * in the local achievement data field
 */
public enum LocalAchievement implements IAchievementConfig {

    /**
     * Activity group, ordinals 0 to 11, so its masks run from 1 (ACTIVITY_ONE_DAY, 2^0) to 2048
     * (VERY_HIGH_ACTIVITY_TEN_DAYS, 2^11). Each constructor call passes the drawable id first,
     * then the string id, the category and the related class.
     */
    ACTIVITY_ONE_DAY(R.drawable.achievement_activity_5_1,
            R.string.achievement_activity_6_1,
            Category.ACTIVITY,
            OneActivityDay.class),
    ACTIVITY_FIFE_DAYS(R.drawable.achievement_activity_5_2,
            R.string.achievement_activity_6_2,
            Category.ACTIVITY,
            FiveActivityDays.class),
    ACTIVITY_TEN_DAYS(R.drawable.achievement_activity_5_3,
            R.string.achievement_activity_6_3,
            Category.ACTIVITY,
            TenActivityDays.class),
    ACTIVITY_GOAL_SEVEN_DAYS(R.drawable.achievement_activity_3_1,
            R.string.achievement_activity_3_1,
            Category.ACTIVITY,
            ActivityGoalSevenDays.class),
    ACTIVITY_GOAL_FOURTEEN_DAYS(R.drawable.achievement_activity_3_2,
            R.string.achievement_activity_3_2,
            Category.ACTIVITY,
            ActivityGoalFourteenDays.class),
    ACTIVITY_GOAL_THIRTY_DAYS(R.drawable.achievement_activity_3_3,
            R.string.achievement_activity_3_3,
            Category.ACTIVITY,
            ActivityGoalThirtyDays.class),
    HIGH_ACTIVITY_ONE_DAY(R.drawable.achievement_activity_1_1,
            R.string.achievement_activity_1_1,
            Category.ACTIVITY,
            OneHighActivityDay.class),
    HIGH_ACTIVITY_FIFE_DAYS(R.drawable.achievement_activity_1_2,
            R.string.achievement_activity_1_2,
            Category.ACTIVITY,
            FiveHighActivityDays.class),
    HIGH_ACTIVITY_TEN_DAYS(R.drawable.achievement_activity_1_3,
            R.string.achievement_activity_1_3,
            Category.ACTIVITY,
            TenHighActivityDays.class),
    VERY_HIGH_ACTIVITY_ONE_DAY(R.drawable.achievement_activity_6_1,
            R.string.achievement_activity_5_1,
            Category.ACTIVITY,
            OneVeryHighActivityDay.class),
    VERY_HIGH_ACTIVITY_FIFE_DAYS(R.drawable.achievement_activity_6_2,
            R.string.achievement_activity_5_2,
            Category.ACTIVITY,
            FiveVeryHighActivityDays.class),
    VERY_HIGH_ACTIVITY_TEN_DAYS(R.drawable.achievement_activity_6_3,
            R.string.achievement_activity_5_3,
            Category.ACTIVITY,
            TenVeryHighActivityDays.class),


    /**
     * Steps group, ordinals 12 to 23. TEN_K_STEPS_ONE_DAY therefore has mask 4096 (2^12) and
     * FIVE_MILLION_STEPS_ONE_YEAR has mask 8388608 (2^23).
     */
    TEN_K_STEPS_ONE_DAY(R.drawable.achievement_steps_1_1,
            R.string.achievement_step_1_1,
            Category.STEPS,
            TenThousandStepsOneDay.class),
    TWENTY_K_STEPS_ONE_DAY(R.drawable.achievement_steps_1_2,
            R.string.achievement_step_1_2,
            Category.STEPS,
            TwentyThousandStepsOneDay.class),
    FOURTY_K_STEPS_ONE_DAY(R.drawable.achievement_steps_1_3,
            R.string.achievement_step_1_3,
            Category.STEPS,
            FourtyThousandStepsOneDay.class),
    STEPS_GOAL_SEVEN_DAYS(R.drawable.achievement_steps_2_1,
            R.string.achievement_step_2_1,
            Category.STEPS,
            StepGoalSevenDays.class),
    STEPS_GOAL_FOURTEEN_DAYS(R.drawable.achievement_steps_2_2,
            R.string.achievement_step_2_2,
            Category.STEPS,
            StepGoalFourteenDays.class),
    STEPS_GOAL_THIRTY_DAYS(R.drawable.achievement_steps_2_3,
            R.string.achievement_step_2_3,
            Category.STEPS,
            StepGoalThirtyDays.class),
    TEN_K_STEPS_SEVEN_DAYS(R.drawable.achievement_steps_3_1,
            R.string.achievement_step_3_1,
            Category.STEPS,
            TenThousandStepsSevenDays.class),
    TEN_K_STEPS_FOURTEEN_DAY(R.drawable.achievement_steps_3_2,
            R.string.achievement_step_3_2,
            Category.STEPS,
            TenThousandStepsFourteenDays.class),

    TEN_K_STEPS_THIRTY_DAY(R.drawable.achievement_steps_3_3,
            R.string.achievement_step_3_3,
            Category.STEPS,
            TenThousandStepsThirtyDays.class),
    HUNDRED_THOUSANDS_STEPS_ONE_WEEK(R.drawable.achievement_steps_6_1,
            R.string.achievement_step_6_1,
            Category.STEPS,
            HundredThousandStepsOneWeek.class),

    FIVE_HUNDRED_THOUSANDS_STEPS_ONE_MONTH(R.drawable.achievement_steps_6_2,
            R.string.achievement_step_6_2,
            Category.STEPS,
            FiveHundredThousandStepsOneMonth.class),

    FIVE_MILLION_STEPS_ONE_YEAR(R.drawable.achievement_steps_6_3,
            R.string.achievement_step_6_3,
            Category.STEPS,
            FiveMillionStepsOneYear.class),


    /**
     * Fan group, ordinals 24 to 35. FIVE_LAOLAS_EVENT has mask 16777216 (2^24) and
     * EXTREM_HIGH_FAN_HEAT_TEN_EVENTS has mask 34359738368 (2^35), the highest bit used by this
     * enum.
     */
    FIVE_LAOLAS_EVENT(R.drawable.achievement_fan_2_1,
            R.string.achievement_fan_2_1,
            Category.FAN,
            FiveLaolasOneEvent.class),

    TEN_LAOLAS_EVENT(R.drawable.achievement_fan_2_2,
            R.string.achievement_fan_2_2,
            Category.FAN,
            TenLaolasOneEvent.class),

    TWENTY_LAOLAS_EVENT(R.drawable.achievement_fan_2_3,
            R.string.achievement_fan_2_3,
            Category.FAN,
            TwentyLaolasOneEvent.class),

    HUNDRED_CLAP_EVENT(R.drawable.achievement_fan_3_1,
            R.string.achievement_fan_3_1,
            Category.FAN,
            FiveHundredClapsOneEvent.class),

    TWO_HUNDRED_CLAP_EVENT(R.drawable.achievement_fan_3_2,
            R.string.achievement_fan_3_2,
            Category.FAN,
            OneThousandFiveHundredClapsOneEvent.class),

    THREE_HUNDRED_CLAP_EVENT(R.drawable.achievement_fan_3_3,
            R.string.achievement_fan_3_3,
            Category.FAN,
            ThreeThousandClapsOneEvent.class),
    /**
     * The three rank constants sit at ordinals 30 to 32, so their masks are 2^30, 2^31 and 2^32;
     * the last of these already needs the long range.
     */
    TOP_HUNDRED_GLOBAL_RANK(R.drawable.achievement_fan_5_1,
            R.string.achievement_fan_5_1,
            Category.FAN,
            TopHundredGlobalFanRanking.class),
    TOP_FIFTY_GLOBAL_RANK(R.drawable.achievement_fan_5_2,
            R.string.achievement_fan_5_2,
            Category.FAN,
            TopFiftyGlobalFanRank.class),
    TOP_TEN_GLOBAL_RANK(R.drawable.achievement_fan_5_3,
            R.string.achievement_fan_5_3,
            Category.FAN,
            TopTenGlobalFanRank.class),


    HIGH_FAN_HEAT_FIFE_EVENTS(R.drawable.achievement_fan_6_1,
            R.string.achievement_fan_6_1,
            Category.FAN,
            HighFanHeatFiveEvents.class),

    VERY_HIGH_FAN_HEAT_SEVEN_EVENTS(R.drawable.achievement_fan_6_2,
            R.string.achievement_fan_6_2,
            Category.FAN,
            VeryHighFanHeatSevenEvents.class),

    EXTREM_HIGH_FAN_HEAT_TEN_EVENTS(R.drawable.achievement_fan_6_3,
            R.string.achievement_fan_6_3,
            Category.FAN,
            ExtremHighFanHeatTenEvents.class),
    /**
     * This semicolon ends the constant list. A constant added directly before it keeps every
     * existing ordinal and mask unchanged. One inserted anywhere earlier shifts all following
     * constants to the next bit, so masks already built from the old values would point at
     * different achievements.
     */
    ;

    /**
     * Drawable resource id, handed back unchanged by getImageRessourceId. These fields are neither
     * final nor private. Within this enum they are written only by the constructor.
     */
    int imageRessourceId;
    /**
     * String resource id, returned by getDescriptionRessourceId.
     */
    int descriptionResId;
    Category mCategory;
    /**
     * Raw Class object given per constant and returned as is by getRelatedClass. No check here
     * ties it to a particular supertype, so callers get whatever class literal the constant names.
     */
    Class mClass;


    /**
     * Runs once per constant when the enum is initialised, storing the four arguments in the order
     * they appear in each constant's declaration.
     */
    LocalAchievement(int imgID, int desc, Category category, Class theClass) {
        this.imageRessourceId = imgID;
        this.descriptionResId = desc;
        this.mCategory = category;
        this.mClass = theClass;
    }

    @Override
    public int getImageRessourceId() {
        return imageRessourceId;
    }

    @Override
    public Class getRelatedClass() {
        return mClass;
    }

    @Override
    public Category getCategory() {
        return mCategory;
    }

    @Override
    public long getMaskValue() {
        // Gives 2 raised to the constant's ordinal, so each constant gets a distinct single bit
        // and masks can be OR-ed together. For example, TEN_K_STEPS_ONE_DAY (ordinal 12) gives
        // 4096. Math.pow returns a double, which represents these powers exactly and is cast to
        // long. This stays distinct only up to ordinal 62; at 63 and above the cast saturates to
        // Long.MAX_VALUE.
        return (long) Math.pow(2, this.ordinal());
    }

    @Override
    public int getDescriptionRessourceId() {
        // Returns the string resource id from the constructor's second argument. For the very high
        // activity constants this points at achievement_activity_5_x, while their drawable points
        // at 6_x.
        return descriptionResId;
    }

    @Override
    public boolean isLocal() {
        // Returns a constant true for every member; there is no per-constant override.
        return true;
    }
}
