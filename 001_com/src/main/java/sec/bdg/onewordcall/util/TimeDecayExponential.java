package sec.bdg.onewordcall.util;

public class TimeDecayExponential {

	private static final float DEFAULT_DROPOFF_RATE = 2;
	private static final int DEFAULT_DELAY_RATIO = 1;
	
	
	
	public static void main(String[] args) {
		// The argument type picks the overload: the int constant calls the delayRatio version and
		// the float constant calls the dropoffRate version.
		System.out.println(score1(1, 1));
		System.out.println(score1(1, 1, DEFAULT_DELAY_RATIO));
		System.out.println(score1(1, 1, DEFAULT_DROPOFF_RATE));
		System.out.println(score1(1, 1, DEFAULT_DROPOFF_RATE, DEFAULT_DELAY_RATIO));
	}
	
	/**
	 *  Exponential function. 
	 *  result = y * e^(-dropoffRate * (x/c) * (x/c))
	 * 
	 * @param x x축은 시간의 차이. (일반적으로 양수를 축정한다.)
	 * @param y y축은 원래의 점수 
	 * @return
	 */
	public static float score1(double x, float y) {
		return score1(Math.abs(x), y, DEFAULT_DROPOFF_RATE, DEFAULT_DELAY_RATIO);
	}
	

	/**
	 *  Exponential function. 
	 *  result = y * e^(-dropoffRate * (x/c) * (x/c))
	 * 
	 * @param x x축은 시간의 차이. (일반적으로 양수를 축정한다.)
	 * @param y y축은 원래의 점수 
	 * @param delayRatio c값은 오른쪽 또는 왼쪽으로 부드럽게 지연 되는 것을 조절할수 있다.  
	 * @return
	 */
	public static float score1(double x, float y, int delayRatio) {
		return score1(Math.abs(x), y, DEFAULT_DROPOFF_RATE, delayRatio);
	}
	
	/**
	 *  Exponential function. 
	 *  result = y * e^(-dropoffRate * (x/c) * (x/c))
	 * 
	 * @param x x축은 시간의 차이. (일반적으로 양수를 축정한다.)
	 * @param y y축은 원래의 점수 
	 * @param dropoffRate  Dropoff rate. 등락의 정도를 조절한다. 0.값으로 이동하면 변화값의 차이 해진다. 
	 * @return
	 */
	public static float score1(double x, float y, float dropoffRate) {
		return score1(Math.abs(x), y, dropoffRate, DEFAULT_DELAY_RATIO);
	}
	
	/**
	 *  Exponential function. 
	 *  Result range = 0 to y (y >= 0 일 때)
	 *  result = y * e^(-dropoffRate * (x/c) * (x/c))
	 * 
	 * @param x x축은 시간의 차이. (일반적으로 양수를 축정한다.)
	 * @param y y축은 원래의 점수 
	 * @param dropoffRate  Dropoff rate. 등락의 정도를 조절한다. 0.값으로 이동하면 변화값의 차이 해진다.
	 * @param delayRatio c값은 오른쪽 또는 왼쪽으로 부드럽게 지연 되는 것을 조절할수 있다.
	 * @return 감쇠된 점수
	 */
	public static float score1(double x, float y, float dropoffRate, int delayRatio) {
		x = Math.abs(x);
		// x/delayRatio is double division. Example: x=1, y=1, rate 2, c=1 gives e^-2 ≈ 0.13534. A
		// negative dropoffRate makes the result grow above y. With delayRatio 0, x>0 gives 0 and
		// x=0 gives NaN.
		return (float) (y * Math.exp(-dropoffRate * (x/delayRatio) * (x/delayRatio)));
	}
}
