/*
 * Wraps one fan-game log record for printing and hashing. toString writes the game number and
 * index, the date and time, the duration, the clap figures, and olaCount shown as LaolaCount.
 * hashCode hashes a string made from the game index, the date, the time and every counter.
 * gameNumber appears only in the printed form and not in the hash. The record is held by
 * reference, so both methods reflect its current contents.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogFanGame_t;
import de.st.swatchbleservice.util.WatchHelper;

import org.joda.time.DateTime;

/**
 * A simple wrapper for objects of type SZ2LogFanGame_t.
 */
public class ZeroTwoFanGameWrapper
{
	private SZ2LogFanGame_t fanGame;


	/**
	 * trivial constructor
	 */
	public ZeroTwoFanGameWrapper(SZ2LogFanGame_t fanGame)
	{
		super();

		this.fanGame = fanGame;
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
		builder.append(" GameNumber=");
		builder.append(this.fanGame.gameNumber);
		builder.append(",");

		builder.append(" GameIndex=");
		builder.append(this.fanGame.gameIndex);
		builder.append(",");

		builder.append(" Date/Time=");
		// Only day, month and year are checked by WatchHelper.validDate; when it rejects them, the
		// placeholder prints a zero date and a zero time together.
		if (WatchHelper.validDate(this.fanGame.day, this.fanGame.month, this.fanGame.year)) {
			dateTime = new DateTime().withDate(this.fanGame.year, this.fanGame.month, this.fanGame.day);
			// withTime sets the seconds and clears milliseconds to 0, so the pattern prints
			// exactly the record's time, e.g. hour 14, minute 5 and second 9 give 14:05:09.
			dateTime = dateTime.withTime(this.fanGame.hour, this.fanGame.minute, this.fanGame.second, 0);
			builder.append(dateTime.toString("dd.MM.yyyy-HH:mm:ss"));

			builder.append(",");
		} else {
			builder.append("00.00.0000-00:00:00,");
		}
		builder.append(" Duration=");
		builder.append(this.fanGame.gameDuration);
		builder.append(",");

		builder.append(" AverageClapPower=");
		builder.append(this.fanGame.clapAveragePower);
		builder.append(",");

		builder.append(" ClapTime=");
		builder.append(this.fanGame.clapTime);
		builder.append(",");

		builder.append(" ClapCount=");
		builder.append(this.fanGame.clapCount);
		builder.append(",");

		builder.append(" ClapPerformance=");
		builder.append(this.fanGame.clapPerformance);
		builder.append(",");

		builder.append(" LaolaCount=");
		builder.append(this.fanGame.olaCount);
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
		// The string starts with gameIndex rather than gameNumber, followed by the date in day,
		// month, year order, the time, and then the duration and game counters.
		s.append(this.fanGame.gameIndex);
		s.append(this.fanGame.day);
		s.append(this.fanGame.month);
		s.append(this.fanGame.year);
		s.append(this.fanGame.hour);
		s.append(this.fanGame.minute);
		s.append(this.fanGame.second);
		s.append(this.fanGame.gameDuration);
		s.append(this.fanGame.clapAveragePower);
		s.append(this.fanGame.clapTime);
		s.append(this.fanGame.clapCount);
		s.append(this.fanGame.clapPerformance);
		s.append(this.fanGame.olaCount);

		return s.toString().hashCode();
	}
}
