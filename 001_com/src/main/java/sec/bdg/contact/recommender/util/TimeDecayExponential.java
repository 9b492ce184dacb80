/*
 * Scores an event that happened T time units ago as baseWeight times exp(-dropOffRate times
 * (T/delayRatio) squared), so weight falls off with the square of elapsed time. The three shorter
 * score1 overloads fill in a drop-off rate of 2.0 and a delay ratio of 1. The sign of T is
 * discarded.
 */
package sec.bdg.contact.recommender.util;

public class TimeDecayExponential {

	private static final float DEFAULT_DROPOFF_RATE = 2.0f;
	private static final int DEFAULT_DELAY_RATIO = 1;
	
	
	
	public static void main(String[] args) {
		System.out.println(score1(1,1.0f));
		System.out.println(score1(1,1.0f,1));
		System.out.println(score1(1,1.0f, 2.0f));
		System.out.println(score1(1,1.0f, 2.0f, 1));
	}
	
	
	/**
	 * Calculate weight of certain event which is occurred T ago.
	 * 
	 * @param T time difference
	 * @param baseWeight
	 * @return Weight value smaller than baseWeight
	 */
	public static float score1(double T, float baseWeight){
		return score1(Math.abs(T), baseWeight, DEFAULT_DROPOFF_RATE, DEFAULT_DELAY_RATIO);
	}
	
	public static float score1(double T, float baseWeight, int delayRatio){
		return score1(Math.abs(T), baseWeight, DEFAULT_DROPOFF_RATE, delayRatio);
	}
	
	public static float score1(double T, float baseWeight, float dropOffRate){
		return score1(Math.abs(T), baseWeight, dropOffRate, DEFAULT_DELAY_RATIO);
	}

	public static float score1(double T, float baseWeight, float dropOffRate, int delayRatio){
		T = Math.abs(T);
		// With the defaults, T=1 and base 1.0 give 1.0·e^-2 ≈ 0.135. T=0 returns baseWeight for
		// any nonzero delayRatio, and doubling delayRatio halves T's effect.
		return (float) (baseWeight * Math.exp(-dropOffRate * (T / delayRatio) * (T / delayRatio)));
	}

	
}
