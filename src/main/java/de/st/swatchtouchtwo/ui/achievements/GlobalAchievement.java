/*
 * Each constant describes one global achievement and bundles a drawable, a description string, a
 * category and the achievement class it belongs to; the IAchievementConfig getters return these
 * values. The constants come in triples for one, seven and thirty days, across the activity, steps
 * and fan categories, each in global and country scope. The order of declaration matters:
 * getMaskValue derives each achievement's bit from its ordinal, so a constant's position fixes
 * where its result sits in a stored bitmask.
 */
package de.st.swatchtouchtwo.ui.achievements;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.achievements.activity.HighestCountryActivityLastSevenDays;
import de.st.swatchtouchtwo.ui.achievements.activity.HighestCountryActivityLastThirtyDays;
import de.st.swatchtouchtwo.ui.achievements.activity.HighestCountryActivityOneDay;
import de.st.swatchtouchtwo.ui.achievements.activity.HighestGlobalActivityLastSevenDays;
import de.st.swatchtouchtwo.ui.achievements.activity.HighestGlobalActivityLastThirtyDays;
import de.st.swatchtouchtwo.ui.achievements.activity.HighestGlobalActivityOneDay;
import de.st.swatchtouchtwo.ui.achievements.fan.MostIntenseCountryFanEventOneDay;
import de.st.swatchtouchtwo.ui.achievements.fan.MostIntenseCountryFanEventSevenDays;
import de.st.swatchtouchtwo.ui.achievements.fan.MostIntenseCountryFanEventThirtyDays;
import de.st.swatchtouchtwo.ui.achievements.fan.MostIntenseGlobalFanEventOneDay;
import de.st.swatchtouchtwo.ui.achievements.fan.MostIntenseGlobalFanEventSevenDays;
import de.st.swatchtouchtwo.ui.achievements.fan.MostIntenseGlobalFanEventThirtyDays;
import de.st.swatchtouchtwo.ui.achievements.steps.MostStepsCountryOneDay;
import de.st.swatchtouchtwo.ui.achievements.steps.MostStepsCountrySevenDays;
import de.st.swatchtouchtwo.ui.achievements.steps.MostStepsCountryThirtyDays;
import de.st.swatchtouchtwo.ui.achievements.steps.MostStepsGlobalOneDay;
import de.st.swatchtouchtwo.ui.achievements.steps.MostStepsGlobalSevenDays;
import de.st.swatchtouchtwo.ui.achievements.steps.MostStepsGlobalThirtyDays;

/**
 * Enums definiing the layout of the global achievement grid.
 */

public enum  GlobalAchievement implements IAchievementConfig {

  /**
   * Ordinal 0 gives mask 1, and the next two constants get 2 and 4; the activity triples cover
   * ordinals 0 to 5.
   */
  HIGHEST_ACTIVITY_GLOBAL_ONE_DAY(R.drawable.achievement_activity_4_1,
                                   R.string.achievement_activity_4_1,
                                  Category.ACTIVITY,
                                   HighestGlobalActivityOneDay.class),
  HIGHEST_ACTIVITY_GLOBAL_SEVEN_DAYS(R.drawable.achievement_activity_4_2,
                                   R.string.achievement_activity_4_2,
                                  Category.ACTIVITY,
                                   HighestGlobalActivityLastSevenDays.class),
  HIGHEST_ACTIVITY_GLOBAL_THIRTY_DAYS(R.drawable.achievement_activity_4_3,
                                   R.string.achievement_activity_4_3,
                                  Category.ACTIVITY,
                                   HighestGlobalActivityLastThirtyDays.class),

  /**
   * Ordinals 3, 4 and 5 give masks 8, 16 and 32.
   */
  HIGHEST_ACTIVITY_COUNTRY_ONE_DAY(R.drawable.achievement_activity_2_1,
                                   R.string.achievement_activity_2_1,
                                   Category.ACTIVITY,
                                   HighestCountryActivityOneDay.class),
  HIGHEST_ACTIVITY_COUNTRY_SEVEN_DAYS(R.drawable.achievement_activity_2_2,
                                      R.string.achievement_activity_2_2,
                                      Category.ACTIVITY,
                                      HighestCountryActivityLastSevenDays.class),
  HIGHEST_ACTIVITY_COUNTRY_THIRTY_DAYS(R.drawable.achievement_activity_2_3,
                                       R.string.achievement_activity_2_3,
                                       Category.ACTIVITY,
                                       HighestCountryActivityLastThirtyDays.class),

  /**
   * The steps constants start at ordinal 6, so this global triple has masks 64, 128 and 256.
   */
  HIGHEST_STEPS_GLOBAL_ONE_DAY(R.drawable.achievement_steps_5_1,
                                R.string.achievement_step_5_1,
                               Category.STEPS,
                                MostStepsGlobalOneDay.class),
  HIGHEST_STEPS_GLOBAL_SEVEN_DAYS(R.drawable.achievement_steps_5_2,
                                     R.string.achievement_step_5_2,
                               Category.STEPS,
                                     MostStepsGlobalSevenDays.class),
  HIGHEST_STEPS_GLOBAL_THIRTY_DAYS(R.drawable.achievement_steps_5_3,
                                      R.string.achievement_step_5_3,
                               Category.STEPS,
                                      MostStepsGlobalThirtyDays.class),

  /**
   * Ordinals 9 to 11 give masks 512, 1024 and 2048.
   */
  HIGHEST_STEPS_COUNTRY_ONE_DAY(R.drawable.achievement_steps_4_1,
                                R.string.achievement_step_4_1,
                                Category.STEPS,
                                MostStepsCountryOneDay.class),
  HIGHEST_STEPS_COUNTRY_SEVEN_DAYS(R.drawable.achievement_steps_4_2,
                                   R.string.achievement_step_4_2,
                                   Category.STEPS,
                                   MostStepsCountrySevenDays.class),
  HIGHEST_STEPS_COUNTRY_THIRTY_DAYS(R.drawable.achievement_steps_4_3,
                                    R.string.achievement_step_4_3,
                                    Category.STEPS,
                                    MostStepsCountryThirtyDays.class),

  /**
   * The fan constants start at ordinal 12, so this global triple has masks 4096, 8192 and 16384.
   */
  HIGHEST_INTENSE_FAN_GLOBAL_ONE_DAY(R.drawable.achievement_fan_1_1,
                                     R.string.achievement_fan_1_1,
                                     Category.FAN,
                                     MostIntenseGlobalFanEventOneDay.class),
  HIGHEST_INTENSE_FAN_GLOBAL_SEVEN_DAYS(R.drawable.achievement_fan_1_2,
                                        R.string.achievement_fan_1_2,
                                        Category.FAN,
                                        MostIntenseGlobalFanEventSevenDays.class),
  HIGHEST_INTENSE_FAN_GLOBAL_THIRTY_DAYS(R.drawable.achievement_fan_1_3,
                                         R.string.achievement_fan_1_3,
                                         Category.FAN,
                                         MostIntenseGlobalFanEventThirtyDays.class),

  HIGHEST_INTENSE_FAN_COUNTRY_ONE_DAY(R.drawable.achievement_fan_4_1,
                                      R.string.achievement_fan_4_1,
                                      Category.FAN,
                                      MostIntenseCountryFanEventOneDay.class),
  HIGHEST_INTENSE_FAN_COUNTRY_SEVEN_DAYS(R.drawable.achievement_fan_4_2,
                                         R.string.achievement_fan_4_2,
                                         Category.FAN,
                                         MostIntenseCountryFanEventSevenDays.class),
  /**
   * This last constant has ordinal 17 and mask 131072. A constant appended after it would take
   * ordinal 18 and mask 262144 without moving any existing bit, but inserting one earlier shifts
   * every later mask.
   */
  HIGHEST_INTENSE_FAN_COUNTRY_THIRTY_DAYS(R.drawable.achievement_fan_4_3,
                                           R.string.achievement_fan_4_3,
                                          Category.FAN,
                                           MostIntenseCountryFanEventThirtyDays.class);


  /**
   * Drawable resource id, returned unchanged by getImageRessourceId.
   */
  int imageRessourceId;
  /**
   * String resource id, returned by getDescriptionRessourceId.
   */
  int descriptionResId;
  /**
   * Category returned by getCategory.
   */
  Category mCategory;
  /**
   * Raw Class of the achievement implementation for this constant, returned by getRelatedClass;
   * the enum itself does nothing else with it.
   */
  Class mClass;

  /**
   * Stores all four arguments as given, with no checks; each declaration above passes a resource
   * pair, a category and a class literal.
   */
  GlobalAchievement(final int pImageRessourceId, final int pDescriptionResId,
                    final Category pCategory, final Class pClass) {
    this.imageRessourceId = pImageRessourceId;
    this.descriptionResId = pDescriptionResId;
    this.mCategory = pCategory;
    this.mClass = pClass;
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
    // The mask is 2 raised to the ordinal: it is computed as a double, narrowed to int and then
    // widened to the long return value. For example, HIGHEST_STEPS_GLOBAL_SEVEN_DAYS has ordinal
    // 7, so Math.pow gives 128.0 and the mask is 128. The result is exact for ordinals up to 30;
    // from ordinal 31 on, the int narrowing clamps to Integer.MAX_VALUE. The 18 constants here use
    // ordinals 0 to 17.
    final double exp = this.ordinal();
    return (int) Math.pow(2D, exp);
  }

  @Override
  public int getDescriptionRessourceId() {
    return descriptionResId;
  }

  @Override
  public boolean isLocal() {
    // Always false here, so every constant reports itself as global rather than local.
    return false;
  }
}
