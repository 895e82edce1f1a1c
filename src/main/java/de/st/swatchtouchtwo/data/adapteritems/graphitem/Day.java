package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import android.content.Context;

import de.st.swatchbleservice.util.WatchHelper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.util.UnitHelper;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * graph period showing the data of a single day, one value per hour.
 */
public class Day extends BaseGraphPeriod {

    private boolean mEuLocation;

    private boolean mEuTime;

    /**
     * Reads the last synced settings from the database on the calling thread. The stored formats
     * are compared with enum ordinals, so reordering LocationFormat or TimeFormat changes the
     * result.
     */
    public Day() {
        DbDeviceSettings settings = DataManager.getInstance().loadLastSyncedDeviceSettingsFromDb();
        this.mEuLocation = settings.getLocationFormat() == WatchHelper.LocationFormat.EU.ordinal();
        this.mEuTime = settings.getTimeFormat() == WatchHelper.TimeFormat.TIME_24.ordinal();


    }

    @Override
    public void loadCurrentData(DataType type) {
        //Date might alread be set to the current value, so no change is needed
        loadData(type);
    }

    @Override
    public void loadPrevData(DataType type) {
        // Moves the reference date by one day, and the load uses the new day.
        mDateTime = mDateTime.minusDays(1);
        loadData(type);
    }

    @Override
    public void loadNextData(DataType type) {
        mDateTime = mDateTime.plusDays(1);
        loadData(type);
    }

    @Override
    public String getCurrentTitle(Context context) {
        if (isToday()) {
            String prefix = context.getString(R.string.today);
            String date = getFormattedDate();

            return (prefix + " " + date).toUpperCase();
        } else {
            return getFormattedDate().toUpperCase();
        }
    }

    /**
     * check if the current date is of the graph is today
     *
     * @return true if the current graph date is today false otherwise
     */
    protected boolean isToday() {
        // Compares calendar dates in the default time zone and ignores the time of day.
        LocalDate currentDate = mDateTime.toLocalDate();
        LocalDate today = new LocalDate();
        return currentDate.equals(today);
    }

    /**
     * return the date as medium date in the locale of the watch
     *
     * @return the formatted date as string
     */

    private String getFormattedDate() {
        DateTimeFormatter formatter = DateTimeFormat.mediumDate().withLocale(UnitHelper.getWatchLocale(mEuLocation));
        return formatter.print(this.mDateTime);
    }

    @Override
    public int maxDataLength() {
        // The hourOfDay maximum in Joda is 23, so this gives 24 hourly values.
        return mDateTime.hourOfDay().getMaximumValue() + 1;
    }

    @Override
    protected DateTime getStart() {
        return mDateTime.withTimeAtStartOfDay();
    }

    @Override
    protected DateTime getEnd() {
        return getStart();
    }

    /**
     * With pos counted from 0, this marks pos 5, 11, 17 and 23, one line every six hours.
     */
    @Override
    public boolean shouldDrawIntervall(int pos) {
        // pos begins with 0
        return (pos % 6) == 5;
    }

    @Override
    public String getFormattedLabel(int pos) {
        String localizedDateString;
        // The label is the hour that ends the slot, so pos 0 shows 1:00. Hour 24 cannot be set, so
        // pos 23 gets an empty label.
        if ((pos + 1) < 24) {
            localizedDateString = UnitHelper.getLocalizedTimeStringForWatchUnit(DateTime.now().withHourOfDay(pos + 1).withMinuteOfHour(0), this.mEuTime);
        } else {
            localizedDateString = "";
        }
        return localizedDateString;
    }

    /**
     * get tab position in spinner for this period
     *
     * @return the spinner position
     */
    @Override
    public int getSpinnerAdapterPosition() {
        return 1;
    }

}
