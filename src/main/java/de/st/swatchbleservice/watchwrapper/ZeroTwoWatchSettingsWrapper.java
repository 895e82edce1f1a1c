/*
 * Wraps the watch settings record, and getSettingsWatch returns the same record. toString prints
 * touch beep, distance format, the watch name, the ringtone and three menu switches. The on/off
 * and format values are decoded from the record by ZeroTwoWatchHelper, and the name is converted
 * by WatchHelper.deviceNameFromByteArray. hashCode hashes a string built from the raw flags, the
 * converted name, ringtone and configuration.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsWatch_t;
import de.st.swatchbleservice.util.WatchHelper;
import de.st.swatchbleservice.util.ZeroTwoWatchHelper;

/**
 * A simple wrapper for objects of type SZ2SettingsWatch_t.
 */
public class ZeroTwoWatchSettingsWrapper
{
	/**
	 * Only the constructor assigns this; getSettingsWatch returns this same reference.
	 */
	private SZ2SettingsWatch_t settingsWatch;


	/**
	 * trivial constructor
	 */
	public ZeroTwoWatchSettingsWrapper(SZ2SettingsWatch_t settingsWatch)
	{
		super();

		this.settingsWatch = settingsWatch;
	}


	/**
	 * returns the wrapped object.
	 */
	public SZ2SettingsWatch_t getSettingsWatch()
	{
		return this.settingsWatch;
	}


	/**
	 * overwrite of <code>toString()</code>
	 */
	@Override
	public String toString()
	{
		StringBuilder builder;
		boolean status;
		int format;

		builder = new StringBuilder();

		builder.append("{ TouchBeep=");
		status = ZeroTwoWatchHelper.touchBeepFromWatchSettings(this.settingsWatch);
		builder.append(status ? "on" : "off");
		builder.append(",");

		// The decoded format is used as an ordinal into WatchHelper.DistanceFormat, so it must be
		// within that enum's range or values()[format] throws ArrayIndexOutOfBoundsException.
		format = ZeroTwoWatchHelper.distanceFormatFromWatchSettings(this.settingsWatch);
		builder.append(" DistanceFormat=");
		builder.append(WatchHelper.DistanceFormat.values()[format].name());
		builder.append(",");

		builder.append(" Name=");
		// watchName holds raw bytes; the same conversion is used in hashCode, so the printed name
		// and the hashed name match.
		builder.append(WatchHelper.deviceNameFromByteArray(this.settingsWatch.watchName));
		builder.append(",");

		builder.append(" Ringtone=");
		// ringtone is read straight from the record, not through a helper, and used as an ordinal
		// into WatchHelper.Ringtone.
		builder.append(WatchHelper.Ringtone.values()[this.settingsWatch.ringtone].name());
		builder.append(",");

		builder.append(" Menu0=");
		status = ZeroTwoWatchHelper.menu0FromWatchSettings(this.settingsWatch);
		builder.append(status ? "on" : "off");
		builder.append(",");

		builder.append(" Menu1=");
		status = ZeroTwoWatchHelper.menu1FromWatchSettings(this.settingsWatch);
		builder.append(status ? "on" : "off");
		builder.append(",");

		builder.append(" Menu2=");
		status = ZeroTwoWatchHelper.menu2FromWatchSettings(this.settingsWatch);
		// Menu2 is the last entry, so no comma comes before the closing brace.
		builder.append(status ? "on" : "off");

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
		// The hash uses the raw flags and configuration fields rather than the decoded on/off
		// values, with the name text and ringtone between them and no separators.
		s.append(this.settingsWatch.flags);
		s.append(WatchHelper.deviceNameFromByteArray(this.settingsWatch.watchName));
		s.append(this.settingsWatch.ringtone);
		s.append(this.settingsWatch.configuration);

		return s.toString().hashCode();
	}
}
