/*
 * Wraps one pedometer-day log record so it can be printed and hashed. toString writes the header's
 * day count and day index, then the first two dayLog entries, each with its date and its walking
 * and running step counts. hashCode joins the first entry's date and step counts into one string
 * and returns that string's hash. The record is held by reference, so both methods reflect its
 * current contents. toString reads dayLog[0] and dayLog[1], so at least two entries must exist.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogPedometerDayMessage_t;
import de.st.swatchbleservice.util.WatchHelper;

import org.joda.time.DateTime;

/**
 * A simple wrapper for objects of type SZ2LogPedometerDayMessage_t.
 */
public class ZeroTwoPedoDayWrapper
{
	/**
	 * The record passed in; only the constructor assigns it.
	 */
	private SZ2LogPedometerDayMessage_t pedoDay;


	/**
	 * trivial constructor
	 */
	public ZeroTwoPedoDayWrapper(SZ2LogPedometerDayMessage_t pedoDay)
	{
		super();

		this.pedoDay = pedoDay;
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

		builder.append("{");
		builder.append(" NumberOfDays=");
		builder.append(this.pedoDay.header.numberOfDays);
		builder.append(",");

		builder.append(" DayIndex=");
		builder.append(this.pedoDay.header.dayIndex);
		builder.append(",");

		builder.append(" Day 0={ Date=");
		// The date is formatted only when WatchHelper.validDate accepts day, month and year;
		// otherwise the fixed text 00.00.0000 is printed.
		if (WatchHelper.validDate(this.pedoDay.dayLog[0].date.day, this.pedoDay.dayLog[0].date.month, this.pedoDay.dayLog[0].date.year)) {
			// withDate keeps the current time of day from new DateTime(), but the dd.MM.yyyy
			// pattern drops it, e.g. day 7, month 3, year 2016 prints 07.03.2016.
			dateTime = new DateTime().withDate(this.pedoDay.dayLog[0].date.year, this.pedoDay.dayLog[0].date.month, this.pedoDay.dayLog[0].date.day);
			builder.append(dateTime.toString("dd.MM.yyyy"));

			builder.append(",");
		} else {
			builder.append("00.00.0000,");
		}
		builder.append(" Steps-walking=");
		builder.append(this.pedoDay.dayLog[0].walkStep);
		builder.append(",");
		builder.append(" Steps-running=");
		builder.append(this.pedoDay.dayLog[0].runStep);
		builder.append("}");

		builder.append(" Day 1={ Date=");
		if (WatchHelper.validDate(this.pedoDay.dayLog[1].date.day, this.pedoDay.dayLog[1].date.month, this.pedoDay.dayLog[1].date.year)) {
			// Same guard and formatting as for Day 0, applied to the second entry.
			dateTime = new DateTime().withDate(this.pedoDay.dayLog[1].date.year, this.pedoDay.dayLog[1].date.month, this.pedoDay.dayLog[1].date.day);
			builder.append(dateTime.toString("dd.MM.yyyy"));

			builder.append(",");
		} else {
			builder.append("00.00.0000,");
		}
		builder.append(" Steps-walking=");
		builder.append(this.pedoDay.dayLog[1].walkStep);
		builder.append(",");
		builder.append(" Steps-running=");
		builder.append(this.pedoDay.dayLog[1].runStep);
		builder.append("} }");

		return builder.toString();
	}


	/**
	 * overwrite of <code>hashCode()</code>, built from the first day only.
	 */
	@Override
	public int hashCode()
	{
		StringBuilder s;
		s = new StringBuilder();

		s.append("");

		// The fields are appended with no separator, date first, then runStep before walkStep;
		// this is the reverse of the order toString prints the steps.
		s.append(this.pedoDay.dayLog[0].date.day);
		s.append(this.pedoDay.dayLog[0].date.month);
		s.append(this.pedoDay.dayLog[0].date.year);
		s.append(this.pedoDay.dayLog[0].runStep);
		s.append(this.pedoDay.dayLog[0].walkStep);

		return s.toString().hashCode();
	}
}
