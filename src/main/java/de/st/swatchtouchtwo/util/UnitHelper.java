/*
 * Formats DateTimes to match a watch's 24-hour and day-first settings. It converts cm, km and kg
 * to inches, miles and pounds, and builds arrays of formatted strings covering a range of values,
 * which can be used as picker labels.
 */
package de.st.swatchtouchtwo.util;

import java.text.DecimalFormat;
import java.util.Locale;

import org.joda.time.DateTime;

public class UnitHelper {

	private static final double INCH_PER_CM = 0.393701;
	private static final double MILES_PER_KM = 0.621371;
	private static final double LBS_PER_KG = 2.20462;

	public static String[] shortTimeFormatPatterns = new String[]{"HH:mm", "hh:mm a"};
	public static String[] shortDateFormatPatterns = new String[]{"dd.MM.yy", "MM/dd/yy"};


	public static String getLocalizedTimeStringForWatchUnit(DateTime dateTime, boolean is24h) {
		if (is24h) {
			// is24h chooses both the pattern and the locale, so the 12-hour AM/PM marker always
			// comes out in English.
			return dateTime.toString(shortTimeFormatPatterns[0], getWatchLocale(is24h));
		} else {
			return dateTime.toString(shortTimeFormatPatterns[1], getWatchLocale(is24h));
		}
	}

	public static Locale getWatchLocale(boolean is24h) {
		return is24h ? Locale.GERMAN : Locale.ENGLISH;
	}

	public static String getLocalizedDateStringForWatchUnit(DateTime dateTime, boolean dayFirst) {
		if (dayFirst) {
			// The dayFirst flag reuses getWatchLocale, so day-first dates use the German locale.
			return dateTime.toString(shortDateFormatPatterns[0], getWatchLocale(dayFirst));
		} else {
			return dateTime.toString(shortDateFormatPatterns[1], getWatchLocale(dayFirst));
		}
	}

	public static String[] getInchDisplayValuesForCm(int min, int max) {

		// If max is below min, ceiling falls back to min, so the array always has at least one
		// entry. For min 150 and max 152 the result is three inch strings, 59.1, 59.4 and 59.8.
		int ceiling = max > min ? max : min;
		final int STEPS = ceiling - min + 1;
		String[] displayValues = new String[STEPS];

		// DecimalFormat follows the default locale, so the decimal separator may be a comma.
		DecimalFormat format = new DecimalFormat("0.0");

		for (int i = 0; i < STEPS; i++) {
			int cm = min + i;
			displayValues[i] = format.format(cmToInch(cm));
		}

		return displayValues;
	}

	public static String[] getLbsDisplayValuesForKg(int min, int max) {

		int ceiling = max > min ? max : min;
		final int STEPS = ceiling - min + 1;
		String[] displayValues = new String[STEPS];

		DecimalFormat format = new DecimalFormat("0.0");

		for (int i = 0; i < STEPS; i++) {
			int kg = min + i;
			displayValues[i] = format.format(kgToLbs(kg));
		}

		return displayValues;
	}

	public static String[] getGoalDistanceValues(int min, int max, boolean metrical) {

		int ceiling = max > min ? max : min;
		final int STEPS = ceiling - min + 1;
		String[] displayValues = new String[STEPS];

		// Kilometres get one decimal place and miles get two.
		DecimalFormat format = metrical ? new DecimalFormat("0.0") : new DecimalFormat("0.00");

		final int STEP_FORMAT = 1;

		for (int i = STEP_FORMAT; i <= STEPS; i++) {
			// Because i starts at 1, entry i-1 holds (i*10 + min)/100, so values always step by
			// 0.1. For min 0 and max 2 the entries are 0.1, 0.2 and 0.3 km.
			float km = (i * 10 + min) / 100f;

			//mile is required!
			if (!metrical) {
				// The value is converted after the km value is built. For example, 0.1 km becomes
				// 0.0621 and prints as "0.06".
				km = Double.valueOf(kmToMiles(km)).floatValue();
			}

			displayValues[i - 1] = format.format(km);
		}

		return displayValues;
	}

	public static double cmToInch(float cm) {
		return cm * INCH_PER_CM;
	}

	public static double kmToMiles(float km) {
		return km * MILES_PER_KM;
	}

	public static double kgToLbs(float kg) {
		return kg * LBS_PER_KG;
	}
}
