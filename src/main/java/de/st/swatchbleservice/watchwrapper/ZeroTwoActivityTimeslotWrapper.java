/*
 * Wraps one activity time-slot log packet for printing and hashing. toString lists the slot count,
 * the packet index and every element of the activity array as value_0, value_1 and so on. hashCode
 * hashes the packet index followed by all activity values, written as one string. The packet is
 * held by reference, so both methods reflect its current contents.
 */
package de.st.swatchbleservice.watchwrapper;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogActivityTimeSlot_t;

/**
 * A simple wrapper for objects of type SZ2LogActivityTimeSlot_t.
 */
public class ZeroTwoActivityTimeslotWrapper
{

	private SZ2LogActivityTimeSlot_t activityTimeslot;


	/**
	 * trivial constructor
	 */
	public ZeroTwoActivityTimeslotWrapper(SZ2LogActivityTimeSlot_t activityTimeslot)
	{
		super();

		this.activityTimeslot = activityTimeslot;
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
		builder.append(this.activityTimeslot.numberOfTimeSlots);
		builder.append(",");

		builder.append(" TimeslotIndex=");
		builder.append(this.activityTimeslot.timeSlotPacketIndex);
		builder.append(",");

		builder.append(" Activity={");

		for (int i = 0; i < this.activityTimeslot.activity.length; i++) {
			builder.append(" value_");
			builder.append(i);
			builder.append("=");
			builder.append(this.activityTimeslot.activity[i]);

			// The last element closes both the inner Activity block and the outer braces instead
			// of adding a comma.
			if (i < this.activityTimeslot.activity.length - 1) {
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
		s.append(this.activityTimeslot.timeSlotPacketIndex);
		// Values are appended with no separator after the packet index, e.g. index 2 and activity
		// {0, 15} give the string 2015.
		for (int i : this.activityTimeslot.activity) {
			s.append(i);
		}

		return s.toString().hashCode();
	}
}
