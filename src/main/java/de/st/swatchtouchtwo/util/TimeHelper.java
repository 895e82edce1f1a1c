/*
 * Builds Joda-Time values for the current moment and day. It also turns the time of day into beats
 * of 86.4 seconds each.
 */
package de.st.swatchtouchtwo.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TimeHelper {

	public static final float MILI_SECONDS_PER_BEAT = 86.4f * 1000f;

	public static DateTime now(boolean withSync) {
		DateTime current = new DateTime(DateTimeZone.UTC);
		if (withSync) {
			DateTime now = DateTime.now();
			// The result shows the local date and wall-clock time but keeps the UTC zone, with
			// seconds and millis cut off: a local time of 14:37:52 becomes 14:37:00 UTC.
			current = current.withDate(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth()).withTime(now.getHourOfDay(), now.getMinuteOfHour(), 0, 0);
		}
		return current;
	}

	public static DateTime today(boolean scoped) {
		return (scoped ? new DateTime(DateTimeZone.UTC) : new DateTime()).withTimeAtStartOfDay();
	}

	public static int getCurrentBeatTime() {
		DateTimeZone tzUTC1h = DateTimeZone.forOffsetHours(1);
		DateTime utcToday = new DateTime(tzUTC1h).withTimeAtStartOfDay();
		DateTime utcNow = new DateTime(tzUTC1h);

		long timeDifference = utcNow.getMillis() - utcToday.getMillis();

		// At 12:00 in UTC+1, 43,200,000 ms / 86,400 gives beat 500.
		return (int) (timeDifference / MILI_SECONDS_PER_BEAT);
	}
}
