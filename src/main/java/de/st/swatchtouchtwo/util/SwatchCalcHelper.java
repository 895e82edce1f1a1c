package de.st.swatchtouchtwo.util;

import de.st.swatchtouchtwo.db.dao.DbUserSettings;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;

/**
 * Distance, goal and calorie estimates from steps, body data and volleyball hits.
 */
public class SwatchCalcHelper {
	static final double KonstanteAMen = 5;
	static final double KonstanteAWomen = -161;
	private static final double BETA_WALK = 1.058;
	private static final double BETA_RUN = 1.03;
	private static final int STRIDE_TYPE_RUN = 1;
	private static final int STRIDE_TYPE_WALK = 0;
	private static final double RUN_STRIDE_FACTOR = 1.3;
	private static final double ALPHA = 0.445;

	/**
	 * @param sizeInCm The user's' height in centimeters.
	 * @param gaolInKm The user's chosen goal in km.
	 * @param ran      The steps run.
	 * @param walked   The steps walked.
	 * @return The user's' progress for his goal in %.
	 */
	public static float getReachedGoal(double sizeInCm, float gaolInKm, double ran, double walked) {
		double total = SwatchCalcHelper.getDistanceInMTotal(sizeInCm, ran, walked);

		// A zero goal gives Infinity, or NaN when no distance was covered.
		return (Double.valueOf(total).floatValue() / gaolInKm) * 100.0f;
	}

	/**
	 * Calculates the user's' total distance moved.
	 *
	 * @param sizeInCm The user's' height in centimeters.
	 * @param distRun  The steps run.
	 * @param distWalk The steps walked.
	 * @return The user's' total distance in m.
	 */
	public static double getDistanceInMTotal(double sizeInCm, double distRun, double distWalk) {
		// Run steps and walk steps are each multiplied by their own stride length.
		return getDistanceRunningInM(sizeInCm, distRun) + getDistanceWalkingInM(sizeInCm, distWalk);
	}

	/**
	 * Calculates the user's' distance covered by running.
	 *
	 * @param sizeInCm The user's' height in centimeters.
	 * @param walked   The steps run in the given interval.
	 * @return The distance covered by running in m.
	 */
	public static double getDistanceRunningInM(double sizeInCm, double walked) {
		return getStrideInM(sizeInCm, STRIDE_TYPE_RUN) * walked;
	}

	/**
	 * Calculates the user's' distance covered by walking.
	 *
	 * @param sizeInCm The user's' height in centimeters.
	 * @param walked   The steps walked in the given interval.
	 * @return The distance covered by walking in m.
	 */
	public static double getDistanceWalkingInM(double sizeInCm, double walked) {
		return getStrideInM(sizeInCm, STRIDE_TYPE_WALK) * walked;
	}

	/**
	 * Calculates the user's' burned calories during a given interval.
	 *
	 * @param weightInKg The user's' weight in kg.
	 * @param sizeInCm   The user's' height in centimeters.
	 * @param walked     The steps walked in that interval.
	 * @param ran        The steps run in that interval.
	 * @return The burned calories in kCal.
	 */
	public static double getkCalSteps(int weightInKg, double sizeInCm, double walked, double ran) {
		double weight = weightInKg;
		double distanceWalked = getDistanceWalkingInM(sizeInCm, walked);
		double distanceRan = getDistanceRunningInM(sizeInCm, ran);
		// For each gait: distance × weight / 1000 × factor. Example: distance 8010 walking at 70
		// kg gives 8010 × 70 / 1000 × 1.058 ≈ 593.2.
		return distanceWalked * weight / 1000.0 * BETA_WALK + weight * distanceRan / 1000.0 * BETA_RUN;
	}

    /**
     * Calculates the user's' burned calories during a given {@link DbVolleyGame}.
     *
     * @param game The volleyball game the user played.
     * @param user The {@link DbUserSettings} of the user.
     * @return The burned kCals in the volley game as integer number.
     */
    public static int getkCalVolley(DbVolleyGame game, DbUserSettings user) {
        long powerSum = 0;
        // No hits makes pMean NaN. No hits or a zero duration both end in 0, because
        // Math.round(NaN) is 0 and duration multiplies the result.
        double successfulHits = game.getVolleyHits().size();
        double duration = game.getVolleyGameDuration();

        // Step 1: sum up the power of all hits
        for (DbVolleyHit hit : game.getVolleyHits()) {
            powerSum += (long) hit.getHitPower();
        }
        // Now the average power of the hits
        double pMean = powerSum / successfulHits;
        // vMACC describes the MET scaling depending on average power
        double vMACC = 8 + (0.02 * pMean);
        // vMACCbyT describes the MET scaling depending on successful hits per time
        double vMACCbyT = Math.exp(-0.1 * successfulHits / duration);

        // Our MET is
        double metVolleyball = vMACC - 6 * vMACCbyT;


        // MET = 8 + 0.02 × mean power − 6 × e^(−0.1 × hits / duration). It is scaled below by a
        // weight, height and age term and by duration as a share of 1440.
        int weight = user.getWeight(); // kilogram
        int size = user.getHeight(); // cm
        int age = user.getAge(); // years
        // 0: male, 1: female
        int gender = user.getGender();

        // Example: 10 hits, power sum 500, duration 60 give MET ≈ 9 − 5.90 = 3.10. With 70 kg, 180
        // cm, 30 years and male: 700 + 1125 + 150 + 5 = 1980, and 3.10 × 1980 × 60 / 1440 ≈ 256.
        double konstanteGender;
        // Any gender value other than 0 takes the women constant.
        if (gender == 0) {
            konstanteGender = SwatchCalcHelper.KonstanteAMen;
        } else {
            konstanteGender = SwatchCalcHelper.KonstanteAWomen;
        }

        /*
         - calculate the calories burned after an exercise session
        */
        return (int) Math.round(metVolleyball * (10 * weight + 6.25 * size + 5 * age + konstanteGender) * duration / 1440); // 1440 = #minutes a day
    }

	/**
	 * Stride is ALPHA × height for walking and 1.3 times that for running, so 180 gives 80.1 and
	 * 104.13. Any other type gives 0.
	 */
	private static double getStrideInM(double sizeInCm, int stride) {
		switch (stride) {
			case STRIDE_TYPE_WALK:
				return ALPHA * sizeInCm;
			case STRIDE_TYPE_RUN:
				return sizeInCm * RUN_STRIDE_FACTOR * ALPHA;
		}
		return 0;
	}


}
