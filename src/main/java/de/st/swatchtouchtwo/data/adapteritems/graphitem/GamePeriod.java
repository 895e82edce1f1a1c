/*
 * Shared graph logic for game periods, where each slot is five minutes. Gridline spacing depends
 * on the subclass's slot count, and the title depends on the subclass's game date. The 24-hour
 * setting of the last synced watch is read once at construction and used to format the game time
 * in the title.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import android.content.Context;
import android.support.annotation.Nullable;

import de.st.swatchbleservice.util.WatchHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.util.UnitHelper;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

/**
 * base graph period for games. Labels are shown in minutes of the game and the title shows
 * the date and time of the game.
 */
public abstract class GamePeriod extends BaseGraphPeriod {
    /**
     * Twelve five-minute slots make up one hour of game time.
     */
    protected static final int SLOTS_PER_HOUR = 12;

    private boolean mEuTime;

    public GamePeriod() {
        this.mEuTime = DataManager.getInstance().loadLastSyncedDeviceSettingsFromDb().getTimeFormat() == WatchHelper.TimeFormat.TIME_24.ordinal();
    }

    protected abstract int getDataLength();

    protected abstract void getFanData(long date, boolean forward);

    @Override
    public int maxDataLength() {
        // Reports 0; the slot count that drives gridlines comes from getDataLength instead.
        return 0;
    }

    @Nullable
    protected abstract DateTime getGameDate();

    @Override
    protected DateTime getStart() {
        return mDateTime.withTimeAtStartOfDay();
    }

    @Override
    protected DateTime getEnd() {
        return getStart();
    }

    /**
     * With 12 or fewer slots there is a gridline every 3 slots, or 15 minutes (pos 2, 5, 8, 11).
     * With more slots there is one every 6 slots, or 30 minutes.
     */
    @Override
    public boolean shouldDrawIntervall(int pos) {
        // pos begins with 0
        if (getDataLength() <= 12) {
            // 1 hour of 60 min
            return (pos % 3) == 2;
        } else {
            // 1 hour of 2x60 min
            return (pos % 6) == 5;
        }
    }

    @Override
    public String getFormattedLabel(int pos) {
        // Minute label at the end of the slot: pos 0 gives 5' and pos 11 gives 60'.
        String localizedDateString = (pos + 1) * 5 + "'";
        return localizedDateString;
    }

    @Override
    public String getCurrentTitle(Context context) {
        DateTime gameDate = this.getGameDate();
        if (gameDate != null) {
            // The time part is formatted once from gameDate as a fixed literal, in the watch's
            // time format, and is then appended after the weekday, month and day.
            DateTimeFormatter formatter = new DateTimeFormatterBuilder()
                    .appendDayOfWeekShortText()
                    .appendLiteral(", ")
                    .appendMonthOfYearText()
                    .appendLiteral(" ")
                    .appendDayOfMonth(1)
                    .appendLiteral(", ")
                    .appendLiteral(UnitHelper.getLocalizedTimeStringForWatchUnit(gameDate, mEuTime))
                    .toFormatter();
            return formatter.print(gameDate).toUpperCase();
        } else {
            // There is no title until a game date is known.
            return "";
        }
    }

    /**
     * get tab position in spinner for this period
     *
     * @return the spinner position
     */
    @Override
    public int getSpinnerAdapterPosition() {
        return 0;
    }

}
