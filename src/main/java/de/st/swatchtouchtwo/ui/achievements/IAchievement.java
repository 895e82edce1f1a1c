/*
 * Declares the contract for an achievement over data of type T: check evaluates a list against a
 * date and may store the result, and accessors report reached state, availability, stage, group
 * and config. Achievements are comparable with one another, and the nested types hold numeric
 * thresholds and grid slots.
 */
package de.st.swatchtouchtwo.ui.achievements;

import java.util.List;

import org.joda.time.DateTime;

public interface IAchievement<T> extends Comparable<IAchievement> {

  int MAX_GROUP_SIZE = 3;

  //------------------------CHECK ACHIEVEMENT METHODS-----------------------------------------------
  boolean check(List<T> pData, DateTime pDate, boolean pStoreAutomatically);
  //------------------------FIELD ACCESS METHODS----------------------------------------------------
  boolean isReached();
  void setReached();
  boolean isAvailable();
  int getStage();
  IAchievementGroup getGroup();
  IAchievementConfig getConfig();
  //------------------------CONDITIONS FOR ACHIEVEMENTS---------------------------------------------

  /**
   * <p>This class contains all conditions to reach an achievement.
   * </p>
   */
  public class Conditions {

    public static final int CLAPS_FIVE_HUNDRED = 500;
    public static final int CLAPS_ONE_THOUSAND_FIVE_HUNDRED = 1500;
    public static final int CLAPS_THREE_THOUSAND = 3000;

    /**
     * These are rank limits, where a smaller number is the stricter condition: top ten means rank
     * 10 or better.
     */
    public static final int RANK_MIN_TOP_TEN = 10;
    public static final int RANK_MIN_TOP_FIFTY = 50;
    public static final int RANK_MIN_TOP_HUNDRED = 100;

    public static final int LAOLA_FIVE = 5;
    public static final int LAOLA_TEN = 10;
    public static final int LAOLA_TWENTY = 20;

    /**
     * Counts of days or events; the one-year count is fixed at 365 days.
     */
    public static final int COUNT_ONE = 1;
    public static final int COUNT_FIVE = 5;
    public static final int COUNT_SEVEN = 7;
    public static final int COUNT_TEN = 10;
    public static final int COUNT_FOURTEEN = 14;
    public static final int COUNT_THIRTY = 30;
    public static final int COUNT_ONE_YEAR = 365;

    /**
     * Step goals range from ten thousand to five million, all well inside int range.
     */
    public static final int STEPS_TEN_THOUSAND = 10_000;
    public static final int STEPS_TWENTY_THOUSAND = 20_000;
    public static final int STEPS_FORTY_THOUSAND = 40_000;
    public static final int STEPS_HUNDRED_THOUSAND = 100_000;
    public static final int STEPS_FIVE_HUNDRED_THOUSAND = 500_000;
    public static final int STEPS_FIVE_MILLION = 5_000_000;
  }

  /**
   * Six slots declared in pairs; IAchievementGroup.getPosition returns one of them to place a
   * group in the overview.
   */
  public enum GridPosition {
    LI_O, RE_O,
    LI_M, RE_M,
    LI_U, RE_U
  }
}
