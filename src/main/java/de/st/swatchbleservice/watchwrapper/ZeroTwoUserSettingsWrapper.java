/*
 * Wraps the user settings record for printing and hashing. toString writes stride, height, weight,
 * gender, age, birthday and rank in that order. hashCode hashes the same nine raw fields,
 * concatenated in the same order. The record is held by reference, so both methods reflect its
 * current contents.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsUser_t;
import de.st.swatchbleservice.util.WatchHelper;

import org.joda.time.DateTime;

/**
 * A simple wrapper for objects of type SZ2SettingsUser_t.
 */
public class ZeroTwoUserSettingsWrapper
{
	/**
	 * The record passed in; only the constructor assigns it.
	 */
	private SZ2SettingsUser_t settingsUser;


	/**
	 * trivial constructor
	 */
	public ZeroTwoUserSettingsWrapper(SZ2SettingsUser_t settingsUser)
	{
		super();

		this.settingsUser = settingsUser;
	}


	/**
	 * overwrite of <code>toString()</code>
	 */
	@Override
	public String toString()
	{
		StringBuilder builder;
		DateTime dateTime;

		builder = new StringBuilder();

		builder.append("{ Stride=");
		builder.append(this.settingsUser.stride);
		builder.append(",");

		builder.append(" Height=");
		builder.append(this.settingsUser.height);
		builder.append(",");

		builder.append(" Weight=");
		builder.append(this.settingsUser.weight);
		builder.append(",");

		builder.append(" Gender=");
		// A gender of 0 prints male, and every other value, including 1 or 2, prints female.
		builder.append((this.settingsUser.gender == 0) ? "male" : "female");
		builder.append(",");

		builder.append(" Age=");
		builder.append(this.settingsUser.age);
		builder.append(",");

		builder.append(" Birthday=");
		// A birthday rejected by WatchHelper.validDate prints as 00.00.0000. A valid one, e.g. day
		// 9, month 11 and year 1990, prints as 09.11.1990.
		if (WatchHelper.validDate(this.settingsUser.birthdayDay, this.settingsUser.birthdayMonth, this.settingsUser.birthdayYear)) {
			dateTime = new DateTime().withDate(this.settingsUser.birthdayYear, this.settingsUser.birthdayMonth, this.settingsUser.birthdayDay);
			builder.append(dateTime.toString("dd.MM.yyyy"));

			builder.append(",");
		} else {
			builder.append("00.00.0000,");
		}
		builder.append(" Rank=");
		builder.append(this.settingsUser.rank);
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
		// The hash uses the raw gender number rather than the male/female text, and the birthday
		// fields in day, month, year order, with no separators.
		s.append(this.settingsUser.stride);
		s.append(this.settingsUser.height);
		s.append(this.settingsUser.weight);
		s.append(this.settingsUser.gender);
		s.append(this.settingsUser.age);
		s.append(this.settingsUser.birthdayDay);
		s.append(this.settingsUser.birthdayMonth);
		s.append(this.settingsUser.birthdayYear);
		s.append(this.settingsUser.rank);

		return s.toString().hashCode();
	}
}
