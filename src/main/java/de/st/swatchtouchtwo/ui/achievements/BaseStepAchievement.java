package de.st.swatchtouchtwo.ui.achievements;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.util.SwatchCalcHelper;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import timber.log.Timber;

/**
 * Base class for all step relevant achievements. Offers methods to check days in arow or steps for
 * a period of time.
 */
public abstract class BaseStepAchievement extends BaseAchievement<DbPedoDay> {

  public BaseStepAchievement(final IAchievementConfig pConfig,
                             final IAchievementGroup pGroup) {
    super(pConfig, pGroup);
  }

  /**
   * Counts qualifying days in list order and needs pNumberOfDays of them back to back. A missed
   * goal or a calendar gap between qualifying days resets the count, but a skipped old day does not.
   */
  protected boolean checkDaysInArow(final List<DbPedoDay> pDays,
                                    final DateTime pLastSync, final int pNumberOfDays,
                                    final int pStepsGoal, final boolean pConsiderOldDaysInArow) {
    if(pDays.size() < pNumberOfDays) {
      Timber.d("check - number of DbPedoDays(%d) < numberOfDays(%d)", pDays.size(), pNumberOfDays);
      return false;
      //if we have less than numberOfDays elements in our list we can't reach an achievement
    }
    final int totalCount = pNumberOfDays;
    int currentCount = 0;
    DateTime previousDate = null;
    for (final DbPedoDay day : pDays) {
      // Days older than pNumberOfDays before pLastSync are skipped unless pConsiderOldDaysInArow
      // is set. The non-short-circuit | still acts as a plain OR.
      if(new DateTime().withDate(day.getYear(), day.getMonth(), day.getDay())
            .isAfter(pLastSync.minusDays(pNumberOfDays)) | pConsiderOldDaysInArow) {
        // A steps goal of 0 switches to the daily distance goal from the device settings.
        if(pStepsGoal == 0? distanceReached(day) : stepsReached(day, pStepsGoal)) {
          final DateTime date = new DateTime().withDate(day.getYear(), day.getMonth(), day.getDay());
          if(previousDate != null && Math.abs(Days.daysBetween(previousDate.toLocalDate(), date.toLocalDate()).getDays()) != 1) {
            currentCount = 0;
          }
          previousDate = date;
          ++currentCount;
          if(currentCount == totalCount) {
            return true;
            //if there are x days in a arow with a certain step count we can stop the evaluation
          }
        } else {
          currentCount = 0;
        }
      } else {
        Timber.d("check - skipped DbPedoDay: date was more than %d days before last sync", pNumberOfDays);
      }
    }
    return false;
  }

  private boolean stepsReached(final DbPedoDay pDay, final int pGoal) {
    return (pDay.getStepsRunning() + pDay.getStepsWalking()) >= pGoal;
  }

  /**
   * Reads the settings of the registered ONE watch. With no such device registered, the day never
   * counts.
   */
  private boolean distanceReached(final DbPedoDay pDay) {
    final BleDeviceWrapper.WatchType watchType = BleDeviceWrapper.WatchType.ONE;
    final RegisteredDevice registeredDevice = DataManager.getInstance()
                                                         .getRegisteredDevice(watchType);
    if(registeredDevice == null) return false;
    final DbDeviceSettings deviceSettings
        = DataManager.getInstance().loadDeviceSettingsFromDb(registeredDevice.getAddress());
    if(deviceSettings == null) return false;
    // Worked numbers: a height of 175 becomes 1.75, and a goal of 800 becomes 8000.0.
    final float pHeight = deviceSettings.getDbUserSettings().getHeight() / 100.0F;
    final float walkingTargetDistance = deviceSettings.getDbGoalSettings().getGoal() * 10.0F;
    final float ratioSteps = SwatchCalcHelper.getReachedGoal(pHeight, walkingTargetDistance,
                                                             pDay.getStepsRunning(),
                                                             pDay.getStepsWalking());
    // A ratio of 100 or more counts as reached.
    return ratioSteps >= 100.0F;
  }

  /**
   * Sums steps over a moving window of pNumberOfDays list entries and returns true once a window
   * sum reaches pStepsGoal.
   */
  protected boolean checkStepsForPeriod(final List<DbPedoDay> pDays,
                                        final int pNumberOfDays, final int pStepsGoal,
                                        final boolean pConsiderOldDays) {
    int celebrateStepCount = 0;
    final int[] daySteps = new int[pNumberOfDays];
    //since steps in a day are too low to reach big step counts - we have to calculate the sum
    //of the steps for a period of days
    for(int i = 0; i< pNumberOfDays; i++) {
      final DbPedoDay day;
      try {
        day = pDays.get(i);
      } catch (final IndexOutOfBoundsException iec) {
        // With fewer entries than the window, the sum of all entries decides.
        return celebrateStepCount >= pStepsGoal;
      }
      daySteps[i] = day.getStepsRunning() + day.getStepsWalking();
      celebrateStepCount += daySteps[i];
    }
    for(int i = pNumberOfDays; i< pDays.size(); i++) {
      if(celebrateStepCount >= pStepsGoal) {
        return true;
      }
      final DbPedoDay day;
      try {
        day = pDays.get(i);
      } catch (final IndexOutOfBoundsException iec) {
        return celebrateStepCount >= pStepsGoal;
      }
      final int old = daySteps[0];
      //remember the value that drops out of the window
      shiftArrayLeft(daySteps);
      daySteps[daySteps.length-1] = day.getStepsRunning() + day.getStepsWalking();
      //substract old value and add the new value
      celebrateStepCount += - old + daySteps[daySteps.length-1];
    }
    return celebrateStepCount >= pStepsGoal;
  }

  /**
   * Moves every element one slot to the left. The last slot keeps its old value until the caller
   * overwrites it.
   */
  private void shiftArrayLeft(final int[] pArray) {
    System.arraycopy(pArray, 1, pArray, 0, pArray.length - 1);
  }
}
