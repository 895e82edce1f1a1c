/*
 * Static helpers for watch data: an id from a device address, fixed-length name byte arrays, a
 * fallback instance for null values, timeslot ids, and running totals over timeslot values. It
 * also holds enums for time, location, distance, timeslot and ringtone choices, with their display
 * texts.
 */
package de.st.swatchtouchtwo.util;

import android.content.Context;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WatchUtil {

	public static long hashFromAddress(String address) {
		// The int from String.hashCode is widened to long, so the value stays in int range and two
		// addresses can share an id.
		return (long) address.hashCode();
	}

	protected static byte[] nameAsByteArray(String text, BleDeviceWrapper.WatchType type) {
		int VALUE_GET_NAME_LENGTH;
		if (type == BleDeviceWrapper.WatchType.ONE) {
			VALUE_GET_NAME_LENGTH = 14;
		} else {
			VALUE_GET_NAME_LENGTH = 16;
		}

		return nameAsByteArray(text, VALUE_GET_NAME_LENGTH);
	}

	protected static byte[] nameAsByteArray(String name, int length) {
		// At most length bytes are copied. "Bob" with length 14 gives three bytes followed by
		// eleven zeros, and longer names are cut off.
		int count = name.length() < length ? name.length() : length;
		byte[] nameBytes = new byte[length];
		int i;
		for (i = 0; i < count; i++) {
			nameBytes[i] = name.getBytes()[i];
		}
		return nameBytes;
	}

	/**
	 * A non-null source is returned as it is. Otherwise the no-argument constructor is tried, and
	 * null is returned if that fails.
	 */
	protected static <T> T checkForNull(Class<T> clazz, T source) {
		if (source == null) {
			try {
				source = clazz.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				Timber.d(e, "Could not create instance of %s", clazz.getSimpleName());
				return null;
			}
		}
		return source;
	}

	public static long getTimeslotId(long timelineFrameId, int frameNumber, TimeslotType type) {
		// Frame id 1000, frame number 2 and type FAN (ordinal 2) give 1000 + 20 + 2 = 1022.
		return (timelineFrameId + (frameNumber * 10) + type.ordinal());
	}

	public static List<Float> valuesFromTimeslot(DbTimeslot slot) {
		List<Float> results = new ArrayList<>(8);

		results.add((float) slot.getValue0());
		results.add((float) slot.getValue1());
		results.add((float) slot.getValue2());
		results.add((float) slot.getValue3());
		results.add((float) slot.getValue4());
		results.add((float) slot.getValue5());
		results.add((float) slot.getValue6());
		results.add((float) slot.getValue7());

		return results;
	}

	public static float[] getCummulatedFanValue(List<DbTimeslot> slots, int valueTime) {
		// A null list gives twelve zeros.
		if (slots == null) return new float[12];
		List<Float> slotValues = new ArrayList<>();
		for (DbTimeslot slot : slots) {
			slotValues.addAll(valuesFromTimeslot(slot));
		}

		// Under 3600 seconds of valueTime there are always 12 entries. Otherwise there is one
		// entry per collected value, capped at 36 below.
		int length = (valueTime < 3600) ? 12 : slotValues.size();

		final int SLOT_COUNT = 36;
		final int MAX_TIME_PER_SLOT = 300;

		length = length > SLOT_COUNT ? SLOT_COUNT : length;

		float[] res = new float[length];
		float counter = 0f;

		// Each entry is the running total so far. The loop stops at the end of the array, at the
		// last value, or once i*300 reaches valueTime, and later entries stay 0. With valueTime
		// 700 it fills i = 0, 1 and 2.
		for (int i = 0; i < res.length && i < slotValues.size() && i * MAX_TIME_PER_SLOT < valueTime; i++) {
			counter += slotValues.get(i);
			res[i] = counter;
		}

		return res;
	}

	public static int maxHeatValue(List<DbTimeslot> fanList, int valueTime) {
		float[] values = getCummulatedFanValue(fanList, valueTime);
		if (values == null) return 0;
		int maxValue = 0;
		for (float i : values) {
			// Each total is truncated to int, and since the maximum starts at 0, negative totals
			// give 0.
			int heat = (int) i;
			maxValue = heat > maxValue ? heat : maxValue;
		}

		return maxValue;
	}

	public enum TimeFormat {
		TIME_24(R.string.hours24),
		TIME_12(R.string.hours12);

		private int displayText;

		TimeFormat(int displayText) {
			this.displayText = displayText;
		}

		public static String[] getStringArray(Context context) {
			String[] formatTexts = new String[values().length];
			for (int i = 0; i < formatTexts.length; i++) {
				// Display texts follow declaration order: TIME_24 first, then TIME_12.
				formatTexts[i] = context.getString(values()[i].getDisplayTextRessourceId());
			}
			return formatTexts;
		}

		public int getDisplayTextRessourceId() {
			return displayText;
		}
	}

	public enum LocationFormat {
		EU(R.string.eu), US(R.string.us);

		private int ressourceId;

		LocationFormat(int ressourceId) {
			this.ressourceId = ressourceId;
		}

		public static String[] getStringArray() {
			String[] formatTexts = new String[values().length];
			for (int i = 0; i < formatTexts.length; i++) {
				// This returns the constant names EU and US, not the texts behind their resource
				// ids.
				formatTexts[i] = values()[i].toString();
			}
			return formatTexts;
		}

		public int getDisplayNameRessourceId() {
			return ressourceId;
		}
	}

	public enum DistanceFormat {
		KM, MILES
	}

	public enum TimeslotType {
		ACTIVITY, PEDO, FAN
	}

	public enum Ringtone {
		RINGTONE_0("Ringtone 0"),
		RINGTONE_1("Ringtone 1"),
		RINGTONE_2("Ringtone 2"),
		RINGTONE_3("Ringtone 3");

		private String mText;

		Ringtone(String displayText) {
			mText = displayText;
		}

		public String getDisplayText() {
			return mText;
		}

		public static String[] getStringArray() {
			String[] strings = new String[values().length];
			for (int i = 0; i < strings.length; i++) {
				// Entries come in declaration order, from Ringtone 0 to Ringtone 3.
				strings[i] = values()[i].getDisplayText();
			}
			return strings;
		}
	}
}
