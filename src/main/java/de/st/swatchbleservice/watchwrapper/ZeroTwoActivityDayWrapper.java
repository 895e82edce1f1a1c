/*
 * Wraps one activity-day log record so it can be printed and hashed. toString writes the header's
 * day count and day index, then the first two dayLog entries, each as a date, absActivityRed and a
 * goal percentage. hashCode joins the first entry's fields into one string and returns that
 * string's hash. The wrapper keeps the reference it is given, so later changes to the record show
 * up in both methods. toString reads dayLog[0] and dayLog[1], so the record must hold at least two
 * day entries.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogActivityDayMessage_t;
import de.st.swatchbleservice.util.WatchHelper;

import org.joda.time.DateTime;

/**
 * A simple wrapper for objects of type SZ2LogActivityDayMessage_t.
 */
public class ZeroTwoActivityDayWrapper
{
	/**
	 * The record passed in; only the constructor assigns it, and both methods read through it on
	 * every call.
	 */
	private SZ2LogActivityDayMessage_t activityDay;


	/**
	 * trivial constructor
	 */
	public ZeroTwoActivityDayWrapper(SZ2LogActivityDayMessage_t activityDay)
	{
		super();

		this.activityDay = activityDay;
	}


	/**
	 * overwrite of <code>toString()</code>
	 */
	@Override
	public String toString()
	{
		StringBuilder builder;
		DateTime dateTime;
		String goal;

		builder = new StringBuilder();

		builder.append("{");
		builder.append(" NumberOfDays=");
		builder.append(this.activityDay.header.numberOfDays);
		builder.append(",");

		builder.append(" DayIndex=");
		builder.append(this.activityDay.header.dayIndex);
		builder.append(",");

		builder.append(" Day 0={ Date=");
		// A DateTime is built only when WatchHelper.validDate accepts the day, month and year;
		// otherwise the fixed text 00.00.0000 takes the place of the date.
		if (WatchHelper.validDate(this.activityDay.dayLog[0].date.day, this.activityDay.dayLog[0].date.month, this.activityDay.dayLog[0].date.year)) {
			// withDate starts from the current instant and replaces only the date, so the current
			// time of day stays, but the pattern below prints just day, month and year.
			dateTime = new DateTime().withDate(this.activityDay.dayLog[0].date.year, this.activityDay.dayLog[0].date.month, this.activityDay.dayLog[0].date.day);
			builder.append(dateTime.toString("dd.MM.yyyy"));

			builder.append(",");
		} else {
			builder.append("00.00.0000,");
		}
		builder.append(" AbsActivityRed=");
		builder.append(this.activityDay.dayLog[0].absActivityRed);
		builder.append(",");
		// indexActivityRef is divided by ten and printed with a percent sign, e.g. 875 becomes
		// 87.5f and the text 87.5%; the doubled %% in the pattern yields one literal percent sign.
		goal = String.format("%s%%", Float.toString(this.activityDay.dayLog[0].indexActivityRef / 10.0f));
		builder.append(" GoalReached=");
		builder.append(goal);
		builder.append("}");

		builder.append(" Day 1={ Date=");
		if (WatchHelper.validDate(this.activityDay.dayLog[1].date.day, this.activityDay.dayLog[1].date.month, this.activityDay.dayLog[1].date.year)) {
			dateTime = new DateTime().withDate(this.activityDay.dayLog[1].date.year, this.activityDay.dayLog[1].date.month, this.activityDay.dayLog[1].date.day);
			builder.append(dateTime.toString("dd.MM.yyyy"));

			builder.append(",");
		} else {
			builder.append("00.00.0000,");
		}
		builder.append(" AbsActivityRed=");
		builder.append(this.activityDay.dayLog[1].absActivityRed);
		builder.append(",");
		goal = String.format("%s%%", Float.toString(this.activityDay.dayLog[1].indexActivityRef / 10.0f));
		builder.append(" GoalReached=");
		builder.append(goal);
		builder.append(" } }");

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

		// The fields are appended as decimal text with no separator, so day 5, month 3 and year
		// 2016 start the string with 532016, before absActivityRed and indexActivityRef.
		s.append(this.activityDay.dayLog[0].date.day);
		s.append(this.activityDay.dayLog[0].date.month);
		s.append(this.activityDay.dayLog[0].date.year);
		s.append(this.activityDay.dayLog[0].absActivityRed);
		s.append(this.activityDay.dayLog[0].indexActivityRef);

		return s.toString().hashCode();
	}
}
