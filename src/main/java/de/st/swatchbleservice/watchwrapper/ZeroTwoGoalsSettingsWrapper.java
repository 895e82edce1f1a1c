/*
 * Wraps the goals settings record for printing and hashing. toString walks twelve goal slots, asks
 * ZeroTwoWatchHelper.goalStatusFromSettingsGoals for each slot's on/off state, and pairs that
 * state with the value stored in goals_8b or goals_16b. hashCode hashes the goals field followed
 * by both arrays, which intArrayToString flattens to digits.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsGoals_t;
import de.st.swatchbleservice.util.ZeroTwoWatchHelper;

/**
 * A simple wrapper for objects of type SZ2SettingsGoals_t.
 */
public class ZeroTwoGoalsSettingsWrapper
{
	private SZ2SettingsGoals_t settingsGoals;


	/**
	 * trivial constructor
	 */
	public ZeroTwoGoalsSettingsWrapper(SZ2SettingsGoals_t settingsGoals)
	{
		super();

		this.settingsGoals = settingsGoals;
	}


	/**
	 * overwrite of <code>toString()</code>
	 */
	@Override
	public String toString()
	{
		StringBuilder builder;
		String goalReached;

		builder = new StringBuilder();

		builder.append("{");
		// goals 0..5 are stored in goals_8b, goals 6..11 in goals_16b
		for (int i = 0; i < 6; i++) {
			// Slots 0 to 5 are passed to the status helper unchanged and read goals_8b at the same
			// index.
			goalReached = ZeroTwoWatchHelper.goalStatusFromSettingsGoals(this.settingsGoals, i) ? "on" : "off";

			builder.append(" Goal_");
			builder.append(i);
			builder.append("=");
			builder.append(goalReached);
			builder.append("/");
			builder.append(this.settingsGoals.goals_8b[i]);

			builder.append(",");
		}

		for (int i = 0; i < 6; i++) {
			// The helper gets the overall goal number i + 6, while goals_16b is read at i, so goal
			// 6 pairs with goals_16b[0] and goal 11 with goals_16b[5].
			goalReached = ZeroTwoWatchHelper.goalStatusFromSettingsGoals(this.settingsGoals, i + 6) ? "on" : "off";

			builder.append(" Goal_");
			builder.append(i + 6);
			builder.append("=");
			builder.append(goalReached);
			builder.append("/");
			builder.append(this.settingsGoals.goals_16b[i]);

			// When i is 5, the twelfth entry closes the output with a brace instead of a comma.
			if (i < 5) {
				builder.append(",");
			} else {
				builder.append("}");
			}
		}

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

		s.append(this.settingsGoals.goals);
		s.append(intArrayToString(this.settingsGoals.goals_8b));
		s.append(intArrayToString(this.settingsGoals.goals_16b));

		return s.toString().hashCode();
	}


	/**
	 * Concatenates the decimal forms with no separator, e.g. {1, 23} becomes 123; an empty array
	 * gives an empty string.
	 */
	private String intArrayToString(int[] intArray)
	{
		StringBuilder builder;

		builder = new StringBuilder();
		for (int i : intArray) {
			builder.append(i);
		}

		return builder.toString();
	}
}
