package sec.bdg.onewordcall.util;

import java.util.Locale;

public class DailyTimeDecay {

	//Dropoff rate. 하루 정도 지나면 영향력은 점수의 93 %정도가 남아 있다.
	private static float DEFAULT_DROPOFF_RATE = 0.93f;
	
	public static void main(String[] args) {
		System.out.println(score(30));
	
	}
	
	
	/**
	 *  score = DEFAULT_DROPOFF_RATE^(abs(x)), 소수점 5자리로 반올림
	 * 
	 * @param x 지연시간  ( x축은 지연된 시간, 0 이 가까울수록 영향력이 가장 크다.)
	 * @return
	 */
	public static float score(double x) {
		
		// Locale.US keeps '.' as the decimal mark so Float.valueOf can parse it. The sign of x is
		// ignored, e.g. x=30 gives 0.93^30 ≈ 0.11337.
		return Float.valueOf(String.format(Locale.US, "%.5f", Math.pow(DEFAULT_DROPOFF_RATE, Math.abs(x))));
	

	}
}
