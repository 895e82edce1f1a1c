/*
 * Calendar-year graph period. mDateTime marks the shown year, and prev/next move it one year
 * before reloading. getStart/getEnd cover January 1 at midnight to the next January 1, with one
 * point per month.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import android.content.Context;

import org.joda.time.DateTime;

public class Year extends BaseGraphPeriod {

  private DateTime mDateTime = DateTime.now();

  @Override
  public void loadCurrentData(DataType type) {
    this.loadData(type);
  }

  @Override
  public void loadPrevData(DataType type) {
    mDateTime = mDateTime.minusYears(1);
    this.loadData(type);
  }

  @Override
  public void loadNextData(DataType type) {
    mDateTime = mDateTime.plusYears(1);
    this.loadData(type);
  }

  @Override
  public String getCurrentTitle(Context context) {
    return String.valueOf(mDateTime.getYear());
  }

  @Override
  public int maxDataLength() {
    return mDateTime.monthOfYear().getMaximumValue();
  }

  @Override
  protected DateTime getStart() {
    return mDateTime.withMonthOfYear(1).withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0)
        .withSecondOfMinute(0);
  }

  @Override
  protected DateTime getEnd() {
    return getStart().plusYears(1);
  }

  @Override
  public boolean shouldDrawIntervall(int xValueIndex) {
    // Marks every third month, indices 2, 5, 8 and 11, which are March, June, September and
    // December.
    return xValueIndex % 3 == 2;
  }

  @Override
  public String getFormattedLabel(int xValueIndex) {
    // Short month name in the default locale, so index 0 gives January's name.
    return DateTime.now().withMonthOfYear(xValueIndex + 1).monthOfYear().getAsShortText();
  }

  @Override
  public int getSpinnerAdapterPosition() {
    return 4;
  }


}
