/*
 * Month graph period. mDateTime marks the shown month, and prev/next move it one month before
 * reloading. getStart/getEnd bound the query from the first of the month at midnight to one month
 * later.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import android.content.Context;

import de.st.swatchbleservice.util.WatchHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.util.UnitHelper;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class Month extends BaseGraphPeriod {

  private DateTime mDateTime = DateTime.now();
  /**
   * Zero-based day indices marked as intervals, meaning days 5, 10, 15, 20, 25 and 30.
   */
  private List<Integer> intervalls = Arrays.asList(4, 9, 14, 19, 24, 29);
  /**
   * Read once at construction, it selects the watch locale for the title.
   */
  private boolean mEuLocation = DataManager.getInstance().loadLastSyncedDeviceSettingsFromDb()
      .getLocationFormat() == WatchHelper.LocationFormat.EU.ordinal();

  @Override
  public void loadCurrentData(DataType type) {
    this.loadData(type);
  }

  @Override
  public void loadPrevData(DataType type) {
    mDateTime = mDateTime.minusMonths(1);
    this.loadData(type);
  }

  @Override
  public void loadNextData(DataType type) {
    mDateTime = mDateTime.plusMonths(1);
    this.loadData(type);
  }

  @Override
  public String getCurrentTitle(Context context) {
    return mDateTime.monthOfYear()
        .getAsText(UnitHelper.getWatchLocale(mEuLocation))
        .toUpperCase();
  }

  @Override
  public int maxDataLength() {
    // Days in the shown month, for example 29 for a leap-year February.
    return mDateTime.dayOfMonth().getMaximumValue();
  }

  @Override
  protected DateTime getStart() {
    return mDateTime.withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0)
        .withSecondOfMinute(0);
  }

  @Override
  protected DateTime getEnd() {
    return getStart().plusMonths(1);
  }

  @Override
  public boolean shouldDrawIntervall(int xValueIndex) {
    if (intervalls.contains(xValueIndex)) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public String getFormattedLabel(int xValueIndex) {
    // The index is zero-based, so index 0 gives "1.".
    return String.valueOf((xValueIndex + 1)) + ".";
  }

  @Override
  public int getSpinnerAdapterPosition() {
    return 3;
  }


}
