package sec.bdg.contact.recommender.util;

import java.util.Locale;

public class DailyTimeDecay {

	/**
	 * Score is 0.93^|T|, so T=0 gives 1.0 and T=30 gives about 0.113; negative T scores like
	 * positive.
	 */
	private static float DEFAULT_DROPOFF_RATE = .93f;

	public static void main(String[] args) {
		System.out.println(score(30));
	}

	/**
	 * Calculate score(value) of certain event which is occurred T ago.
	 * 
	 * @param T time difference
	 * @return value < 1.0
	 */
	public static float score(double T) {
		// Round to 5 decimals; locale-independent so the text parses back
		return Float.valueOf(String.format(Locale.US, "%.5f", Math.pow(DEFAULT_DROPOFF_RATE, Math.abs(T))));
	}

}
