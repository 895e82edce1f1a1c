/*
 * Monday-to-Sunday week graph period. mDateTime marks a day in the shown week, and prev/next move
 * it one week before reloading. getStart/getEnd bound the query from Monday at midnight to the
 * next Monday. The title and day labels use the watch locale picked from the stored device
 * settings.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import android.content.Context;

import de.st.swatchbleservice.util.WatchHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.util.UnitHelper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Week extends BaseGraphPeriod{


  private DateTime mDateTime = DateTime.now();

  private boolean mEuLocation = DataManager.getInstance().loadLastSyncedDeviceSettingsFromDb()
      .getLocationFormat() == WatchHelper.LocationFormat.EU.ordinal();

  @Override
  public void loadCurrentData(DataType type) {
    this.loadData(type);
  }

  @Override
  public void loadPrevData(DataType type) {
    mDateTime = mDateTime.minusWeeks(1);
    this.loadData(type);
  }

  @Override
  public void loadNextData(DataType type) {
    mDateTime = mDateTime.plusWeeks(1);
    this.loadData(type);
  }

  @Override
  public String getCurrentTitle(Context context) {
    DateTimeFormatter dtf = DateTimeFormat.shortDate()
        .withLocale(UnitHelper.getWatchLocale(mEuLocation));
    // The title spans the Monday and Sunday of mDateTime's week, printed in the locale's short
    // date format.
    String start = dtf.print(mDateTime.withDayOfWeek(DateTimeConstants.MONDAY));
    String end = dtf.print(mDateTime.withDayOfWeek(DateTimeConstants.SUNDAY));
    return start + " - " + end;
  }

  /**
   * Compares both week-year and week number, so the same week number in another year does not
   * match.
   */
  protected boolean isThisWeek() {
    DateTime now = DateTime.now();
    return now.getWeekyear() == mDateTime.getWeekyear()
        && now.getWeekOfWeekyear() == mDateTime.getWeekOfWeekyear();
  }

  @Override
  public int maxDataLength() {
    // Seven, the maximum day-of-week value, one point per day.
    return mDateTime.dayOfWeek().getMaximumValue();
  }

  @Override
  protected DateTime getStart() {
    return mDateTime.withDayOfWeek(DateTimeConstants.MONDAY).withHourOfDay(0).withMinuteOfHour(0)
        .withSecondOfMinute(0);
  }

  @Override
  protected DateTime getEnd() {
    return getStart().plusWeeks(1);
  }

  @Override
  public boolean shouldDrawIntervall(int xValueIndex) {
    return true;
  }

  @Override
  public String getFormattedLabel(int xValueIndex) {
    // Index 0 maps to day-of-week 1, Monday, so labels run Monday to Sunday. Only the weekday name
    // is read, so the date taken from now does not change the label.
    return DateTime.now().withDayOfWeek(xValueIndex + 1).dayOfWeek()
        .getAsShortText(UnitHelper.getWatchLocale(mEuLocation));
  }

  @Override
  public int getSpinnerAdapterPosition() {
    return 2;
  }

}
