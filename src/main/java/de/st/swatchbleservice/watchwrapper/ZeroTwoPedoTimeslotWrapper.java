/*
 * Wraps one pedometer time-slot log packet for printing and hashing. toString lists the slot
 * count, the packet index and every element of the steps array as value_0, value_1 and so on.
 * hashCode hashes the packet index followed by all step values, written as one string. The packet
 * is held by reference, so both methods reflect its current contents.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogPedometerTimeSlot_t;

/**
 * A simple wrapper for objects of type SZ2LogPedometerTimeSlot_t.
 */
public class ZeroTwoPedoTimeslotWrapper
{
	private SZ2LogPedometerTimeSlot_t pedoTimeslot;


	/**
	 * trivial constructor
	 */
	public ZeroTwoPedoTimeslotWrapper(SZ2LogPedometerTimeSlot_t pedoTimeslot)
	{
		super();

		this.pedoTimeslot = pedoTimeslot;
	}


	/**
	 * overwrite of <code>toString()</code>
	 */
	@Override
	public String toString()
	{
		StringBuilder builder;

		builder = new StringBuilder();

		builder.append("{");
		builder.append(" NumberOfTimeslots=");
		builder.append(this.pedoTimeslot.numberOfTimeSlots);
		builder.append(",");

		builder.append(" TimeslotIndex=");
		builder.append(this.pedoTimeslot.timeSlotPacketIndex);
		builder.append(",");

		builder.append(" Steps={");

		for (int i = 0; i < this.pedoTimeslot.steps.length; i++) {
			builder.append(" value_");
			builder.append(i);
			builder.append("=");
			builder.append(this.pedoTimeslot.steps[i]);

			// The last step value closes both the inner Steps block and the outer braces instead
			// of adding a comma.
			if (i < this.pedoTimeslot.steps.length - 1) {
				builder.append(",");
			} else {
				builder.append(" } }");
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
		s.append(this.pedoTimeslot.timeSlotPacketIndex);
		// Step values follow the packet index with no separator, e.g. index 3 and steps {12, 0}
		// give 3120.
		for (int i : this.pedoTimeslot.steps) {
			s.append(i);
		}

		return s.toString().hashCode();
	}
}
