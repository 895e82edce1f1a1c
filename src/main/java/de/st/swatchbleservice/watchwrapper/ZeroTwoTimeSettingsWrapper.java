/*
 * Wraps the time settings record, and getSettingsTime hands the same record back. toString decodes
 * packed values through ZeroTwoWatchHelper: the time and location format, the seven weekday repeat
 * flags, and the alarm status, ringtone and beep. It then prints the clock date and time, the
 * alarm time and beatTime. hashCode hashes a string built from the raw timeSettings and
 * alarmSettings fields, the day, month, year and hour, and the alarm time. The clock minute, the
 * second and beatTime do not enter the hash.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsTime_t;
import de.st.swatchbleservice.util.WatchHelper;
import de.st.swatchbleservice.util.ZeroTwoWatchHelper;

import org.joda.time.DateTime;

/**
 * A simple wrapper for objects of type SZ2SettingsTime_t.
 */
public class ZeroTwoTimeSettingsWrapper
{
	/**
	 * Only the constructor assigns this; getSettingsTime returns this same reference, not a copy.
	 */
	private SZ2SettingsTime_t settingsTime;


	/**
	 * trivial constructor
	 */
	public ZeroTwoTimeSettingsWrapper(SZ2SettingsTime_t settingsTime)
	{
		super();

		this.settingsTime = settingsTime;
	}


	/**
	 * returns the wrapped object.
	 */
	public SZ2SettingsTime_t getSettingsTime()
	{
		return this.settingsTime;
	}


	/**
	 * overwrite of <code>toString()</code>
	 */
	@Override
	public String toString()
	{
		StringBuilder builder;
		boolean status;
		int format, location, ringtone;
		DateTime dateTime;

		builder = new StringBuilder();

		// Both helpers return ints that serve as ordinals into WatchHelper enums. Each value must
		// lie within its enum's range, or values()[...] throws ArrayIndexOutOfBoundsException.
		format = ZeroTwoWatchHelper.timeFormatFromTimeSettings(this.settingsTime);
		location = ZeroTwoWatchHelper.locationFormatFromTimeSettings(this.settingsTime);
		builder.append("{ Format=");
		// TimeFormat is printed through its getName() method, while LocationFormat prints its
		// constant name through name().
		builder.append(WatchHelper.TimeFormat.values()[format].getName());
		builder.append("/");
		builder.append(WatchHelper.LocationFormat.values()[location].name());
		builder.append(",");

		builder.append(" Repeat={");
		// Each weekday flag comes from its own helper and prints as, e.g., Mo/on; the entries are
		// joined by a comma and a space, and the block ends after Su.
		status = ZeroTwoWatchHelper.repeatMondayFromTimeSettings(this.settingsTime);
		builder.append("Mo/");
		builder.append(status ? "on" : "off");
		builder.append(", ");
		status = ZeroTwoWatchHelper.repeatTuesdayFromTimeSettings(this.settingsTime);
		builder.append("Tu/");
		builder.append(status ? "on" : "off");
		builder.append(", ");
		status = ZeroTwoWatchHelper.repeatWednesdayFromTimeSettings(this.settingsTime);
		builder.append("We/");
		builder.append(status ? "on" : "off");
		builder.append(", ");
		status = ZeroTwoWatchHelper.repeatThursdayFromTimeSettings(this.settingsTime);
		builder.append("Th/");
		builder.append(status ? "on" : "off");
		builder.append(", ");
		status = ZeroTwoWatchHelper.repeatFridayFromTimeSettings(this.settingsTime);
		builder.append("Fr/");
		builder.append(status ? "on" : "off");
		builder.append(", ");
		status = ZeroTwoWatchHelper.repeatSaturdayFromTimeSettings(this.settingsTime);
		builder.append("Sa/");
		builder.append(status ? "on" : "off");
		builder.append(", ");
		status = ZeroTwoWatchHelper.repeatSundayFromTimeSettings(this.settingsTime);
		builder.append("Su/");
		builder.append(status ? "on" : "off");
		builder.append("},");

		status = ZeroTwoWatchHelper.alarmStatusFromTimeSettings(this.settingsTime);
		builder.append(" AlarmStatus=");
		builder.append(status ? "on" : "off");
		builder.append(",");
		// The ringtone int is likewise an ordinal into WatchHelper.Ringtone and must be within its
		// range.
		ringtone = ZeroTwoWatchHelper.alarmRingtoneFromTimeSettings(this.settingsTime);
		builder.append(" Ringtone=");
		builder.append(WatchHelper.Ringtone.values()[ringtone].name());
		builder.append(",");
		status = ZeroTwoWatchHelper.alarmBeepFromSettingsTime(this.settingsTime);
		builder.append(" AlarmBeep=");
		builder.append(status ? "on" : "off");
		builder.append(",");

		// This date is not checked with validDate first; if day, month, year, hour, minute or
		// second is out of range, a placeholder is printed instead.
		builder.append(" Date/Time=");
		try
		{
			// For example, month 13, or day 31 with month 4, makes withDate throw
			// IllegalArgumentException; withTime throws the same for hour 24 or minute 60.
			dateTime = new DateTime().withDate(this.settingsTime.year, this.settingsTime.month, this.settingsTime.day);
			dateTime = dateTime.withTime(this.settingsTime.hour, this.settingsTime.minute, this.settingsTime.second, 0);
			builder.append(dateTime.toString("dd.MM.yyyy-HH:mm:ss"));
		}
		catch (IllegalArgumentException e)
		{
			builder.append("n/a");
		}
		// The comma is appended after the try, so it follows either the formatted date or n/a.
		builder.append(",");

		// Only hour and minute matter here; the date part comes from the current instant and is
		// not printed, e.g. alarmHour 7 and alarmMinute 5 print 07:05.
		dateTime = new DateTime().withTime(this.settingsTime.alarmHour, this.settingsTime.alarmMinute, 0, 0);
		builder.append(" Alarm=");
		builder.append(dateTime.toString("HH:mm"));
		builder.append(",");

		builder.append(" BeatTime=");
		builder.append(this.settingsTime.beatTime);
		builder.append(" }");

		return builder.toString();
	}


	/**
	 * overwrite of <code>hashCode()</code>
	 */
	@Override
	public int hashCode()
	{
		StringBuilder s;

		s = new StringBuilder();

		s.append("");
		// The raw packed fields come first, then day, month, year, hour, alarmHour and
		// alarmMinute, all concatenated without separators.
		s.append(this.settingsTime.timeSettings);
		s.append(this.settingsTime.alarmSettings);
		s.append(this.settingsTime.day);
		s.append(this.settingsTime.month);
		s.append(this.settingsTime.year);
		s.append(this.settingsTime.hour);
		s.append(this.settingsTime.alarmHour);
		s.append(this.settingsTime.alarmMinute);

		return s.toString().hashCode();
	}
}
