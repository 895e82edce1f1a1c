/*
 * Wraps one fan time-slot log packet for printing and hashing. toString lists the slot count, the
 * packet index and every element of the heat array as value_0, value_1 and so on. hashCode hashes
 * the packet index followed by all heat values, written as one string. The packet is held by
 * reference, so both methods reflect its current contents.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogFanTimeSlot_t;

/**
 * A simple wrapper for objects of type SZ2LogFanTimeSlot_t.
 */
public class ZeroTwoFanTimeslotWrapper
{
	private SZ2LogFanTimeSlot_t fanTimeslot;


	/**
	 * trivial constructor
	 */
	public ZeroTwoFanTimeslotWrapper(SZ2LogFanTimeSlot_t fanTimeslot)
	{
		super();

		this.fanTimeslot = fanTimeslot;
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
		builder.append(this.fanTimeslot.numberOfTimeSlots);
		builder.append(",");

		builder.append(" TimeslotIndex=");
		builder.append(this.fanTimeslot.timeSlotPacketIndex);
		builder.append(",");

		builder.append(" Heat={");

		for (int i = 0; i < this.fanTimeslot.heat.length; i++) {
			builder.append(" value_");
			builder.append(i);
			builder.append("=");
			builder.append(this.fanTimeslot.heat[i]);

			// The last heat value closes both the inner Heat block and the outer braces in place
			// of a comma.
			if (i < this.fanTimeslot.heat.length - 1) {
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
		s.append(this.fanTimeslot.timeSlotPacketIndex);
		// Heat values follow the packet index with no separator, e.g. index 1 and heat {4, 20}
		// give 1420.
		for (int i : this.fanTimeslot.heat) {
			s.append(i);
		}

		return s.toString().hashCode();
	}
}
